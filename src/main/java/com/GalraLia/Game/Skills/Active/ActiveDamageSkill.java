/*
 * Absorbs a set number of damage hits. Activation loads the counter from the skill level, each
 * absorbed hit returns zero and counts down, and the last one calls the bucket's deactivate.
 * Deactivation clears the counter so later damage passes unchanged.
 */
package com.GalraLia.Game.Skills.Active;

import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Skills.SkillLevel;

public class ActiveDamageSkill extends ActiveSkill {
	private static final long serialVersionUID = 1L;

	private final Bucket bucket;
	private final SkillLevel level;
	
	private int operationsLeft;
	
	public ActiveDamageSkill(Bucket bucket, SkillLevel level) {
		super(bucket, level);
		
		this.bucket = bucket;
		this.level = level;
	}

	@Override
	protected void onActivated() {
		operationsLeft = level.damageOperationsCount;
	}

	@Override
	protected void onDeactivated() {
		operationsLeft = 0;
	}

	@Override
	public float processDamage(float damage) {
		if (operationsLeft > 0) {
			operationsLeft--;
			
			if (operationsLeft == 0)
				bucket.deactivate();
			
			return 0;
		}
		
		return damage;
	}
}
