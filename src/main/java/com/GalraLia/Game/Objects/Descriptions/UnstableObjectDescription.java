/*
 * Data holder for an unstable object; besides inherited damage it keeps torque and spawn-position
 * ranges, a spawn period in milliseconds, and rock type names.
 */
package com.GalraLia.Game.Objects.Descriptions;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

public class UnstableObjectDescription extends StaticObjectDescription
{
	private static final long serialVersionUID = 1L;

	public UnstableObjectDescription(StringResourceKey objectName)
	{
		super(objectName);
	}
	
	public float minTorque;
	public float maxTorque;
	public Vector2 minSpawnPosition;
	public Vector2 maxSpawnPosition;
	/**
	 * Null until assigned.
	 */
	public String[] rockTypes;
	public int mainBodyId;
	
	public int spawnPeriodMs;
}
