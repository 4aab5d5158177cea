/*
 * Data holder for a bucket; unlike most descriptions here it extends Description directly, so it
 * has no inherited damage field.
 */
package com.GalraLia.Game.Objects.Descriptions;

import com.GalraLia.Base.Objects.Descriptions.Description;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

public class BucketDescription extends Description
{
	private static final long serialVersionUID = 1L;
	
	public BucketDescription(StringResourceKey objectName)
	{
		super(objectName);
	}
	
	public int mainBodyId;
	public float sideForce;
	public float jumpForce;
	public float jumpPenalty;
	public float health;
	/**
	 * Null until assigned, since the constructor does not build it.
	 */
	public BucketAttachDescription attachDescription;
}
