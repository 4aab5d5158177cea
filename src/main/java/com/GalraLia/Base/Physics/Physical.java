/*
 * Base for physics elements; each subclass defines how it detaches from its host.
 */
package com.GalraLia.Base.Physics;

import com.GalraLia.Base.Bindable;

public abstract class Physical extends Bindable implements IPhysical {
	private static final long serialVersionUID = 1L;

	protected abstract void unbind();
}
