/*
 * Supplies figure render data, namely the figure name, the chain flag and a color coefficient, on
 * top of the figure mode and thickness. Each set call writes the stored values into the given Data
 * object.
 */
package com.GalraLia.Base.Providers;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Renderable.GL.GLFigure;
import com.GalraLia.Base.Resources.Sources.FigureMode;

public class GLFigureProvider extends GLFigureBaseProvider<GLFigure.Data> {
	private static final long serialVersionUID = 1L;

	private String figure;
	/**
	 * chain starts out false, because no constructor sets it.
	 */
	private boolean chain;
	private Vector3 colorCoefficient;

	public GLFigureProvider(String figure, FigureMode figureMode) {
		super(GLFigure.Data.class, figureMode);
		this.figure = figure;
		// The default color coefficient is (1, 0, 0).
		this.colorCoefficient = new Vector3(1f, 0f, 0f);
	}

	@Override
	public void set(GLFigure.Data data) {
		super.set(data);
		data.figure = figure;
		data.chain = chain;
		// setFrom writes into the Data's own color vector and does not replace its reference.
		data.colorCoefficient.setFrom(colorCoefficient);
	}

	public void setFigure(String value) {
		figure = value;
	}

	public void setChain(boolean value) {
		chain = value;
	}

	public void setColorCoefficients(float r, float g, float b) {
		colorCoefficient.setFrom(r, g, b);
	}

	public void setColorCoefficients(float r, float g, float b, float a) {
		colorCoefficient.setFrom(r, g, b, a);
	}

	public void setColorCoefficients(Vector3 value) {
		colorCoefficient.setFrom(value);
	}
}
