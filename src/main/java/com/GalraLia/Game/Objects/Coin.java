/*
 * A collectible coin with two bodies: a main body that collects it and a zone body that reveals
 * it. Its nested arbiter, registered while the coin is initialized, receives bucket contacts
 * routed through physics.collide. Touching the main body fires onCollected and removes the coin
 * from the world. Touching the zone fires onShowed and enables the cloud part, and onCloudEnd
 * later switches to the visible part.
 */
package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Common.Observable;
import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Worlds.IWorld;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Descriptions.CoinDescription;
import com.GalraLia.Game.Physics.PhysicsArbiter;

public class Coin extends Collectible<CoinDescription, Properties>
{
	// region constants

	public static final int emptyState = 0;
	/**
	 * Part indices passed to enablePart: a zone contact enables cloudState and onCloudEnd enables
	 * visibleState.
	 */
	public static final int cloudState = 1;
	public static final int visibleState = 2;

	// endregion

	// region fields

	// region initialized

	private static final long serialVersionUID = 1L;

	// endregion

	// region transient

	private transient GameArbiter arbiter;

	public final transient Observable onShowed = new Observable(this, "Coin.onShowed");

	// endregion

	// endregion

	// region constructor

	public Coin(CreateType createType, String descriptionName, Properties properties)
	{
		super(createType, descriptionName, properties);
	}

	// endregion

	// region protected methods

	@Override
	protected void onInitialized()
	{
		super.onInitialized();

		this.arbiter = new GameArbiter(this.getId());
		BucketContext.physics.addArbiter(this.arbiter);
	}

	@Override
	protected void onUninitialized()
	{
		BucketContext.physics.removeArbiter(this.arbiter);

		super.onUninitialized();
	}

	// endregion

	// region public methods

	public IBody getMainBody()
	{
		CoinDescription description = this.getDescription();

		return this.getBody(description.mainBodyId);
	}

	public IBody getZoneBody()
	{
		CoinDescription description = this.getDescription();

		return this.getBody(description.zoneBodyId);
	}

	public void onCloudEnd()
	{
		// Enables the visible part without checking that the cloud part was shown.
		this.enablePart(visibleState);
	}

	@Override
	protected boolean canCollide(GameObject<?, ?> other, IBody thisBody, IBody otherBody)
	{
		return other.canCollideWith(this, otherBody, thisBody);
	}

	@Override
	protected void onCollide(
			Contact contact,
			GameObject<?, ?> other,
			IBody thisBody, IBody otherBody)
	{
		other.onCollideWith(contact, this, otherBody, thisBody);
	}

	@Override
	protected void onCollideWith(
			Contact contact,
			Bucket bucket,
			IBody thisBody, IBody bucketBody)
	{
		// Reorders the pair so the bucket comes first, matching Bucket's own forwarding.
		BucketContext.physics.collide(contact, bucket, bucketBody, this, thisBody);
	}

	// endregion

	// region private types

	private static class GameArbiter extends PhysicsArbiter
	{
		// region constructor

		GameArbiter(Long id)
		{
			super(id);
		}

		// endregion

		// region public methods

		@Override
		public void onCollide(
				Contact contact,
				Bucket bucket,
				IBody bucketBody,
				Coin coin,
				IBody coinBody)
		{
			IBody mainBody = coin.getMainBody();
			IBody zoneBody = coin.getZoneBody();

			// Bodies are matched by reference, and contact on any other coin body does nothing.
			// onCollected fires before removal, while the coin is still in the world. Zone
			// contacts have no cooldown, so each one fires onShowed again.
			if (mainBody == coinBody)
			{
				coin.onCollected.run();

				IWorld world = BucketContext.content.getWorld();
				world.remove(coin);
			}
			else if (zoneBody == coinBody)
			{
				coin.onShowed.run();

				coin.enablePart(cloudState);
			}
		}

		// endregion
	}

	// endregion
}
