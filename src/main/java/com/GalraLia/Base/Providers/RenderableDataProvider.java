package com.GalraLia.Base.Providers;

import com.GalraLia.Base.Renderable.Renderable;

/**
 * Base of the providers that fill renderable data themselves (matrix and z index); subclasses call
 * super.set first.
 *
 * @param <TData> Type of renderable data
 */
public abstract class RenderableDataProvider<TData extends Renderable.Data> extends DataProvider<TData> {
	private static final long serialVersionUID = 1L;

	protected RenderableDataProvider(Class<TData> dataClass) {
		super(dataClass);
	}

	@Override
	public void set(TData data) {
		data.visible = true;
	}
}
