/*
 * View description for a joint that names its two linked bodies by id and holds four vertex
 * vectors.
 */
package com.GalraLia.Base.Objects.Descriptions;

import com.GalraLia.Base.Common.Math.Vector2;

public class ViewJointDescription extends ViewDescription {
	private static final long serialVersionUID = 1L;
	
	public int firstBodyId;
	public int secondBodyId;
	
	public Vector2 vertex1;
	public Vector2 vertex2;
	
	public Vector2 vertex3;
	public Vector2 vertex4;
	
	public ViewJointDescription() {
		super();
	}
}
