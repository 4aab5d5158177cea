package com.GalraLia.Base.Providers.Methods;

import com.GalraLia.Base.Renderable.IView;

import java.io.Serializable;

/**
 * Kind of event a view reports to its provider. Types are equal by id.
 */
public class MethodType implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int id;

	public MethodType(int id) {
		this.id = id;
	}

	/**
	 * Method that reports this type from the view to its provider once until reset. Only keeps
	 * the view, so it may be made in a field initializer of the view.
	 */
	public OnceViewMethod createOnce(IView view) {
		return new OnceViewMethod(this, view);
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj == null) {
			result = false;
		} else if (obj == this) {
			result = true;
		} else if (obj.getClass() == MethodType.class) {
			MethodType other = (MethodType) obj;
			result = id == other.id;
		}
		return result;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return "MethodType " + id;
	}
}
