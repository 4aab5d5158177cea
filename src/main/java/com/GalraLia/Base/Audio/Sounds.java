/*
 * Loads short raw-resource sound effects into a SoundPool of up to 10 streams and plays them by
 * resource id. Two sparse maps link resource ids to the sample ids the pool hands back, so a
 * resource that is already mapped is not loaded again. play loads an unseen resource on demand and
 * marks it in toPlayResourceIds. When the load finishes, onLoadComplete maps the sample back to
 * its resource and plays it if it is marked. While disabled, load and play do nothing.
 */
package com.GalraLia.Base.Audio;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

import com.GalraLia.Roots.BuildConfig;

import java.util.HashSet;

public class Sounds implements SoundPool.OnLoadCompleteListener {

    private final Resources res;
    private final Context context;
    private final SoundPool pool;
    private final SparseIntArray resourceIdToSoundId;
    /**
     * Reverse mapping, needed because the load callback only receives the sample id.
     */
    private final SparseIntArray soundIdToResourceId;
    private final HashSet<Integer> loadingResourceIds;
    private final HashSet<Integer> toPlayResourceIds;
    private boolean enabled;

    public Sounds(final Context context) {
        this.res = context.getResources();
        this.context = context;
        pool = create(10);
        pool.setOnLoadCompleteListener(this);
        loadingResourceIds = new HashSet<Integer>();
        toPlayResourceIds = new HashSet<Integer>();
        resourceIdToSoundId = new SparseIntArray();
        soundIdToResourceId = new SparseIntArray();
        // Unlike Music, sound effects start out enabled.
        enabled = true;
    }

    public void setEnabled(final boolean value) {
        this.enabled = value;
    }

    public void release() {
        pool.release();
    }

    public int toResourceId(final String effectName) {
        return res.getIdentifier(effectName, "raw", BuildConfig.APPLICATION_ID);
    }

    public void load(final String effectName) {
        if (enabled) {
            load(toResourceId(effectName));
        }
    }

    public void load(final int resourceId) {
        if (enabled) {
            // A negative index means the resource has no sample yet, so loading happens only once
            // per resource.
            final int index = resourceIdToSoundId.indexOfKey(resourceId);
            if (index < 0)
                loadImpl(resourceId, false);
        }
    }

    private int loadImpl(final int resourceId, final boolean playAfterLoad) {
        if (playAfterLoad)
            toPlayResourceIds.add(resourceId);

        final int soundId;
        if (loadingResourceIds.contains(resourceId)) {
            // -1 stands for a load already in progress, and play skips it because of its
            // positive-id check.
            soundId = -1;
        } else {
            // The third argument is the load priority. The sample id is stored both ways before
            // loading finishes, so the completion callback can resolve it.
            soundId = pool.load(context, resourceId, 1);
            resourceIdToSoundId.put(resourceId, soundId);
            soundIdToResourceId.put(soundId, resourceId);
        }

        return soundId;
    }

    public void play(final String effectName) {
        if (enabled) {
            play(toResourceId(effectName));
        }
    }

    public void play(final int resource) {
        if (enabled) {
            final int soundId = getOrLoadSoundId(resource, true);
            // For example, a first play(R) loads R as sample 1, marks R and returns 1, so
            // pool.play(1, ...) runs at once. When loading ends, onLoadComplete(1) finds R marked
            // and calls play(R) again, now through the map. The arguments are left and right
            // volume 1, priority 1, no loop and normal rate.
            if (soundId > 0)
                pool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    private int getOrLoadSoundId(final int resourceId, final boolean playAfterLoad) {
        final int index = resourceIdToSoundId.indexOfKey(resourceId);
        final int soundId;
        if (index < 0) {
            soundId = loadImpl(resourceId, playAfterLoad);
        } else {
            soundId = resourceIdToSoundId.valueAt(index);
        }

        return soundId;
    }

    @Override
    public void onLoadComplete(final SoundPool soundPool, final int sampleId, final int status) {
        // SparseIntArray.get gives 0 for a sample id it does not hold.
        final int resourceId = soundIdToResourceId.get(sampleId);
        if (toPlayResourceIds.contains(resourceId))
            play(resourceId);
    }

    private static SoundPool create(final int maxStreams) {
        // SoundPool.Builder with AudioAttributes exists from Lollipop (API 21). Older versions use
        // the deprecated constructor on the music stream with quality 0.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? createAfter21(maxStreams) : createBefore21(maxStreams);
    }

    @SuppressWarnings("deprecation")
    private static SoundPool createBefore21(final int maxStreams) {
        return new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static SoundPool createAfter21(final int maxStreams) {
        final AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        return new SoundPool.Builder()
                .setAudioAttributes(attrs)
                .setMaxStreams(maxStreams)
                .build();
    }
}
