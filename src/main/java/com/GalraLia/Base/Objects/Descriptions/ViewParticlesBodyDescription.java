/*
 * Body view description with particle settings: update timeout, count, x and y radii, start and
 * end point sizes and colours, an angle and a random length coefficient.
 */
package com.GalraLia.Base.Objects.Descriptions;

import com.GalraLia.Base.Common.Math.Vector3;

public class ViewParticlesBodyDescription extends ViewBodyDescription {
	private static final long serialVersionUID = 1L;
	
	public float updateTimeout;
	
	public int count;
	
	public float radiusX;
	public float radiusY;
	
	public float startPointSize;
	public float endPointSize;
	
	public Vector3 startColor;
	public Vector3 endColor;
	
	public int angle;
	public float randomLengthCoeff;
	
	public ViewParticlesBodyDescription() {
		super();
	}
}
