/*
 * Abstract base for game world objects that turns the engine's collision callbacks into double
 * dispatch. The final canCollide and onCollide cast the partner to GameObject and call the
 * abstract per-subclass versions. Each subclass then calls the partner's canCollideWith or
 * onCollideWith overload, chosen at compile time by its own type, with the bodies swapped. By
 * default every pair may collide and every collision is ignored, so a subclass overrides only the
 * pairs it handles.
 */
package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Descriptions.Description;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;

public abstract class GameObject<TDescription extends Description, TProperties extends Properties> extends WorldObject<TDescription, TProperties>
{
	// region fields

	private static final long serialVersionUID = 1L;

	// endregion

	// region constructor

	protected GameObject(CreateType createType, String descriptionName, TProperties properties)
	{
		super(createType, descriptionName, properties);
	}

	// endregion

	// region protected methods

	@Override
	public final boolean canCollide(WorldObject<?, ?> other, IBody thisBody, IBody otherBody)
	{
		// The partner must be a GameObject; otherwise this cast throws ClassCastException.
		return this.canCollide((GameObject<?, ?>)other, thisBody, otherBody);
	}

	/**
	 * An override returning false vetoes contact with that partner type. The first body argument
	 * belongs to this object and the second to the partner.
	 */
	protected boolean canCollideWith(Bucket bucket, IBody thisBody, IBody bucketBody)
	{
		return true;
	}

	protected boolean canCollideWith(Rope rope, IBody thisBody, IBody ropeBody)
	{
		return true;
	}

	protected boolean canCollideWith(StaticObject staticObject, IBody thisBody, IBody staticBody)
	{
		return true;
	}

	protected boolean canCollideWith(Activator activator, IBody thisBody, IBody starBody)
	{
		return true;
	}

	protected boolean canCollideWith(AidKit aidKit, IBody thisBody, IBody aidKitBody)
	{
		return true;
	}

	protected boolean canCollideWith(UnstableObject unstableObject, IBody thisBody, IBody unstableStaticBody)
	{
		return true;
	}

	protected boolean canCollideWith(Rock rock, IBody thisBody, IBody rockBody)
	{
		return true;
	}

	protected boolean canCollideWith(BounceBall bounceBall, IBody thisBody, IBody bounceBallBody)
	{
		return true;
	}

	protected boolean canCollideWith(DamageBall damageBall, IBody thisBody, IBody damageBallBody)
	{
		return true;
	}

	protected boolean canCollideWith(Coin coin, IBody thisBody, IBody coinBody)
	{
		return true;
	}

	protected boolean canCollideWith(Axe axe, IBody thisBody, IBody axeBody)
	{
		return true;
	}

	protected boolean canCollideWith(LevelEnd levelEnd, IBody thisBody, IBody levelEndBody)
	{
		return true;
	}

	@Override
	public final void onCollide(
			Contact contact,
			WorldObject<?, ?> other,
			IBody thisBody, IBody otherBody)
	{
		this.onCollide(contact, (GameObject<?, ?>) other, thisBody, otherBody);
	}

	/**
	 * Empty by default. Overrides in the hazard and pickup classes forward to
	 * BucketContext.physics.collide with the bucket first.
	 */
	protected void onCollideWith(
			Contact contact,
			Bucket bucket,
			IBody thisBody, IBody bucketBody)
	{
	}

	protected void onCollideWith(
			Contact contact,
			Rope rope,
			IBody thisBody, IBody ropeBody)
	{
	}

	protected void onCollideWith(
			Contact contact,
			StaticObject staticObject,
			IBody thisBody, IBody staticBody)
	{
	}

	protected void onCollideWith(
			Contact contact,
			Activator activator,
			IBody thisBody, IBody starBody)
	{
	}

	protected void onCollideWith(
			Contact contact,
			AidKit aidKit,
			IBody thisBody, IBody aidKitBody)
	{
	}

	protected void onCollideWith(
			Contact contact,
			UnstableObject unstableObject,
			IBody thisBody, IBody unstableStaticBody)
	{
	}

	protected void onCollideWith(
			Contact contact, Rock rock,
			IBody thisBody, IBody rockBody)
	{
	}

	protected void onCollideWith(
			Contact contact,
			BounceBall bounceBall,
			IBody thisBody, IBody bounceBallBody)
	{
	}

	protected void onCollideWith(
			Contact contact,
			DamageBall damageBall,
			IBody thisBody, IBody damageBallBody)
	{
	}

	protected void onCollideWith(
			Contact contact, Coin coin,
			IBody thisBody, IBody coinBody)
	{
	}

	protected void onCollideWith(
			Contact contact, Axe axe,
			IBody thisBody, IBody axeBody)
	{
	}

	protected void onCollideWith(
			Contact contact,
			LevelEnd levelEnd,
			IBody thisBody, IBody levelEndBody)
	{
	}

	/**
	 * Subclasses typically return other.canCollideWith(this, otherBody, thisBody), so overload
	 * resolution picks the partner's handler for their own type.
	 */
	protected abstract boolean canCollide(GameObject<?, ?> other, IBody thisBody, IBody otherBody);

	protected abstract void onCollide(
			Contact contact,
			GameObject<?, ?> other,
			IBody thisBody, IBody otherBody);

	// endregion
}
