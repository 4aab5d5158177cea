/*
 * Adds a figure mode and line thickness to the render data on top of the shared transform
 * settings. Subclasses call set so these values are written after the base fields.
 */
package com.GalraLia.Base.Providers;

import com.GalraLia.Base.Renderable.GL.GLFigureBase;
import com.GalraLia.Base.Resources.Sources.FigureMode;

public abstract class GLFigureBaseProvider<TData extends GLFigureBase.Data> extends SetRenderableDataProvider<TData> {
	private static final long serialVersionUID = 1L;

	private FigureMode figureMode;
	private float thickness;

	public GLFigureBaseProvider(Class<TData> dataClass, FigureMode figureMode) {
		super(dataClass);
		this.figureMode = figureMode;
		// The thickness is 2 unless setThickness changes it.
		this.thickness = 2;
	}

	@Override
	public void set(TData data) {
		super.set(data);
		data.figureMode = figureMode;
		data.thickness = thickness;
	}

	public void setFigureMode(FigureMode value) {
		figureMode = value;
	}

	public void setThickness(float value) {
		thickness = value;
	}
}
