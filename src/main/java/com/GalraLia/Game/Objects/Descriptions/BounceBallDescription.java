/*
 * Data holder for a bounce ball; the constructor only forwards the name key, so force, timing and
 * both body ids start at zero.
 */
package com.GalraLia.Game.Objects.Descriptions;

import com.GalraLia.Base.Resources.Keys.StringResourceKey;

public class BounceBallDescription extends StaticObjectDescription
{
	private static final long serialVersionUID = 1L;
	
	public BounceBallDescription(StringResourceKey nameKey)
	{
		super(nameKey);
	}
	public float force;
	public long forceCoeffIncMs;
	public int zoneBodyId;
	public int mainBodyId;
}
