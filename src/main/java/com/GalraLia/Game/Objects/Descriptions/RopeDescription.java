/*
 * Data holder for a rope: the parent receives the name key, and the segment spacing and the first
 * and last segment ids start at zero.
 */
package com.GalraLia.Game.Objects.Descriptions;

import com.GalraLia.Base.Objects.Descriptions.Description;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

public class RopeDescription extends Description
{
	private static final long serialVersionUID = 1L;

	public RopeDescription(StringResourceKey objectName)
	{
		super(objectName);
	}
	
	public float segmentsDistance;
	public int firstSegmentId;
	public int lastSegmentId;
}
