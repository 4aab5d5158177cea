/*
 * A physics constraint whose apply() makes one velocity-correction pass.
 */
package com.GalraLia.Base.Physics;

public interface IJoint extends IPhysical {
	void apply();
}
