/*
 * Plain data holder for an axe: the name key goes to the parent constructor, and every other field
 * is public and stays zero until something assigns it.
 */
package com.GalraLia.Game.Objects.Descriptions;

import com.GalraLia.Base.Resources.Keys.StringResourceKey;

public class AxeDescription extends StaticObjectDescription
{
	private static final long serialVersionUID = 1L;

	public AxeDescription(StringResourceKey nameKey)
	{
		super(nameKey);
	}
	
	public float angleSpeed;
	public int startDirection;
	public int minAngle;
	public int maxAngle;
	public int mainBodyId;
	public int axeBodyId;
}
