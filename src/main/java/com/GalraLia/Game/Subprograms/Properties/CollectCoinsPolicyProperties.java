/*
 * Holds the setting for a coin collection policy subprogram, the coin limit stored in maxCoins, as
 * a serializable properties object.
 */
package com.GalraLia.Game.Subprograms.Properties;

import com.GalraLia.Base.Subprograms.Properties.SubprogramProperties;

public class CollectCoinsPolicyProperties extends SubprogramProperties {

    private static final long serialVersionUID = 1L;

    public int maxCoins;

    public CollectCoinsPolicyProperties(int maxCoins) {
        this.maxCoins = maxCoins;
    }
}
