/*
 * Builds a serialized source for a level description from its name plus the fixed strings "Levels"
 * and "ch"; only the name varies.
 */
package com.GalraLia.Game.Resources.Sources;

import com.GalraLia.Base.Resources.Sources.SerializedSource;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;

public class LevelDescriptionSource extends SerializedSource<LevelDescription> {

	public LevelDescriptionSource(String name) {
		super(name, "Levels", "ch");
	}
}
