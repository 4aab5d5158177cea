/*
 * Abstract serializable base for effect settings, tagged by a type string, with id zero.
 */
package com.GalraLia.Base.Objects.Descriptions;

public abstract class EffectDescription extends BindableDescription {
	private static final long serialVersionUID = 1L;
	
	public String type;

	protected EffectDescription() {
		super(0);
	}
}
