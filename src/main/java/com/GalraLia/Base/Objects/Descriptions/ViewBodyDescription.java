/*
 * View description tied to a body by id, with a local 3D offset, a local angle and horizontal and
 * vertical flip flags.
 */
package com.GalraLia.Base.Objects.Descriptions;

import com.GalraLia.Base.Common.Math.Vector3;

public class ViewBodyDescription extends ViewDescription {
	private static final long serialVersionUID = 1L;
	
	public int bodyId;

	public Vector3 localPosition;
	public boolean flipX;
	public boolean flipY;
	public float localAngle;
	
	public ViewBodyDescription() {
		super();
	}
}
