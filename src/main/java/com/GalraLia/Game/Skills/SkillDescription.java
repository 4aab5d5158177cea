/*
 * Skill data held as a string-keyed resource: whether the skill is active or passive, whether it
 * is a start skill, the subprogram name the factory builds, and its levels.
 */
package com.GalraLia.Game.Skills;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Resources.Entities.Resource;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

public class SkillDescription extends Resource<StringResourceKey> {
	private static final long serialVersionUID = 1L;
		
	public boolean active;
	public boolean start;
	public String subprogram;
	public String image;
	public Vector2 imageSize;
	public String descriptionKey;

	private SkillLevel[] levels;
	
	public SkillDescription(StringResourceKey key) {
		super(key);
	}
	
	/**
	 * Levels are numbered from 1, so index 1 returns levels[0] and getMaxLevel() returns the last;
	 * 0 or any larger index throws.
	 */
	public SkillLevel getLevel(int index) {
		final int i = index - 1;
		if (i < 0 || i >= levels.length)
			throw new IllegalArgumentException("index out of range");
		return levels[i];
	}
	
	public int getMaxLevel() {
		return levels.length;
	}
}
