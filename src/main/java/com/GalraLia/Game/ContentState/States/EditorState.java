/*
 * Builds the editor screen by installing an EditorMenu and an EditorWorld into
 * BucketContext.content, then enabling both. It accepts only COMMUNITY or EDITOR_LOAD as the
 * previous state and throws IllegalArgumentException for any other, including none.
 */
package com.GalraLia.Game.ContentState.States;

import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Common.Args.EditorStartArgs;
import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.Menus.EditorMenu;
import com.GalraLia.Game.Worlds.EditorWorld;

/**
 * Level editor. It is entered from COMMUNITY or EDITOR_LOAD; null args start a new level.
 */
public class EditorState implements IContentState {
    private final EditorStartArgs args;

    public EditorState(EditorStartArgs args) {
        this.args = args;
    }

    @Override
    public ContentStateType getType() {
        return ContentStateType.EDITOR;
    }

    @Override
    public IContentState buildNext() {
        // No successor, so ContentStateManager.next leaves the editor current; leaving it needs an
        // explicit set.
        return null;
    }

    @Override
    public void apply(IContentState prev) {
        // ContentStateManager.set passes the state being replaced, so this throws when the editor
        // would be the first state ever set.
        if (prev == null) {
            throw new IllegalArgumentException("Prev state cannot be null");
        }

        switch (prev.getType()) {
            case COMMUNITY:
            case EDITOR_LOAD:
                // The menu comes first: the world reads it while it initializes.
                BucketContext.content.setMenu(new EditorMenu());
                BucketContext.content.setWorld(new EditorWorld(args));
                // Enabling comes only after both are installed, with the menu first.
                BucketContext.content.enableMenu();
                BucketContext.content.enableWorld();
                break;

            default:
                throw new IllegalArgumentException("Wrong prev state");
        }
    }
}
