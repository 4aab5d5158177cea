/*
 * Gives the bucket a fixed amount of health from the skill level each time an activator is added.
 */
package com.GalraLia.Game.Skills.Passive;

import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Skills.SkillLevel;

public class PassiveActivatorsSkill extends PassiveSkill {
	private static final long serialVersionUID = 1L;

	private final Bucket bucket;
	private final SkillLevel level;
	
	public PassiveActivatorsSkill(Bucket bucket, SkillLevel level) {
		this.bucket = bucket;
		this.level = level;
	}

	@Override
	public void processActivatorAdded() {
		bucket.addHealth(level.hpForActivator);
	}
}
