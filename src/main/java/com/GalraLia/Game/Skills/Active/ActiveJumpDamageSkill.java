/*
 * Cancels jump damage while the skill is active and passes it through unchanged while the skill is
 * inactive.
 */
package com.GalraLia.Game.Skills.Active;

import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Skills.SkillLevel;

public class ActiveJumpDamageSkill extends ActiveSkill {
	private static final long serialVersionUID = 1L;

	public ActiveJumpDamageSkill(Bucket bucket, SkillLevel level) {
		super(bucket, level);
	}

	@Override
	public float processJumpDamage(float damage) {
		return isActive() ? 0 : damage;
	}
}
