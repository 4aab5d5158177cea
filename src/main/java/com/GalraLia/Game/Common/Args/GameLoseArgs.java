/*
 * Serializable result of a lost game, holding the arguments that game was started with.
 */
package com.GalraLia.Game.Common.Args;

import java.io.Serializable;

public class GameLoseArgs implements Serializable {

	public GameLoseArgs(GameStartArgs prevStartArgs) {
		this.prevStartArgs = prevStartArgs;
	}

	public final GameStartArgs prevStartArgs;

	private static final long serialVersionUID = 1L;
}
