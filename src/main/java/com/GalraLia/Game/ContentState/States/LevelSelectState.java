/*
 * Shows the level select menu for the given arguments, with no world, when entered from the main
 * screen or from level select itself.
 */
package com.GalraLia.Game.ContentState.States;

import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Common.Args.LevelSelectArgs;
import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.Menus.LevelSelectMenu;

public class LevelSelectState implements IContentState {
    /**
     * Passed to LevelSelectMenu each time the state is applied.
     */
    private final LevelSelectArgs args;

    public LevelSelectState(LevelSelectArgs args) {
        this.args = args;
    }

    @Override
    public ContentStateType getType() {
        return ContentStateType.LEVEL_SELECT;
    }

    @Override
    public IContentState buildNext() {
        return null;
    }

    @Override
    public void apply(IContentState prev) {
        // Null is refused before the switch dereferences it.
        if (prev == null) {
            throw new IllegalArgumentException("Prev state cannot be null");
        }

        switch (prev.getType()) {
            case MAIN:
            // Coming from LEVEL_SELECT is allowed too, so the menu can be replaced by a fresh one
            // built from new args.
            case LEVEL_SELECT:
                BucketContext.content.setMenu(new LevelSelectMenu(args));
                BucketContext.content.setWorld(null);
                BucketContext.content.enableMenu();
                break;

            // Every other predecessor throws and leaves the current menu in place.
            default:
                throw new IllegalArgumentException("Wrong prev state");
        }
    }
}
