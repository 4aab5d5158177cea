package com.GalraLia.Base.Providers.Methods;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Providers.IDataProvider;

/**
 * Provider method with a typed argument; an exception from onCall is passed to
 * GameContext.errors.
 *
 * @param <T> Type of the argument the view passes
 */
public abstract class ProviderMethod<T> implements IProviderMethod {
	private static final long serialVersionUID = 1L;

	private final MethodType type;

	/**
	 * @param provider The provider the method is added to
	 * @param type Type of event the method handles
	 */
	public ProviderMethod(IDataProvider<?> provider, MethodType type) {
		this.type = type;
	}

	@Override
	public MethodType getType() {
		return type;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void call(Object args) {
		try {
			onCall((T) args);
		} catch (Exception e) {
			GameContext.errors.error(e);
		}
	}

	protected abstract void onCall(T data) throws Exception;
}
