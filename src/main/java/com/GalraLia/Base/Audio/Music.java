/*
 * Plays background music tracks stored as raw resources through a single MediaPlayer.
 * setTrackNames maps each name to an android.resource URI, and setCurrentTrack picks which one
 * start will use. start resets the player, loads that URI and prepares it asynchronously, and
 * onPrepared begins playback. The enabled flag starts false, so start does nothing until
 * setEnabled(true) is called. release should come last, because the player cannot be used after
 * it.
 */
package com.GalraLia.Base.Audio;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Roots.BuildConfig;

import java.util.LinkedHashMap;
import java.util.List;

public class Music implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private final Context context;
    private final MediaPlayer player;
    /**
     * Track name to URI in insertion order; a name passed again replaces its earlier URI.
     */
    private final LinkedHashMap<String, Uri> uris;
    private boolean enabled;
    private String currentName;

    public Music(final Context context) {
        this.context = context;
        player = new MediaPlayer();
        uris = new LinkedHashMap<String, Uri>();

        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
    }

    public void release() {
        stop();

        player.release();
        uris.clear();
    }

    public void setTrackNames(final List<String> trackNames) {
        final Resources res = context.getResources();
        for (final String name : trackNames) {
            try {
                // getIdentifier returns 0 for an unknown name instead of throwing, so such a name
                // is still stored with a URI ending in /0.
                final int id = res.getIdentifier(name, "raw", BuildConfig.APPLICATION_ID);
                final Uri uri = Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + id);
                uris.put(name, uri);
            } catch (final Exception e) {
                GameContext.errors.error(e);
            }
        }
    }

    public void setEnabled(final boolean value) {
        enabled = value;
    }

    public void setCurrentTrack(final String value) {
        currentName = value;
    }

    public String getCurrentTrack() {
        return currentName;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setVolume(final float leftVolume, final float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    public void start() {
        start(true);
    }

    public void start(final boolean isLooping) {
        if (enabled) {
            try {
                // Resetting first puts the player back in its idle state, which setDataSource
                // needs when a track was loaded before.
                stop();

                player.setDataSource(context, uris.get(currentName));
                player.setLooping(isLooping);
                // Preparation runs in the background; playback only begins in onPrepared once it
                // completes.
                player.prepareAsync();
            } catch (final Exception e) {
                GameContext.errors.error(e);
            }
        }
    }

    public void stop() {
        if (player.isPlaying())
            player.stop();
        // reset runs even when nothing is playing, so a prepared or preparing track is also
        // dropped.
        player.reset();
    }

    @Override
    public void onCompletion(final MediaPlayer mp) { }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        player.start();
    }
}
