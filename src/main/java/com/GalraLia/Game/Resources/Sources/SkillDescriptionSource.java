/*
 * Same as the level source but with "Skills"; SkillsManager builds one per lookup from a skill's
 * type name.
 */
package com.GalraLia.Game.Resources.Sources;

import com.GalraLia.Base.Resources.Sources.SerializedSource;
import com.GalraLia.Game.Skills.SkillDescription;

public class SkillDescriptionSource extends SerializedSource<SkillDescription> {

	public SkillDescriptionSource(String name) {
		super(name, "Skills", "ch");
	}

}
