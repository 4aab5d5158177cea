/*
 * Drives the game's menus under Robolectric through a GameDriver. Each test taps at fixed game
 * coordinates and then checks the content state, the activity's finishing flag, the music, the ad
 * view's visibility and the analytics events found in the log. Every test must set game before
 * anything can fail, because the @After method closes it. The answers helper reads those logged
 * events, and SkillsTest uses it too.
 */
package com.GalraLia.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.GalraLia.Game.ContentState.ContentStateType;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Jobs 1, 2, 3 and 23: the start, leaving the game, the way back to the main menu, ads and
 * analytics, all through BucketActivity and touches at the buttons' places.
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    /**
     * The driver of the running test, assigned either by the test itself or by startWarm.
     */
    private GameDriver game;

    @After
    public void close() {
        game.close();
    }

    /**
     * The first start in a JVM loads Robolectric's classes for seconds, longer than the splash
     * lasts, so a throwaway start comes first.
     */
    private void startWarm() {
        // Without this throwaway start, the splash could already be over before the first
        // assertion, and startShowsSplashThenMainMenuOnTap would see MAIN instead of SPLASH.
        new GameDriver().close();
        game = new GameDriver();
    }

    @Test
    public void startShowsSplashThenMainMenuOnTap() {
        startWarm();
        assertEquals(ContentStateType.SPLASH, game.state());
        // The menu track must already be playing during the splash, before any tap.
        assertEquals("menu", BucketContext.music.getCurrentTrack());
        assertTrue(BucketContext.music.isPlaying());

        // A tap at (300, -700) ends the splash at once, without waiting for its timer.
        game.tap(300, -700);
        assertEquals(ContentStateType.MAIN, game.state());
    }

    @Test
    public void startReachesMainMenuByTimer() {
        startWarm();
        // The splash still shows after idle(500), so its timer runs longer than that; waitState
        // then allows up to 10000 for the switch to MAIN.
        game.idle(500);
        assertEquals(ContentStateType.SPLASH, game.state());
        game.waitState(ContentStateType.MAIN, 10000);
    }

    @Test
    public void exitButtonFinishesActivity() {
        // No warm start is needed here, since toMainMenu reaches the menu whatever the splash
        // timing is.
        game = new GameDriver();
        game.toMainMenu();
        game.tap(0, -620);
        // The exit button finishes the activity but does not switch the content state, so the
        // state is still MAIN.
        assertEquals(ContentStateType.MAIN, game.state());
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void backOnMainMenuFinishesActivity() {
        game = new GameDriver();
        game.toMainMenu();
        // Back on the main menu acts like the exit button: the state stays MAIN and the activity
        // finishes.
        game.back();
        assertEquals(ContentStateType.MAIN, game.state());
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void menuButtonAndBackLeadToMainMenu() {
        game = new GameDriver();
        game.toMainMenu();
        // Game (level select), Skills and Settings buttons of the main menu.
        for (float y : new float[] { 100, -80, -440 }) {
            // Each submenu is opened twice: once it is left by the tap at (420, 870) and once by
            // back, so both ways out are checked for all three buttons.
            game.tap(0, y);
            assertNotEquals(ContentStateType.MAIN, game.state());
            game.tap(420, 870);
            assertEquals(ContentStateType.MAIN, game.state());

            game.tap(0, y);
            assertNotEquals(ContentStateType.MAIN, game.state());
            game.back();
            assertEquals(ContentStateType.MAIN, game.state());
        }
        // None of the six returns may finish the activity, unlike back on the main menu itself.
        assertFalse(game.activity.isFinishing());
    }

    @Test
    public void adsShownOnMainMenuAndHiddenWhenItCloses() {
        // Clears the log so that the later search for the Loaded event only sees entries made by
        // this test.
        ShadowLog.clear();
        game = new GameDriver();
        // The ad view is found by position, as the second child of the content view's first child,
        // so a change in that layout order breaks this cast.
        AdView ad = (AdView) ((ViewGroup) ((ViewGroup) game.activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        game.toMainMenu();
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Settings shows ads too: the main menu's hide must come before the settings' show.
        game.tap(0, -440);
        assertEquals(ContentStateType.SETTINGS, game.state());
        assertEquals(View.VISIBLE, ad.getVisibility());
        game.tap(420, 870);
        assertEquals(ContentStateType.MAIN, game.state());
        assertEquals(View.VISIBLE, ad.getVisibility());

        // Closing here lets the test check the hidden ad; the @After method calls close again, so
        // a second close must not fail.
        game.close();
        assertEquals(View.GONE, ad.getVisibility());
        // The event appears as text, with its attributes in the order event, then Action.
        assertTrue(answers().contains("CustomEvent{event=Ads, Action=Loaded}"));
    }

    /**
     * Joins every message logged under the tag Answers since the last ShadowLog.clear, one per
     * line, so callers can search it with contains or count matches.
     */
    static String answers() {
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers"))
            events.append(item.msg).append('\n');
        return events.toString();
    }
}
