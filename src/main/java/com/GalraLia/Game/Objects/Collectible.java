/*
 * Abstract base for static objects that can be picked up. It adds only the onCollected observable,
 * which Coin fires just before it removes itself from the world.
 */
package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Common.Observable;
import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Game.Objects.Descriptions.StaticObjectDescription;

public abstract class Collectible<TDescription extends StaticObjectDescription, TProperties extends Properties> extends StaticObjectBase<TDescription, TProperties>
{
	// region fields

	// region transient

	public final transient Observable onCollected = new Observable(this, "Collectible.onCollected");

	// endregion

	// endregion

	// region constructor

	public Collectible(CreateType createType, String descriptionName, TProperties properties)
	{
		super(createType, descriptionName, properties);
	}

	// endregion
}
