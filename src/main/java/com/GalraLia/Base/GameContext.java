/*
 * Holds the engine's services in static fields so any class reaches them without passing
 * references, and the two checks tell whether the caller runs on the UI thread or the content
 * thread.
 */
package com.GalraLia.Base;

import com.GalraLia.Base.Audio.Music;
import com.GalraLia.Base.Audio.Sounds;
import com.GalraLia.Base.Common.Input;
import com.GalraLia.Base.Data.Data;
import com.GalraLia.Base.Physics.Physics;
import com.GalraLia.Base.Renderable.IRenderer;
import com.GalraLia.Base.Resources.Localization;
import com.GalraLia.Base.Resources.Resources;
import com.GalraLia.Base.Vibration.VibrationManager;

/**
 * Shared engine state. GameActivity fills the engine fields in onCreate; the game's activity sets
 * data, physics, resources and localization.
 */
public class GameContext {
    public static GameActivity activity;
    public static MainThread mainThread;
    public static ContentThread contentThread;
    public static Errors errors;
    public static Factory factory;
    public static Content content;
    public static IRenderer renderer;
    public static Resources resources;
    public static Localization localization;
    public static Physics physics;
    public static Data data;
    public static Sounds sounds;
    public static Music music;
    public static VibrationManager vibration;
    public static Input input;
    public static Permissions permissions;

    /**
     * Returns false while mainThread is still null, before GameActivity.onCreate has set it,
     * rather than throwing.
     */
    public static boolean isMainThread() {
        return mainThread != null && mainThread.isCurrent();
    }

    /**
     * Same null guard for contentThread, which onCreate creates along with mainThread.
     */
    public static boolean isContentThread() {
        return contentThread != null && contentThread.isCurrent();
    }
}
