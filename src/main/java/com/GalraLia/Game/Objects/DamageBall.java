/*
 * A static hazard that hurts the bucket while the bucket touches the hazard's zone body. Contacts
 * reach the nested arbiter through physics.collide with the bucket first. The arbiter ignores the
 * main body and subtracts the description's damage at most once per damageDelayMs, bypassing the
 * bucket's skills and its one-second damage cooldown.
 */
package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Descriptions.DamageBallDescription;
import com.GalraLia.Game.Physics.PhysicsArbiter;

public class DamageBall extends StaticObjectBase<DamageBallDescription, Properties>
{
	// region Fields

	// region initialized

	private static final long serialVersionUID = 1L;

	// endregion

	// region transient

	private transient GameArbiter arbiter;

	// endregion

	// endregion

	// region constructor

	public DamageBall(CreateType createType, String descriptionName, Properties properties)
	{
		super(createType, descriptionName, properties);
	}

	// endregion

	// region protected methods

	@Override
	protected void onInitialized()
	{
		super.onInitialized();

		// Each ball registers its own arbiter, so its delay timer is separate from those of other
		// balls and from the bucket's.
		this.arbiter = new GameArbiter(this.getId());
		BucketContext.physics.addArbiter(this.arbiter);
	}

	@Override
	protected void onUninitialized()
	{
		BucketContext.physics.removeArbiter(this.arbiter);

		super.onUninitialized();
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
		BucketContext.physics.collide(contact, bucket, bucketBody, this, thisBody);
	}

	// endregion

	// region Properties

	public IBody getMainBody()
	{
		DamageBallDescription description = this.getDescription();

		return this.getBody(description.mainBodyId);
	}

	public IBody getZoneBody()
	{
		DamageBallDescription description = this.getDescription();

		return this.getBody(description.zoneBodyId);
	}

	// endregion

	// region Nested Types

	private final static class GameArbiter extends PhysicsArbiter
	{
		// region Fields

		private long lastDamageMs = -1L;

		// endregion

		// region Constructors

		GameArbiter(Long id)
		{
			super(id);
		}

		// endregion

		// region Methods

		@Override
		protected void onCollide(
				Contact contact,
				Bucket bucket,
				IBody bucketBody,
				DamageBall damageBall,
				IBody damageBallBody)
		{
			// Only if zone was touched
			IBody zoneBody = damageBall.getZoneBody();
			// Compared by reference; main-body contacts return here without touching the timer.
			if (zoneBody != damageBallBody)
			{
				return;
			}

			DamageBallDescription description = damageBall.getDescription();

			long currentMs = System.currentTimeMillis();

			// -1 means no damage yet. The gap must be strictly greater than damageDelayMs: with
			// 500, hits at 2000 and 2501 both land, but one at 2500 does not.
			if (this.lastDamageMs < 0 || (currentMs - this.lastDamageMs) > description.damageDelayMs)
			{
				this.lastDamageMs = currentMs;

				// Applied directly rather than through bucket.skills.processDamage, so skills
				// cannot reduce it.
				bucket.addHealth(-description.damage);
			}
		}

		// endregion
	}

	// endregion
}
