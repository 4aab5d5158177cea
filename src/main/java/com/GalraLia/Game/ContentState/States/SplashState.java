/*
 * Starts the menu music and shows the splash menu with no world, then names MainState as the state
 * that follows.
 */
package com.GalraLia.Game.ContentState.States;

import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.Menus.SplashMenu;

public class SplashState implements IContentState {
    @Override
    public ContentStateType getType() {
        return ContentStateType.SPLASH;
    }

    @Override
    public IContentState buildNext() {
        // This is the only state here with a non-null follow-up: a new MainState.
        return new MainState();
    }

    /**
     * The predecessor is never read, so this state accepts any prev, null included, and fits as
     * the first state applied.
     */
    @Override
    public void apply(IContentState prev) {
        BucketContext.music.setCurrentTrack("menu");
        BucketContext.music.start();
        BucketContext.music.setVolume(0.20f, 0.2f);
        BucketContext.content.setMenu(new SplashMenu());
        BucketContext.content.setWorld(null);
        BucketContext.content.enableMenu();
    }
}
