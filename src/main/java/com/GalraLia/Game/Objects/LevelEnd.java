/*
 * A static marker object that refuses collision with every partner. It still forwards collision
 * callbacks to the partner's onCollideWith(LevelEnd) overload.
 */
package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Game.Objects.Descriptions.StaticObjectDescription;

public class LevelEnd extends StaticObjectBase<StaticObjectDescription, Properties>
{
	// region fields

	// region initialized

	private static final long serialVersionUID = 1L;

	// endregion

	// endregion

	// region constructor

	public LevelEnd(CreateType createType, String descriptionName, Properties properties)
	{
		super(createType, descriptionName, properties);
	}

	// endregion

	// region protected methods

	@Override
	protected boolean canCollide(GameObject<?, ?> other, IBody thisBody, IBody otherBody)
	{
		// Returns false without asking the partner, so no canCollideWith(LevelEnd) override is
		// consulted from this side.
		return false;
	}

	@Override
	protected void onCollide(
			Contact contact,
			GameObject<?, ?> other,
			IBody thisBody, IBody otherBody)
	{
		other.onCollideWith(contact, this, otherBody, thisBody);
	}

	// endregion
}
