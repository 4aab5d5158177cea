/*
 * Serializable settings for one physics body. Its type and geometry name are fixed at
 * construction, while placement, static flag, material coefficients, density and the resolve flag
 * are public mutable fields that Body reads.
 */
package com.GalraLia.Base.Objects.Descriptions;

import com.GalraLia.Base.Common.Math.Vector2;

public class BodyDescription extends BindableDescription{
	private static final long serialVersionUID = 1L;
	
	public final String type;
	public final String geometryName;
	
	public Vector2 localPosition;
	public float localAngle;
	
	public boolean isStatic;
	public float restitution;
	public float staticFriction;	
	public float dynamicFriction;
	public float density;
	
	public boolean resolve;
	
	public BodyDescription(String type, String geometryName) {
		super(0);
		
		this.type = type;
		this.geometryName = geometryName;
	}
}
