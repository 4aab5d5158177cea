/*
 * Contract for always-on skills, joining the skill and subprogram contracts without adding
 * methods.
 */
package com.GalraLia.Game.Skills.Passive;

import com.GalraLia.Base.Subprograms.ISubprogram;
import com.GalraLia.Game.Skills.ISkill;

public interface IPassiveSkill extends ISkill, ISubprogram {
}
