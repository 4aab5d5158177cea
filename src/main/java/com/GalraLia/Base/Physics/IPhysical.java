/*
 * A bindable physics element; set() prepares it for a simulation step.
 */
package com.GalraLia.Base.Physics;

import com.GalraLia.Base.IBindable;

public interface IPhysical extends IBindable {
	void set();
}
