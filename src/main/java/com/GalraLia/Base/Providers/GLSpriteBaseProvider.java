/*
 * Adds a color coefficient to sprite render data, defaulting to (1, 1, 1), and the sprite
 * providers extend it. The setters change the stored vector in place, and set copies its
 * components into the Data's color vector.
 */
package com.GalraLia.Base.Providers;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Renderable.GL.GLSpriteBase;

public class GLSpriteBaseProvider<TData extends GLSpriteBase.Data> extends SetRenderableDataProvider<TData> {
	private static final long serialVersionUID = 1L;

	private Vector3 colorCoefficients;

	public GLSpriteBaseProvider(Class<TData> type) {
		super(type);
		colorCoefficients = Vector3.getInstance(1f, 1f, 1f);
	}

	@Override
	public void set(TData data) {
		super.set(data);
		data.colorCoefficients.setFrom(colorCoefficients);
	}

	public void setColorCoefficients(Vector3 coeffs) {
		colorCoefficients.setFrom(coeffs);
	}

	public void setColorCoefficients(float r, float g, float b, float a) {
		colorCoefficients.setFrom(r, g, b, a);
	}
}
