/*
 * Cuts every damage value by a fixed percentage taken from the skill level.
 */
package com.GalraLia.Game.Skills.Passive;

import com.GalraLia.Game.Skills.SkillLevel;

public class PassiveDamageSkill extends PassiveSkill {
	private static final long serialVersionUID = 1L;

	private final SkillLevel level;
	
	public PassiveDamageSkill(SkillLevel level) {
		this.level = level;
	}

	@Override
	public float processDamage(float damage) {
		// damageDecreasePercents 30 gives coeff 0.7, so 10 damage becomes 7.
		float coeff = (100 - level.damageDecreasePercents) / 100f;
		return damage * coeff;
	}
}
