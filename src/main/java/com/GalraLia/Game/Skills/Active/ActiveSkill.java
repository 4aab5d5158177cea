package com.GalraLia.Game.Skills.Active;

import com.GalraLia.Base.Subprograms.Subprogram;
import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Skills.Skill;
import com.GalraLia.Game.Skills.SkillLevel;
import com.GalraLia.Game.Skills.Skills;

/**
 * Tracks the on/off state. Each activation binds a one-shot subprogram to the bucket that ends the
 * skill when its time runs out.
 */
abstract class ActiveSkill extends Skill implements IActiveSkill {
	private static final long serialVersionUID = 1L;

	private final Bucket bucket;
	private final SkillLevel level;
	
	private boolean active;
	private TimeoutDeactivateSubprogram timeout;
	
	ActiveSkill(Bucket bucket, SkillLevel level) {
		this.bucket = bucket;
		this.level = level;
	}

	@Override
	public final boolean isActive() {
		return active;
	}

	@Override
	public final void activate() {
		// The timer and hook run only on an off-to-on change, so a repeated activate neither
		// restarts the timer nor stacks timers. Only the latest activation's timer ends the skill.
		if (!active) {
			timeout = new TimeoutDeactivateSubprogram();
			bucket.bind(timeout);
			onActivated();
		}
		
		active = true;
	}

	@Override
	public final void deactivate() {
		// The hook fires only on an on-to-off change, so repeated deactivate calls are harmless.
		if (active)
			onDeactivated();
		
		active = false;
	}

	protected void onActivated() {
	}
	
	protected void onDeactivated() {
	}
	
	private final class TimeoutDeactivateSubprogram extends Subprogram {
		private static final long serialVersionUID = 1L;

		@Override
		protected void onEnabled() {
			super.onEnabled();
			
			Skills skills = bucket.getSkills();
			// Duration passes through the passive time bonus and is converted from seconds to the
			// milliseconds passed to delay.
			delay(skills.processSkillTime(level.activeTimeSeconds) * 1000);
		}

		@Override
		protected void onUpdate() {
			// The skill may already have ended early, for example after its absorptions are used
			// up, and been activated again with a newer timer. unbind keeps this subprogram from
			// firing twice.
			if (ActiveSkill.this.isActive() && timeout == this)
				bucket.deactivate();
			
			unbind();
		}
	}
}
