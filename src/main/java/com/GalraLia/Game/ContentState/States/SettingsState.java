/*
 * Shows the settings menu with no world, and accepts being entered only from the main screen.
 */
package com.GalraLia.Game.ContentState.States;

import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.Menus.SettingsMenu;

public class SettingsState  implements IContentState {
    @Override
    public ContentStateType getType() {
        return ContentStateType.SETTINGS;
    }

    @Override
    public IContentState buildNext() {
        return null;
    }

    @Override
    public void apply(IContentState prev) {
        // There is no null check; a null prev fails here with a NullPointerException.
        switch (prev.getType()) {
            case MAIN:
                BucketContext.content.setMenu(new SettingsMenu());
                BucketContext.content.setWorld(null);
                BucketContext.content.enableMenu();
                break;

            default:
                // The message names the rejected type, which helps trace a wrong transition.
                throw new IllegalArgumentException("Wrong prev state " + prev.getType());
        }
    }
}
