/*
 * Marks a level as a wizard level and records the activator level id.
 */
package com.GalraLia.Game.Levels.Descriptions;

import java.io.Serializable;

public class LevelWizardDescription implements Serializable
{
    private static final long serialVersionUID = 1L;

    public int activatorLevelId;
}
