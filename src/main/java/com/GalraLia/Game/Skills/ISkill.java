/*
 * Hooks a skill uses to react to an event or adjust a value, returning the adjusted value.
 */
package com.GalraLia.Game.Skills;

public interface ISkill {
	void processActivatorAdded();
	float processDamage(float value);
	float processJumpDamage(float value);
	int processCoins(int value);
	int processSkillTime(int value);
}
