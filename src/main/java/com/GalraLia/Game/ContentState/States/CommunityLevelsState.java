/*
 * Shows the community levels menu with no world, and accepts being entered only from the community
 * screen.
 */
package com.GalraLia.Game.ContentState.States;

import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.Menus.CommunityLevelsMenu;

public class CommunityLevelsState implements IContentState {
    @Override
    public ContentStateType getType() {
        return ContentStateType.COMMUNITY_LEVELS;
    }

    @Override
    public IContentState buildNext() {
        // Returns null, so this state names no follow-up state of its own.
        return null;
    }

    @Override
    public void apply(IContentState prev) {
        // A null predecessor is rejected here, since the switch below would otherwise fail on
        // getType with a NullPointerException.
        if (prev == null) {
            throw new IllegalArgumentException("Prev state cannot be null");
        }

        switch (prev.getType()) {
            case COMMUNITY:
                BucketContext.content.setMenu(new CommunityLevelsMenu());
                BucketContext.content.setWorld(null);
                BucketContext.content.enableMenu();
                break;

            // Any predecessor other than COMMUNITY is refused without touching the content.
            default:
                throw new IllegalArgumentException("Wrong prev state");
        }
    }
}
