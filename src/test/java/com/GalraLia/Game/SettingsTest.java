/*
 * Flips the sound, music and vibration toggles by taps on the settings screen. After each tap it
 * checks the saved flags and their effect on the music, the button sound and the device vibration.
 * A second driver then reads the saved flags back, so the settings must survive a restart. Flags
 * are read through game.onContent, and the @After method closes whichever driver is current.
 */
package com.GalraLia.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Roots.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 4 and 13: the settings toggles and the sounds, music and vibration they switch.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The y coordinates of the three toggles, which all sit at x 0.
     */
    private static final float sound = 0, music = -180, vibration = -360;

    private GameDriver game;

    @After
    public void close() {
        game.close();
    }

    @Test
    public void togglesAreSavedAppliedAndReadAfterRestart() {
        openSettings();
        // Each tap flips exactly one flag; assertSettings takes them in the order sound, music,
        // vibration.
        game.tap(0, sound);
        assertSettings(false, true, true);
        game.tap(0, music);
        assertSettings(false, false, true);
        assertFalse(BucketContext.music.isPlaying());
        game.tap(0, vibration);
        assertSettings(false, false, false);
        assertFalse(vibrates());

        // A new activity reads the saved flags and applies them from its start.
        game.close();
        // The first driver is closed just above, so openSettings builds a new one that must read
        // the flags that were saved.
        openSettings();
        assertSettings(false, false, false);
        // With sound off from the start, the taps that reached the settings screen played no
        // button sound.
        assertFalse(game.soundPool().wasResourcePlayed(R.raw.button));
        assertFalse(BucketContext.music.isPlaying());
        assertFalse(vibrates());

        game.tap(0, sound);
        game.tap(0, music);
        game.tap(0, vibration);
        assertSettings(true, true, true);
        // Once sound is back on, the later music and vibration taps play the button sound.
        assertTrue(game.soundPool().wasResourcePlayed(R.raw.button));
        assertTrue(BucketContext.music.isPlaying());
        assertEquals("menu", BucketContext.music.getCurrentTrack());
        assertTrue(vibrates());
    }

    /** Starts the game and opens the settings from the main menu. */
    private void openSettings() {
        game = new GameDriver();
        game.toMainMenu();
        game.tap(0, -440);
        assertEquals(ContentStateType.SETTINGS, game.state());
    }

    private void assertSettings(boolean sound, boolean music, boolean vibration) {
        assertEquals(sound, game.onContent(() -> BucketContext.data.isSoundEnabled()));
        assertEquals(music, game.onContent(() -> BucketContext.data.isMusicEnabled()));
        assertEquals(vibration, game.onContent(() -> BucketContext.data.isVibrationEnabled()));
    }

    /** Asks the game's vibration for a buzz and tells whether the device vibrates. */
    private boolean vibrates() {
        // The game's vibration object is asked for a 100 buzz; the shadow Vibrator tells whether
        // this reached the device, which should only happen while the vibration flag is on.
        BucketContext.vibration.vibrate(100);
        return shadowOf((Vibrator) game.activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }
}
