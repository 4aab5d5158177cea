/*
 * Base for skills that run as subprograms: every value hook returns its input unchanged, and
 * processActivatorAdded and onUpdate do nothing, so a subclass overrides only the effects it has.
 */
package com.GalraLia.Game.Skills;

import com.GalraLia.Base.Subprograms.Subprogram;

public abstract class Skill extends Subprogram implements ISkill {
	private static final long serialVersionUID = 1L;

	public Skill() {
	}
		
	@Override
	public void processActivatorAdded() {
	}

	@Override
	public float processDamage(float value) {
		return value;
	}

	@Override
	public float processJumpDamage(float value) {
		return value;
	}
	
	@Override
	public int processCoins(int value) {
		return value;
	}

	@Override
	public int processSkillTime(int value) {
		return value;
	}
	
	@Override
	protected void onUpdate() {
	}
}
