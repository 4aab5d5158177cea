/*
 * Contract for serializable engine objects that produce Serializable data, accept methods that can
 * be called by MethodType, and push their state with set.
 */
package com.GalraLia.Base.Providers;

import com.GalraLia.Base.IEngineObject;
import com.GalraLia.Base.Providers.Methods.IProviderMethod;
import com.GalraLia.Base.Providers.Methods.MethodType;

import java.io.Serializable;

public interface IDataProvider<TData extends Serializable> extends IEngineObject, Serializable {

	TData get();

	void addMethod(IProviderMethod method);

	void callMethod(MethodType type, Object args);

	void set();
}
