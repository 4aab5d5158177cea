/*
 * Models the player-controlled bucket. It applies jump and sideways forces to its main body,
 * switches animation parts through the state indices below, and tracks health capped at the
 * description's maximum. It holds one active and one passive skill. Collisions reach it by double
 * dispatch through GameObject, and every pair involving the bucket ends in
 * BucketContext.physics.collide with the bucket first. There the nested GameArbiter, registered
 * while the bucket is initialized, turns hazard contacts into throttled, skill-filtered damage and
 * activator contacts into the activatorExist flag.
 */
package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Common.Observable;
import com.GalraLia.Base.Common.ObservableT;
import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Descriptions.AxeDescription;
import com.GalraLia.Game.Objects.Descriptions.BucketDescription;
import com.GalraLia.Game.Objects.Descriptions.RockDescription;
import com.GalraLia.Game.Objects.Descriptions.StaticObjectDescription;
import com.GalraLia.Game.Physics.PhysicsArbiter;
import com.GalraLia.Game.Skills.Active.IActiveSkill;
import com.GalraLia.Game.Skills.Passive.IPassiveSkill;
import com.GalraLia.Game.Skills.Skills;

public class Bucket extends GameObject<BucketDescription, Properties>
{
	// region constants

	public static final int normalState = 0;
	/**
	 * Part indices passed to enablePart and isPartEnabled. jump and the move methods start a new
	 * part only while normalState is enabled, and each end part follows only its matching start
	 * part.
	 */
	public static final int fallStartState = 1;
	public static final int fallEndState = 2;
	public static final int rightStartState = 3;
	public static final int rightEndState = 4;
	public static final int leftStartState = 5;
	public static final int leftEndState = 6;
	public static final int heroUp = 7;

	// endregion

	// region fields

	// region initialized

	private static final long serialVersionUID = 1L;

	/**
	 * Each skill can be set only once. activate, deactivate, isSkillActive and jump call methods
	 * on activeSkill, and jump also on passiveSkill, so both must be set before those calls.
	 */
	private IActiveSkill activeSkill;
	private IPassiveSkill passiveSkill;

	/**
	 * True from an activator contact until activate clears it; onActivatorsChanged fires only when
	 * this flag actually changes.
	 */
	private boolean activatorExist;
	/**
	 * Starts at the description's health. addHealth caps it there but sets no lower limit.
	 */
	private float health;
	private Skills skills;

	// endregion

	// region transient

	private transient GameArbiter arbiter;

	/**
	 * Fired by addHealth with the positive amount lost, e.g. addHealth(-15) fires 15.
	 */
	public final transient ObservableT<Float> onHealthDecreased = new ObservableT<Float>(this, "bucket.onHealthDecreased");
	public final transient Observable onActivated = new Observable(this, "bucket.onActivated");
	public final transient Observable onDeactivated = new Observable(this, "bucket.onDeactivated");
	public final transient Observable onActivatorsChanged = new Observable(this, "bucket.onActivatorsChanged");

	// endregion

	// endregion

	// region constructor

	public Bucket(
			CreateType createType,
			String descriptionName,
			Properties properties)
	{
		super(createType, descriptionName, properties);

		BucketDescription description = getDescription();
		// Health starts full, at the description maximum.
		this.health = description.health;

		this.skills = new Skills();
	}

	// endregion

	// region protected methods

	@Override
	protected void onInitialized()
	{
		super.onInitialized();

		// The arbiter is keyed by this object's id and added to the shared physics, and
		// onUninitialized removes the same instance, so damage timing is kept per bucket.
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
		// Double dispatch: the static type of this selects the partner's canCollideWith(Bucket,
		// ...) overload, with the body arguments swapped to the partner's point of view.
		return other.canCollideWith(this, otherBody, thisBody);
	}

	@Override
	protected void onCollide(
			Contact contact,
			GameObject<?, ?> other,
			IBody thisBody, IBody otherBody)
	{
		// Reaches the partner's onCollideWith(Bucket, ...) overload. Partners that handle buckets
		// forward back to physics.collide with the bucket first.
		other.onCollideWith(contact, this, otherBody, thisBody);
	}

	@Override
	protected void onCollideWith(
			Contact contact,
			StaticObject staticObject,
			IBody thisBody, IBody staticBody)
	{
		// Each overload here passes the bucket as the first object, so the arbiters see the same
		// argument order whichever side started the dispatch.
		BucketContext.physics.collide(contact, this, thisBody, staticObject, staticBody);
	}

	@Override
	protected void onCollideWith(
			Contact contact,
			Activator activator,
			IBody thisBody, IBody starBody)
	{
		BucketContext.physics.collide(contact, this, thisBody, activator, starBody);
	}

	@Override
	protected void onCollideWith(
			Contact contact,
			AidKit aidKit,
			IBody thisBody, IBody aidKitBody)
	{
		BucketContext.physics.collide(contact, this, thisBody, aidKit, aidKitBody);
	}

	@Override
	protected void onCollideWith(
			Contact contact,
			UnstableObject unstableObject,
			IBody thisBody, IBody unstableStaticBody)
	{
		BucketContext.physics.collide(contact, this, thisBody, unstableObject, unstableStaticBody);
	}

	@Override
	protected void onCollideWith(
			Contact contact, Rock rock,
			IBody thisBody, IBody rockBody)
	{
		BucketContext.physics.collide(contact, this, thisBody, rock, rockBody);
	}

	@Override
	protected void onCollideWith(
			Contact contact,
			BounceBall bounceBall,
			IBody thisBody, IBody bounceBallBody)
	{
		BucketContext.physics.collide(contact, this, thisBody, bounceBall, bounceBallBody);
	}

	@Override
	protected void onCollideWith(
			Contact contact,
			DamageBall damageBall,
			IBody thisBody, IBody damageBallBody)
	{
		BucketContext.physics.collide(contact, this, thisBody, damageBall, damageBallBody);
	}

	@Override
	protected void onCollideWith(
			Contact contact, Coin coin,
			IBody thisBody, IBody coinBody)
	{
		BucketContext.physics.collide(contact, this, thisBody, coin, coinBody);
	}

	@Override
	protected void onCollideWith(
			Contact contact, Axe axe,
			IBody thisBody, IBody axeBody)
	{
		BucketContext.physics.collide(contact, this, thisBody, axe, axeBody);
	}

	// endregion

	// region public methods

	// region methods

	public void setActiveSkill(IActiveSkill value)
	{
		if (this.activeSkill != null)
		{
			// A second call throws before anything is added to skills.
			throw new IllegalArgumentException("active already set");
		}

		this.activeSkill = value;

		// Also added to the shared Skills list, which the arbiter consults for hazard damage and
		// activator contacts.
		this.skills.add(value);

		this.bind(this.activeSkill);
	}

	public void setPassiveSkill(IPassiveSkill value)
	{
		if (this.passiveSkill != null)
		{
			throw new IllegalArgumentException("passive already set");
		}

		this.passiveSkill = value;

		this.skills.add(value);

		this.bind(this.passiveSkill);
	}

	public Skills getSkills()
	{
		return this.skills;
	}

	public boolean isActivatorExist()
	{
		return this.activatorExist;
	}

	public boolean isSkillActive()
	{
		return this.activeSkill.isActive();
	}

	public void activate()
	{
		// Activating an already active skill returns early, so the activator is not consumed a
		// second time.
		if (this.activeSkill.isActive())
		{
			return;
		}

		// Activation consumes the activator but does not require one. The flag is cleared, with
		// onActivatorsChanged firing only if it was set, before the skill starts and onActivated
		// fires.
		this.removeActivator();

		this.activeSkill.activate();

		this.onActivated.run();
	}

	public void deactivate()
	{
		if (!this.activeSkill.isActive())
		{
			return;
		}

		this.activeSkill.deactivate();

		this.onDeactivated.run();
	}

	private void addActivator()
	{
		// Fires only on a false-to-true change, so repeated activator contacts raise the event
		// once.
		boolean prev = this.activatorExist;
		this.activatorExist = true;

		if (!prev)
		{
			this.onActivatorsChanged.run();
		}
	}

	private void removeActivator()
	{
		boolean prev = this.activatorExist;
		this.activatorExist = false;

		if (prev)
		{
			this.onActivatorsChanged.run();
		}
	}

	public void jump()
	{
		BucketDescription description = this.getDescription();

		IBody mainBody = this.getMainBody();
		// Upward push of jumpForce on the main body; each jump also costs health.
		mainBody.addForce(0.0f, description.jumpForce);

		float damage = description.jumpPenalty;

		// The penalty is filtered by the active skill, then the passive one, and the result is
		// subtracted from health. This bypasses the Skills list and the arbiter cooldown.
		damage = this.activeSkill.processJumpDamage(damage);

		damage = this.passiveSkill.processJumpDamage(damage);

		this.addHealth(-damage);

		// The up part starts only from the normal part, so a jump while falling or moving keeps
		// the current part.
		if (this.isPartEnabled(normalState))
		{
			this.enablePart(heroUp);
		}
	}

	public void moveLeft()
	{
		BucketDescription description = this.getDescription();

		IBody mainBody = this.getBody(description.mainBodyId);
		// Same body as getMainBody; the force is horizontal only.
		mainBody.addForce(-description.sideForce, 0.0f);

		if (this.isPartEnabled(normalState))
		{
			this.enablePart(leftStartState);
		}
	}

	public void moveLeftEnd()
	{
		// Ends the left movement only if it was started; without a matching start nothing changes.
		if (this.isPartEnabled(leftStartState))
		{
			this.enablePart(leftEndState);
		}
	}

	public void moveRight()
	{
		BucketDescription description = this.getDescription();

		IBody mainBody = this.getBody(description.mainBodyId);
		mainBody.addForce(description.sideForce, 0.0f);

		if (this.isPartEnabled(normalState))
		{
			this.enablePart(rightStartState);
		}
	}

	public void moveRightEnd()
	{
		if (this.isPartEnabled(rightStartState))
		{
			this.enablePart(rightEndState);
		}
	}

	public IBody getMainBody()
	{
		BucketDescription description = this.getDescription();

		return this.getBody(description.mainBodyId);
	}

	public void addHealth(float value)
	{
		this.health += value;

		BucketDescription description = this.getDescription();

		// Caps at the maximum: health 90, maximum 100, addHealth(25) gives 115, then 100. There is
		// no lower clamp, so health can go below zero.
		if (this.health > description.health)
		{
			this.health = description.health;
		}

		// Decided on the requested value, not on the change left after capping; a positive value
		// never fires.
		if (value < 0)
		{
			this.onHealthDecreased.run(-value);
		}
	}

	public float getHealth()
	{
		return this.health;
	}

	// endregion

	// endregion

	// region private types

	private static class GameArbiter extends PhysicsArbiter
	{
		// region constants

		private static final long minDelayMs = 1000L;

		// endregion

		// region fields

		private long lastCollideMs = -1L;

		// endregion

		// region constructor

		GameArbiter(Long id)
		{
			super(id);
		}

		// endregion

		// region protected methods

		@Override
		protected void onCollide(
				Contact contact,
				Bucket bucket,
				IBody firstBody,
				StaticObject staticObject,
				IBody secondBody)
		{
			StaticObjectDescription description = staticObject.getDescription();

			// Static objects, rocks and axes all feed processDamage, so they share one cooldown.
			this.processDamage(bucket, description.damage);
		}

		@Override
		protected void onCollide(
				Contact contact,
				Bucket bucket,
				IBody bucketBody,
				Rock rock,
				IBody rockBody)
		{
			RockDescription description = rock.getDescription();

			this.processDamage(bucket, description.damage);
		}

		@Override
		protected void onCollide(
				Contact contact,
				Bucket bucket,
				IBody bucketBody,
				Axe axe,
				IBody axeBody)
		{
			AxeDescription axeDescription = axe.getDescription();
			BodyDescription bodyDescription = axeBody.getDescription();

			// Only the axe's designated body hurts; contact with its other bodies is ignored.
			if (axeDescription.axeBodyId == bodyDescription.id)
			{
				this.processDamage(bucket, axeDescription.damage);
			}
		}

		@Override
		protected void onCollide(
				Contact contact,
				Bucket bucket,
				IBody bucketBody,
				Activator activator,
				IBody starBody)
		{
			// Skills react first, then the flag is set and observers are notified.
			// processActivatorAdded runs on every contact, even when the flag is already true.
			bucket.skills.processActivatorAdded();

			bucket.addActivator();
		}

		// endregion

		// region private methods

		private void processDamage(Bucket bucket, float damage)
		{
			// Non-positive damage neither hurts nor restarts the cooldown.
			if (damage > 0)
			{
				long currentMs = System.currentTimeMillis();

				// -1 means no hit yet. The gap must exceed 1000 ms: a hit at 5000 applies, hits at
				// 5800 (gap 800) or exactly 6000 are dropped, and one at 6001 applies.
				if (this.lastCollideMs < 0 || (currentMs - this.lastCollideMs) > minDelayMs)
				{
					// The timer restarts before the skills filter the damage, so a hit absorbed to
					// zero still blocks the next second.
					this.lastCollideMs = currentMs;

					float processDamage = bucket.skills.processDamage(damage);

					// Only a positive remainder reaches addHealth, so skills can cancel a hit but
					// cannot heal through it.
					if (processDamage > 0)
					{
						bucket.addHealth(-processDamage);
					}
				}
			}
		}

		// endregion
	}

	// endregion
}
