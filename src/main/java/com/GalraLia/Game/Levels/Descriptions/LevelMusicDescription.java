package com.GalraLia.Game.Levels.Descriptions;

import java.io.Serializable;

/**
 * The level's music track (a raw resource name) and its volumes, serialized with the level.
 */
public class LevelMusicDescription implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String trackName;
    public float leftVolume;
    public float rightVolume;
}
