/*
 * Names one subprogram and carries its properties; used for object behaviours and the level's
 * coins policy.
 */
package com.GalraLia.Game.Levels.Descriptions;

import com.GalraLia.Base.Subprograms.Properties.SubprogramProperties;

import java.io.Serializable;

public class LevelSubprogramDescription implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String name;
    public SubprogramProperties properties;
}
