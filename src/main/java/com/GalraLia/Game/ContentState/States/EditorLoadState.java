/*
 * Shows the editor load menu for a given list of levels, with no world, and accepts only the
 * community screen as predecessor.
 */
package com.GalraLia.Game.ContentState.States;

import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.Menus.EditorLoadMenu;

import java.util.List;

public class EditorLoadState implements IContentState {
    /**
     * Held as given and passed to EditorLoadMenu only when apply succeeds.
     */
    private final List<String> levels;

    public EditorLoadState(List<String> levels) {
        this.levels = levels;
    }

    @Override
    public ContentStateType getType() {
        return ContentStateType.EDITOR_LOAD;
    }

    @Override
    public IContentState buildNext() {
        return null;
    }

    @Override
    public void apply(IContentState prev) {
        // Checked before the switch so a null predecessor gives a clear IllegalArgumentException.
        if (prev == null) {
            throw new IllegalArgumentException("Prev state cannot be null");
        }

        switch (prev.getType()) {
            // Only the community screen leads here; any other predecessor throws before the menu
            // is built.
            case COMMUNITY:
                BucketContext.content.setMenu(new EditorLoadMenu(levels));
                BucketContext.content.setWorld(null);
                BucketContext.content.enableMenu();
                break;

            default:
                throw new IllegalArgumentException("Wrong prev state");
        }
    }
}
