package com.GalraLia.Base.Providers.Methods;

import java.io.Serializable;

/**
 * Callback a provider runs when its view reports an event of the method's type.
 */
public interface IProviderMethod extends Serializable {

	MethodType getType();

	void call(Object args);
}
