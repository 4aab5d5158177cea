/*
 * Shared parent for several descriptions here, adding a public damage value, zero by default, to
 * the name key kept by Description.
 */
package com.GalraLia.Game.Objects.Descriptions;

import com.GalraLia.Base.Objects.Descriptions.Description;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

public class StaticObjectDescription extends Description
{
	private static final long serialVersionUID = 1L;

	public StaticObjectDescription(StringResourceKey name)
	{
		super(name);
	}
	
	public float damage;
}
