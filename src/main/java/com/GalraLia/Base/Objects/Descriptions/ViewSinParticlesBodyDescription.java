/*
 * Particle view description that adds frequency and amplitude values.
 */
package com.GalraLia.Base.Objects.Descriptions;

public class ViewSinParticlesBodyDescription extends ViewParticlesBodyDescription {
	private static final long serialVersionUID = 1L;
	
	public float frequency;
	public float amplitude;

	public ViewSinParticlesBodyDescription() {
		super();
	}
}
