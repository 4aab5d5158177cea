/*
 * Cuts jump damage by a fixed percentage taken from the skill level.
 */
package com.GalraLia.Game.Skills.Passive;

import com.GalraLia.Game.Skills.SkillLevel;

public class PassiveJumpDamageSkill extends PassiveSkill {
	private static final long serialVersionUID = 1L;

	private final SkillLevel level;
	
	public PassiveJumpDamageSkill(SkillLevel level) {
		this.level = level;
	}

	@Override
	public float processJumpDamage(float damage) {
		// damageDecreasePercents 25 gives coeff 0.75, so 8 jump damage becomes 6.
		float coeff = (100 - level.damageDecreasePercents) / 100f;
		return damage * coeff;
	}
}
