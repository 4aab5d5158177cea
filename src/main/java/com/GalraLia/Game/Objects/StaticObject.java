/*
 * StaticObject is a fixed object that uses StaticObjectBase to track its vertical extent. It takes
 * part in the same double dispatch as the other game objects. For bucket and rock pairs it calls
 * the shared physics collide. It uses the same argument order as Rock, so the physics gets the
 * pair in one order whichever side dispatches.
 */
package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Descriptions.StaticObjectDescription;

/**
 * Static object.
 * 
 */
public class StaticObject extends
		StaticObjectBase<StaticObjectDescription, Properties> {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates instance from specified.
	 * 
	 * @param type
	 *            - the creation type.
	 * @param descName
	 *            - the name of description.
	 * @param properties
	 *            - properties.
	 */
	public StaticObject(CreateType type, String descName,
			Properties properties) {
		super(type, descName, properties);
	}

	@Override
	protected boolean canCollide(GameObject<?, ?> other, IBody thisBody,
			IBody otherBody) {
		// The body arguments are swapped so the other object sees itself first.
		return other.canCollideWith(this, otherBody, thisBody);
	}

	@Override
	protected void onCollide(Contact contact, GameObject<?, ?> other,
			IBody thisBody, IBody otherBody) {
		other.onCollideWith(contact, this, otherBody, thisBody);
	}

	@Override
	protected void onCollideWith(Contact contact, Bucket bucket,
			IBody thisBody, IBody bucketBody) {
		// The bucket goes first, as in Rock's overload.
		BucketContext.physics.collide(contact, bucket, bucketBody, this, thisBody);
	}

	@Override
	protected void onCollideWith(Contact contact, Rock rock, IBody thisBody,
			IBody rockBody) {
		// The static object goes before the rock, as in Rock.onCollideWith for a StaticObject.
		BucketContext.physics.collide(contact, this, thisBody, rock, rockBody);
	}
}
