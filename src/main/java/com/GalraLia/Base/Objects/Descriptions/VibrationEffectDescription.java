/*
 * Effect description whose only added setting is a duration in milliseconds.
 */
package com.GalraLia.Base.Objects.Descriptions;

public class VibrationEffectDescription extends EffectDescription {
	private static final long serialVersionUID = 1L;
	
	public long milliseconds;
	
	public VibrationEffectDescription() {
		super();
	}
}
