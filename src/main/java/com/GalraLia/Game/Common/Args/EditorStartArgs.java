/*
 * Serializable argument carrying the name of the level to open in the level editor.
 */
package com.GalraLia.Game.Common.Args;

import java.io.Serializable;

public class EditorStartArgs implements Serializable {

	public EditorStartArgs(String levelName) {
		this.levelName = levelName;
	}

	public final String levelName;

	private static final long serialVersionUID = 1L;
}
