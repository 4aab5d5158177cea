/*
 * Data holder for a damage ball; besides the inherited damage value it keeps two body ids and a
 * delay stored as a float.
 */
package com.GalraLia.Game.Objects.Descriptions;

import com.GalraLia.Base.Resources.Keys.StringResourceKey;

public class DamageBallDescription extends StaticObjectDescription
{
	private static final long serialVersionUID = 1L;

	public DamageBallDescription(StringResourceKey objectName)
	{
		super(objectName);
	}
	
	public int mainBodyId;
	public int zoneBodyId;
	public float damageDelayMs;
}
