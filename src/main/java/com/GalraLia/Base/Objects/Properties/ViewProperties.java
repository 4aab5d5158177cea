/*
 * Serializable per-instance record holding only the id of the view description it matches.
 */
package com.GalraLia.Base.Objects.Properties;

import java.io.Serializable;

public class ViewProperties implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int id;
}
