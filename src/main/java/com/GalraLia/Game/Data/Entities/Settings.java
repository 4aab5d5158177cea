/*
 * Wraps one on/off flag so it can be saved as a serializable record under a setting's name.
 */
package com.GalraLia.Game.Data.Entities;

import java.io.Serializable;

public class Settings implements Serializable {
    private static final long serialVersionUID = 1;

    public boolean isEnabled;

    public Settings(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
}
