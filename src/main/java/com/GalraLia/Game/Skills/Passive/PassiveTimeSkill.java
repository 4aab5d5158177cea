/*
 * Lengthens skill durations by a bonus percentage taken from the skill level.
 */
package com.GalraLia.Game.Skills.Passive;

import com.GalraLia.Game.Skills.SkillLevel;

public class PassiveTimeSkill extends PassiveSkill {
	private static final long serialVersionUID = 1L;

	private final SkillLevel level;
	
	public PassiveTimeSkill(SkillLevel level) {
		this.level = level;
	}
	
	@Override
	public int processSkillTime(int time) {
		float coeff = 1 + level.bonusTimePercents / 100f;
		// A bonus of 50 percent turns 10 into 15, and the int cast truncates, so 10 with 15
		// percent gives 11.
		return (int)(time * coeff);
	}
}
