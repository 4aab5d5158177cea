/*
 * Rock is a falling game object that counts hits from static and unstable objects and switches to
 * a collapsing state once the count reaches the description's limit. On initialization it
 * registers its own arbiter with the shared physics, and it removes that arbiter on
 * uninitialization. Collision handling is double dispatch: the generic canCollide and onCollide
 * hand the pair to the other object's typed overload, and the typed onCollideWith overloads here
 * pass the pair to the shared physics collide. The rock leaves the world when it touches the
 * bottom edge or when onCollapsed is called.
 */
package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Common.Observable;
import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Physics.Physics;
import com.GalraLia.Base.Worlds.IWorld;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Descriptions.RockDescription;
import com.GalraLia.Game.Physics.PhysicsArbiter;

/**
 * Role: rock.
 * 
 */
public class Rock extends GameObject<RockDescription, Properties> {

	/**
	 * State: body.
	 */
	public static final int bodyState = 0;
	/**
	 * State: particles.
	 */
	public static final int particlesState = 1;

	/**
	 * State: collapsing.
	 */
	public static final int collapsingState = 2;

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor. Creates instance from specified.
	 * 
	 * @param type
	 *            - the creation type.
	 * @param descName
	 *            - the name of description.
	 * @param properties
	 *            - properties.
	 */
	public Rock(CreateType type, String descName, Properties properties) {
		super(type, descName, properties);
	}

	/**
	 * Observable when rock becomes collapsed.
	 */
	public final transient Observable onCollapsing = new Observable(this,
			"rock.onCollapsing");

	@Override
	protected void onInitialized() {
		super.onInitialized();
		// The arbiter is built from this object's id and kept in a field so that onUninitialized
		// removes the same instance.
		BucketContext.physics.addArbiter(arbiter = new GameArbiter(getId()));
	}

	@Override
	protected void onUninitialized() {
		// The arbiter field is transient, so after deserialization it stays null until
		// onInitialized runs again.
		BucketContext.physics.removeArbiter(arbiter);
		super.onUninitialized();
	}

	private static class GameArbiter extends PhysicsArbiter {

		GameArbiter(Long objectId) {
			super(objectId);
		}

		/**
		 * A value of -1 means no hit has been counted yet, so the first hit is always counted.
		 */
		private long lastCollideMs = -1;

		/**
		 * Hits that come within this many milliseconds after the last counted hit are ignored.
		 */
		private static final long minDelayMs = 1000;

		@Override
		protected void onCollide(Contact contact,
				StaticObject staticObject, IBody staticObjectBody, Rock rock,
				IBody rockBody) {
			processDamage(rock);
		}

		@Override
		protected void onCollide(Contact contact,
				UnstableObject unstableObject, IBody unstableBody, Rock rock,
				IBody rockBody) {
			processDamage(rock);
		}

		private void processDamage(Rock rock) {
			long currentMs = System.currentTimeMillis();
			// The comparison is strict, and only counted hits move the window. For example, with a
			// hit counted at 5000 ms, a hit at 5800 or at 6000 is ignored, while a hit at 6001 is
			// counted.
			if (lastCollideMs < 0 || currentMs - lastCollideMs > minDelayMs) {
				lastCollideMs = currentMs;
				++rock.collidesCount;
				RockDescription description = rock.getDescription();
				// Equality fires the collapse once, when the count reaches maxCollisions exactly;
				// later hits go past it without firing again. A limit of zero or less is never
				// reached, because the count starts at 0 and only grows.
				if (description.maxCollisions == rock.collidesCount) {
					rock.enablePart(collapsingState);
					rock.onCollapsing.run();
				}
			}
		}
	}

	private transient GameArbiter arbiter;

	/**
	 * Not transient, so the hit count survives serialization, unlike the arbiter and its timing.
	 */
	private int collidesCount;

	@Override
	protected boolean canCollide(GameObject<?, ?> other, IBody thisBody,
			IBody otherBody) {
		// The other object's typed overload decides, with the body arguments swapped to match its
		// point of view.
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
		// The bucket and its body are passed first and the rock second.
		BucketContext.physics.collide(contact, bucket, bucketBody, this,
				thisBody);
	}

	@Override
	protected void onCollideWith(Contact contact, StaticObject staticObject,
			IBody thisBody, IBody staticObjectBody) {
		BucketContext.physics.collide(contact, staticObject, staticObjectBody,
				this, thisBody);
	}

	@Override
	protected void onCollideWith(Contact contact,
			UnstableObject unstableObject, IBody thisBody, IBody unstableBody) {
		BucketContext.physics.collide(contact, unstableObject, unstableBody,
				this, thisBody);
	}

	@Override
	public void onCollide(IBody body, int edges) {
		super.onCollide(body, edges);
		// At the bottom edge the rock leaves the world.
		if ((edges & Physics.bottomEdge) > 0) {
			IWorld world = BucketContext.content.getWorld();
			world.remove(this);
		}
	}

	/**
	 * Method is calling when rock is collapsed completely.
	 */
	public void onCollapsed() {
		// Removes the rock in the same way as reaching the bottom edge.
		IWorld world = BucketContext.content.getWorld();
		world.remove(this);
	}
}
