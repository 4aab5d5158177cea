/*
 * Shared base for passive skills, joining Skill with the passive contract.
 */
package com.GalraLia.Game.Skills.Passive;

import com.GalraLia.Game.Skills.Skill;

abstract class PassiveSkill extends Skill implements IPassiveSkill {
	private static final long serialVersionUID = 1L;
}
