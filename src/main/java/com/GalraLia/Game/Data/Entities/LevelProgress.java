/*
 * Holds a level's saved result, coins and time in milliseconds, as an immutable serializable value
 * stored under the level's name.
 */
package com.GalraLia.Game.Data.Entities;

import java.io.Serializable;

public class LevelProgress implements Serializable {
    private static final long serialVersionUID = 1;

    public final long timeMillis;
    public final int coins;

    /**
     * Coins come before time here, the reverse of the field order.
     */
    public LevelProgress(int coins, long timeMillis) {
        this.coins = coins;
        this.timeMillis = timeMillis;
    }
}
