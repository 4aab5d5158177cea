/*
 * Body view description extended with a flag saying whether it repeats.
 */
package com.GalraLia.Base.Objects.Descriptions;

public class ViewAnimatedBodyDescription extends ViewBodyDescription {
	private static final long serialVersionUID = 1L;
	
	public boolean repeat;
	
	public ViewAnimatedBodyDescription() {
		super();
	}
}
