/*
 * Data holder for a coin: the name key goes to the parent, and two public body ids start at zero.
 */
package com.GalraLia.Game.Objects.Descriptions;

import com.GalraLia.Base.Resources.Keys.StringResourceKey;

public class CoinDescription extends StaticObjectDescription
{
	private static final long serialVersionUID = 1L;

	public CoinDescription(StringResourceKey objectName)
	{
		super(objectName);
	}

	public int mainBodyId;
	public int zoneBodyId;
}
