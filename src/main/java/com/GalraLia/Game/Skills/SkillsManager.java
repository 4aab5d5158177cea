/*
 * Keeps the player's skill progress (coins, owned levels, and the selected active and passive
 * skill) and saves it under one record name after every change. The constructor loads that record
 * or creates and saves a default; setSkills then builds the selected skills for a bucket through
 * the factory. Every description lookup is paired with a release in a finally block, so the cache
 * reference is given back even when the call throws.
 */
package com.GalraLia.Game.Skills;

import com.GalraLia.Base.Resources.Entities.ContentNames;
import com.GalraLia.Base.Resources.Sources.ContentSource;
import com.GalraLia.Base.Subprograms.ISubprogram;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Data.Entities.SkillsProgress;
import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Resources.Sources.SkillDescriptionSource;
import com.GalraLia.Game.Skills.Active.IActiveSkill;
import com.GalraLia.Game.Skills.Passive.IPassiveSkill;

import java.util.HashMap;
import java.util.List;

public class SkillsManager {
	
	private static final String recordName = "SkillsProgress";

	private SkillsProgress progress;
	
	public SkillsManager() {
		this.progress = getProgress();
	}
	
	public void close() {
		this.progress = null;
	}
	
	public void setSkills(Bucket bucket) {
		
		// The factory result is cast to the expected kind, so a description whose subprogram is
		// not an active skill fails here with a ClassCastException.
		IActiveSkill active = (IActiveSkill)create(bucket, this.progress.selectedActive);
		bucket.setActiveSkill(active);

		IPassiveSkill passive = (IPassiveSkill)create(bucket, this.progress.selectedPassive);
		bucket.setPassiveSkill(passive);
	}

	private ISubprogram create(Bucket bucket, String type) {
		SkillDescription desc = BucketContext.resources.getSkill(new SkillDescriptionSource(type));		
		try{
			// This class selects a skill only through activate, which needs level 1 or more, or
			// through the default, which sets level 1, so such selections never pass 0 to
			// desc.getLevel.
			int level = getLevel(type);
			SkillLevel skillLevel = desc.getLevel(level);
			return BucketContext.factory.createSubprogram(desc.subprogram, bucket, skillLevel);
		} finally {
			BucketContext.resources.release(desc);
		}
	}
	
	public int getCoins() {
		return this.progress.coins;
	}

	/**
	 * Price of the next level: a skill at level 0 is charged levels[0]'s coinsPrice, and one at
	 * level 2 the third level's.
	 */
	public int getPrice(String type) {
		SkillDescription desc = BucketContext.resources.getSkill(new SkillDescriptionSource(type));		
		try{
			int level = getLevel(type);
			// Reads the next level's price. At max level this throws, so callers check the max
			// first.
			SkillLevel nextLevelDesc = desc.getLevel(level + 1);
			return nextLevelDesc.coinsPrice;
		} finally {
			BucketContext.resources.release(desc);
		}		
	}
	
	public int getMaxLevel(String type) {
		SkillDescription desc = BucketContext.resources.getSkill(new SkillDescriptionSource(type));		
		try {
			return desc.getMaxLevel();
		} finally {
			BucketContext.resources.release(desc);
		}
	}
	
	public int getLevel(String type) {
		// A type with no entry counts as level 0, meaning not owned.
		Integer level = this.progress.skillLevels.get(type);
		return level == null ? 0 : level;
	}
	
	public String getActiveName() {
		return this.progress.selectedActive;
	}

	public String getPassiveName()	{
		return this.progress.selectedPassive;
	}
	
	public void addCoins(int value) {
		// Saved at once, as every change to progress is.
		this.progress.coins += value;
		BucketContext.data.saveSkillsProgress(recordName, this.progress);
	}
	 
	/**
	 * Example: a skill at level 1 of 3, with 100 coins and a next-level price of 60, ends at level
	 * 2 with 40 coins left, is saved, and the method returns true. At max level or when coins are
	 * short, nothing changes or is saved.
	 */
	public boolean upgrade(String type) {
		boolean result = false;
		int level = getLevel(type);
		int maxLevel = getMaxLevel(type);
		
		if (level < maxLevel) {
			int coinsPrice = getPrice(type);
			if (this.progress.coins >= coinsPrice) {
				this.progress.coins -= coinsPrice;
				progress.skillLevels.put(type, level + 1);
				
				BucketContext.data.saveSkillsProgress(recordName, progress);				
				result = true;
			}
		}
		return result;
	}

	public boolean activate(String type) {
		boolean result;
		int level = getLevel(type);
		
		// A skill must be owned (level 1 or more) to be selected; the description's active flag
		// decides which slot it fills.
		if (level == 0)			
			result = false;
		else {
			SkillDescription desc = BucketContext.resources.getSkill(new SkillDescriptionSource(type));			
			try {
				if (desc.active)
					this.progress.selectedActive = type;
				else
					this.progress.selectedPassive = type;
		
				BucketContext.data.saveSkillsProgress(recordName, this.progress);
				result = true;
			} finally {
				BucketContext.resources.release(desc);
			}
		}
				
		return result;
	}
	
	private SkillsProgress getProgress() {
		SkillsProgress progress = BucketContext.data.getSkillsProgress(recordName);
		if(progress == null)
			progress = getAndSaveDefault();
		return progress;
	}

	/**
	 * Runs when no record exists: the first start skill of each kind, in the content list's order,
	 * is owned at level 1 and selected, and the record is saved so later loads find it.
	 */
	private SkillsProgress getAndSaveDefault() {
		SkillsProgress progress = new SkillsProgress();
		progress.skillLevels = new HashMap<String, Integer>();
		
		ContentNames contentNames = BucketContext.resources.getContent(new ContentSource("skills"));
		try {
			// If either kind has no start skill, findStartSkill throws and nothing is saved.
			progress.selectedActive = findStartSkill(contentNames.names, true);
			progress.skillLevels.put(progress.selectedActive, 1);
			progress.selectedPassive = findStartSkill(contentNames.names, false);
			progress.skillLevels.put(progress.selectedPassive, 1);
		} finally {
			BucketContext.resources.release(contentNames);
		}
		
		BucketContext.data.saveSkillsProgress(recordName, progress);
		return progress;
	}
	
	private String findStartSkill(List<String> names, boolean active) {
		for (String name: names) {
			SkillDescription description = BucketContext.resources.getSkill(new SkillDescriptionSource(name));
			try {
				// Returning here still runs the finally block, so the matched description is
				// released as well.
				if (description.active == active && description.start)
					return name;
			} finally {
				BucketContext.resources.release(description);
			}
		}
		
		throw new IllegalArgumentException("start skill not found");
	}


}
