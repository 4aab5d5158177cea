package com.GalraLia.Base.Providers;

import com.GalraLia.Base.EngineObject;
import com.GalraLia.Base.Providers.Methods.IProviderMethod;
import com.GalraLia.Base.Providers.Methods.MethodType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Hands a view's data from the content thread (set) to the GL thread (get). The data objects come
 * from a ring of three instances made with the data class and reused: set fills one that is
 * neither published nor being read, then publishes it, so get never sees a half-written one.
 *
 * @param <TData> Type of data, with a public no-argument constructor
 */
public abstract class DataProvider<TData extends Serializable> extends EngineObject implements IDataProvider<TData> {
	private static final long serialVersionUID = 1L;

	private static final int ringSize = 3;

	private final Class<TData> dataClass;
	private final Object[] ring;
	/**
	 * The last data set, null before the first set.
	 */
	private volatile Object current;
	/**
	 * The data the reader took last.
	 */
	private volatile Object reading;
	private final ArrayList<IProviderMethod> methods;

	protected DataProvider(Class<TData> dataClass) {
		this.dataClass = dataClass;
		this.ring = new Object[ringSize];
		this.methods = new ArrayList<>();
	}

	/**
	 * The last data set, or null before the first set (then nothing is drawn).
	 */
	@SuppressWarnings("unchecked")
	@Override
	public TData get() {
		Object data;
		// The data is taken only if it is still the published one after being marked as read;
		// the writer never picks the marked one afterwards.
		do {
			data = current;
			reading = data;
		} while (data != current);
		return (TData) data;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void set() {
		Object data = null;
		for (int i = 0; i < ringSize && data == null; i++) {
			if (ring[i] == null) {
				ring[i] = newData();
			}
			if (ring[i] != current && ring[i] != reading) {
				data = ring[i];
			}
		}
		set((TData) data);
		current = data;
	}

	/**
	 * Fills the data; it holds what was written into it on an earlier set.
	 */
	public abstract void set(TData data);

	@Override
	public void addMethod(IProviderMethod method) {
		methods.add(method);
	}

	/**
	 * Runs the methods of the type. A method may uninitialize this provider.
	 */
	@Override
	public void callMethod(MethodType type, Object args) {
		for (IProviderMethod method : methods.toArray(new IProviderMethod[0])) {
			if (method.getType().equals(type)) {
				method.call(args);
			}
		}
	}

	/**
	 * Drops the methods (they are added again on initialization) and the published data.
	 */
	@Override
	protected void onUninitialized() {
		methods.clear();
		current = null;
		super.onUninitialized();
	}

	private TData newData() {
		try {
			return dataClass.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("Can't create " + dataClass.getName(), e);
		}
	}
}
