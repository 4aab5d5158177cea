/*
 * Shows the community menu with no world, and accepts being entered only from the main screen.
 */
package com.GalraLia.Game.ContentState.States;

import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.Menus.CommunityMenu;

public class CommunityState implements IContentState {
    @Override
    public ContentStateType getType() {
        return ContentStateType.COMMUNITY;
    }

    @Override
    public IContentState buildNext() {
        return null;
    }

    @Override
    public void apply(IContentState prev) {
        // Null is rejected up front rather than failing inside the switch.
        if (prev == null) {
            throw new IllegalArgumentException("Prev state cannot be null");
        }

        switch (prev.getType()) {
            // MAIN is the single allowed predecessor; every other type, including COMMUNITY
            // itself, throws IllegalArgumentException and leaves the content unchanged.
            case MAIN:
                BucketContext.content.setMenu(new CommunityMenu());
                BucketContext.content.setWorld(null);
                BucketContext.content.enableMenu();
                break;

            default:
                throw new IllegalArgumentException("Wrong prev state");
        }
    }
}
