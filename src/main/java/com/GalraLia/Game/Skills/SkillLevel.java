/*
 * Serializable values for one skill level; SkillsManager passes it to the factory and reads
 * coinsPrice as the cost of reaching this level.
 */
package com.GalraLia.Game.Skills;

import java.io.Serializable;

public class SkillLevel implements Serializable {
	private static final long serialVersionUID = 1L;

	public int activeTimeSeconds;
	public int coinsPrice;
	public String[] descriptionParameters;

	public int damageDecreasePercents;
	public int hpForActivator;
	public float regenHpPerSec;
	public int bonusTimePercents;
	public int additionalCoinsCount;
	public int additionalCoinsChance;
	public int damageOperationsCount;
}
