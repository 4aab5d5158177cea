/*
 * Effect description whose only added setting is a sound effect name.
 */
package com.GalraLia.Base.Objects.Descriptions;

public class SoundEffectDescription extends EffectDescription {
	private static final long serialVersionUID = 1L;
	
	public String effectName;
	
	public SoundEffectDescription() {
		super();
	}
}
