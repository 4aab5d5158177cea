/*
 * Serializable base record carrying a final integer id, extended by the body, joint, view and
 * effect descriptions.
 */
package com.GalraLia.Base.Objects.Descriptions;

import java.io.Serializable;

public class BindableDescription implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public final int id;
	
	public BindableDescription(int id) {
		this.id = id;
	}
}
