/*
 * Serializable per-instance placement for a body: the description id it matches, plus a position
 * offset and an angle that default to the origin and zero.
 */
package com.GalraLia.Base.Objects.Properties;

import com.GalraLia.Base.Common.Math.Vector2;

import java.io.Serializable;

public class BodyProperties implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public int id;
	public Vector2 position = new Vector2();
	public float angle = 0.0f;
	
	public BodyProperties(){
	}
}
