/*
 * Writes a particle color coefficient, which defaults to opaque white, into particle render data
 * along with the shared transform fields.
 */
package com.GalraLia.Base.Providers;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Renderable.GL.GLParticles;

public class GLParticlesProvider extends SetRenderableDataProvider<GLParticles.Data>{
	private static final long serialVersionUID = 1L;

	private Vector3 colorCoefficient;

	public GLParticlesProvider() {
		super(GLParticles.Data.class);
		this.colorCoefficient = new Vector3(1f, 1f, 1f, 1f);
	}

	@Override
	public void set(GLParticles.Data data) {
		super.set(data);
		data.colorCoefficients.setFrom(colorCoefficient);
	}

	public void setColorCoefficients(Vector3 value) {
		colorCoefficient.setFrom(value);
	}
}
