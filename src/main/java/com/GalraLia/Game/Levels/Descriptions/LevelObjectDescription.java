/*
 * Describes one level object by a description name, its attached subprogram descriptions and a
 * property set; the bucket and rope types extend it.
 */
package com.GalraLia.Game.Levels.Descriptions;

import com.GalraLia.Base.Objects.Properties.Properties;

import java.io.Serializable;

public class LevelObjectDescription implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String descriptionName;

    public LevelSubprogramDescription[] subprogramDescriptions;
    public Properties properties;
}
