/*
 * Holds an aid kit's settings: the name key is passed up to the parent, and heal is a public float
 * that starts at zero.
 */
package com.GalraLia.Game.Objects.Descriptions;

import com.GalraLia.Base.Resources.Keys.StringResourceKey;

public class AidKitDescription extends StaticObjectDescription
{
	private static final long serialVersionUID = 1L;

	public AidKitDescription(StringResourceKey nameKey)
	{
		super(nameKey);
	}
	
	public float heal;
}
