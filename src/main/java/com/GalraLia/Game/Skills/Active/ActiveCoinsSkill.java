package com.GalraLia.Game.Skills.Active;

import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Skills.SkillLevel;

import java.util.Random;

public class ActiveCoinsSkill extends ActiveSkill {
	private static final long serialVersionUID = 1L;

	private final Random random;
	private final SkillLevel level;
	
	public ActiveCoinsSkill(Bucket bucket, SkillLevel level) {
		super(bucket, level);
		
		this.random = new Random();
		this.level = level;
	}

	@Override
	public int processCoins(int coins) {
		if (isActive()) {
			// nextInt(100) + 1 gives a roll from 1 to 100 inclusive, so additionalCoinsChance is
			// the bonus chance in percent.
			int chance = random.nextInt(100) + 1;
			if (chance <= level.additionalCoinsChance)
				coins += level.additionalCoinsCount;
		}
		
		return coins;
	}
}
