/*
 * Contract for skills that can be switched on and off, combined with the skill and subprogram
 * contracts.
 */
package com.GalraLia.Game.Skills.Active;

import com.GalraLia.Base.Subprograms.ISubprogram;
import com.GalraLia.Game.Skills.ISkill;

public interface IActiveSkill extends ISkill, ISubprogram {
	boolean isActive();

	void activate();

	void deactivate();
}
