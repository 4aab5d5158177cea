/*
 * Holds a whole level as data: world bounds, start and finish values, a coins subprogram, the
 * bucket, rope and end objects, other objects, and optional music and wizard parts. Its name comes
 * from its resource key, and a wizard level is one with a wizard part.
 */
package com.GalraLia.Game.Levels.Descriptions;

import com.GalraLia.Base.Resources.Entities.Resource;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

public class LevelDescription extends Resource<StringResourceKey>
{
    private static final long serialVersionUID = 1L;

    /**
     * World bounds as two x and two y values.
     */
    public float worldBoundX1;
    public float worldBoundX2;
    public float worldBoundY1;
    public float worldBoundY2;

    public float startLevel;
    public float finishLevel;

    public LevelSubprogramDescription coinsPolicy;

    public LevelBucketDescription bucket;
    public LevelRopeDescription rope;
    public LevelObjectDescription end;

    public LevelObjectDescription[] objects;

    public LevelMusicDescription musicDescription;
    public LevelWizardDescription wizardDescription;

    public LevelDescription(final StringResourceKey key)
    {
        super(key);
    }

    public boolean isWizardLevel()
    {
        // A level counts as a wizard level exactly when wizardDescription is set; null means an
        // ordinary level.
        return wizardDescription != null;
    }

    public String getName()
    {
        // The level name is the key's name, so two levels with the same key name share a name.
        final StringResourceKey key = getKey();
        return key.getName();
    }
}
