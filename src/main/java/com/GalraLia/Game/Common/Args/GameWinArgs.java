/*
 * Serializable result of a won game. It holds the start arguments, the coins collected against the
 * level maximum and the previous best, and the completion time against the previous best time.
 */
package com.GalraLia.Game.Common.Args;

import java.io.Serializable;

public class GameWinArgs implements Serializable {

	/**
	 * In the parameters maxCoins comes before coins, unlike the order of the fields, so check
	 * argument order at call sites.
	 */
	public GameWinArgs(GameStartArgs prevStartArgs, int maxCoins, int coins, int prevBestCoins, long timeMillis, long prevBestTimeMillis) {
		this.prevStartArgs = prevStartArgs;
		this.coins = coins;
		this.prevBestCoins = prevBestCoins;
		this.maxCoins = maxCoins;
		this.timeMillis = timeMillis;
		this.prevBestTimeMillis = prevBestTimeMillis;
	}

	public final GameStartArgs prevStartArgs;
	public final int coins;
	public final int prevBestCoins;
	public final int maxCoins;
	public final long timeMillis;
	public final long prevBestTimeMillis;

	private static final long serialVersionUID = 1L;
}
