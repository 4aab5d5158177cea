/*
 * Serializable joint settings for a bucket attachment, seeded from a view joint description and
 * completed by assigning the remaining public fields.
 */
package com.GalraLia.Game.Objects.Descriptions;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Objects.Descriptions.ViewJointDescription;

import java.io.Serializable;

public class BucketAttachDescription implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Copies the image name and the four vertex references, so the Vector2 objects are shared with
	 * the source; localAnchor, frequencyHz and dampingRatio stay null or zero until set, and a
	 * null argument throws NullPointerException.
	 */
	public BucketAttachDescription(ViewJointDescription description)
	{
		imageName = description.imageName;
		vertex1 = description.vertex1;
		vertex2 = description.vertex2;
		vertex3 = description.vertex3;
		vertex4 = description.vertex4;
	}
	
	public String imageName;
	
	public Vector2 vertex1;
	public Vector2 vertex2;
	public Vector2 vertex3;
	public Vector2 vertex4;
	
	public Vector2 localAnchor;
	public float frequencyHz;
	public float dampingRatio;
}
