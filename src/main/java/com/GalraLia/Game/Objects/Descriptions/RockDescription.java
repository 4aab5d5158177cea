/*
 * Data holder for a rock; it extends Description directly rather than StaticObjectDescription, so
 * its damage field is declared here.
 */
package com.GalraLia.Game.Objects.Descriptions;

import com.GalraLia.Base.Objects.Descriptions.Description;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

public class RockDescription extends Description
{
	private static final long serialVersionUID = 1L;

	public RockDescription(StringResourceKey objectName)
	{
		super(objectName);
	}
	
	public int mainBodyId;
	public float damage;
	public int maxCollisions;
}
