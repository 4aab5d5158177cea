/*
 * Shows the main menu with no world from any predecessor, and restarts the menu music only when
 * coming back from a game screen.
 */
package com.GalraLia.Game.ContentState.States;

import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.Menus.MainMenu;

public class MainState implements IContentState {
    @Override
    public ContentStateType getType() {
        return ContentStateType.MAIN;
    }

    @Override
    public IContentState buildNext() {
        return null;
    }

    @Override
    public void apply(IContentState prev) {
        // There is no null check, so a null prev throws NullPointerException here; without a
        // default case, any non-game predecessor simply skips the music step.
        switch (prev.getType()) {
            // Leaving a game or a win or lose screen switches back to the menu track at 0.2 volume
            // on both channels.
            case GAME_LOSE:
            case GAME_WIN:
            case GAME:
                BucketContext.music.setCurrentTrack("menu");
                BucketContext.music.start();
                BucketContext.music.setVolume(0.20f, 0.2f);
                break;
        }

        // These steps run for every predecessor that gets past the switch.
        BucketContext.content.setMenu(new MainMenu());
        BucketContext.content.setWorld(null);
        BucketContext.content.enableMenu();
    }
}
