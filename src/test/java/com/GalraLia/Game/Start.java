package com.GalraLia.Game;

import com.GalraLia.Game.ContentState.ContentStateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import levels.server.LevelsServer;

/**
 * The README's start command: starts BucketActivity under Robolectric, keeps it running for
 * start.seconds (30 by default) and prints each content state it enters. The community talks to
 * the levels server stand-in, started on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        LevelsServer server = LevelsServer.start(0);
        System.setProperty("levels.server", server.getUrl());
        GameDriver game = new GameDriver();
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 30) * 1000;
        ContentStateType shown = null;
        while (System.currentTimeMillis() < end) {
            ContentStateType state = game.state();
            if (state != shown)
                System.out.println("Content state: " + state);
            shown = state;
            game.idle(50);
        }
        game.close();
        server.stop();
    }
}
