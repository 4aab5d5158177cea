/*
 * Heals the bucket on every update while the skill is active, with the amount scaled by the frame
 * delta.
 */
package com.GalraLia.Game.Skills.Active;

import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Skills.SkillLevel;

public class ActiveRegenSkill extends ActiveSkill {
	private static final long serialVersionUID = 1L;

	private final Bucket bucket;
	private final SkillLevel level;
	
	public ActiveRegenSkill(Bucket bucket, SkillLevel level) {
		super(bucket, level);
		
		this.bucket = bucket;
		this.level = level;
	}
	
	@Override
	protected void onUpdate() {
		if (isActive()) {
			// With regenHpPerSec 4 and a delta of 0.25, this update adds 1 health.
			float hp = level.regenHpPerSec * BucketContext.content.getDelta();
			bucket.addHealth(hp);
		}
	}
}
