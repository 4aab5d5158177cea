/*
 * Reports the coins collected in a run and the maximum to show against them.
 */
package com.GalraLia.Game.Subprograms;

public interface ICoinsPolicy {
	int getCoins();
	int getMaxCoins();
}
