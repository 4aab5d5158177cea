/*
 * Subtype of LevelObjectDescription for the level's bucket object, adding no fields.
 */
package com.GalraLia.Game.Levels.Descriptions;

public class LevelBucketDescription extends LevelObjectDescription
{
    private static final long serialVersionUID = 1L;
}
