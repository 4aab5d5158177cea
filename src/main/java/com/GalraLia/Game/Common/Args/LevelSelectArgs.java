/*
 * Serializable argument giving the page number for level selection.
 */
package com.GalraLia.Game.Common.Args;

import java.io.Serializable;

public class LevelSelectArgs implements Serializable {

	public LevelSelectArgs(int page) {
		this.page = page;
	}

	public final int page;

	private static final long serialVersionUID = 1L;
}
