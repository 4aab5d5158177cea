/*
 * Combines several skills into one ISkill by calling each of them in the order they were added.
 */
package com.GalraLia.Game.Skills;

import java.util.ArrayList;

final public class Skills implements ISkill {
	private final ArrayList<ISkill> skills = new ArrayList<ISkill>();

	public void add(ISkill value) {
		this.skills.add(value);
	}

	@Override
	public void processActivatorAdded() {
		for (ISkill skill : this.skills)
			skill.processActivatorAdded();
	}

	@Override
	public float processDamage(float hp) {
		for (ISkill skill : this.skills)
			hp = skill.processDamage(hp);
		return hp;
	}

	@Override
	public float processJumpDamage(float hp) {
		for (ISkill skill : this.skills)
			hp = skill.processJumpDamage(hp);
		return hp;
	}
	
	@Override
	public int processCoins(int coins) {
		for (ISkill skill : this.skills)
			coins = skill.processCoins(coins);
		return coins;
	}
	
	@Override
	public int processSkillTime(int time) {
		for (ISkill skill : this.skills)
			time = skill.processSkillTime(time);
		return time;
	}
}
