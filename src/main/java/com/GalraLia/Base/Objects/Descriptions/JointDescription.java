/*
 * Serializable settings for a joint linking two bodies by their description ids, with one anchor
 * vector per body and frequency and damping values.
 */
package com.GalraLia.Base.Objects.Descriptions;

import com.GalraLia.Base.Common.Math.Vector2;

public class JointDescription extends BindableDescription {
	private static final long serialVersionUID = 1L;

	public String type;
	
	public int firstBodyId;
	public int secondBodyId;
	
	public Vector2 firstAnchor;
	public Vector2 secondAnchor;
	
	public float frequencyHz;
	public float dampingRatio;
	
	public JointDescription(String jointType, int firstId, int secondId, Vector2 first, Vector2 second,
			float frequencyHz, float dampingRatio) {
		// Joints built through this constructor always carry base id zero.
		super(0);
		
		type = jointType;
		
		firstBodyId = firstId;
		secondBodyId = secondId;
		
		// Anchors come from Vector2.getInstance rather than being stored as the passed references.
		firstAnchor = Vector2.getInstance(first);
		secondAnchor = Vector2.getInstance(second);
		
		this.frequencyHz = frequencyHz;
		this.dampingRatio = dampingRatio;
	}
}
