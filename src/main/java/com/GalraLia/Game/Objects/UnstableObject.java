/*
 * UnstableObject becomes active the first time a bucket hits it and then starts a subprogram that
 * spawns rocks again and again. A non-transient flag makes sure at most one subprogram is created
 * per object. On each update, the subprogram takes an anchor point and spawns the next rock type
 * from the description at that point plus a random offset. It also gives the rock a random torque
 * and waits spawnPeriodMs. Other collisions use the same dispatch and argument order as
 * StaticObject.
 */
package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Subprograms.Subprogram;
import com.GalraLia.Base.Worlds.IWorld;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Descriptions.RockDescription;
import com.GalraLia.Game.Objects.Descriptions.UnstableObjectDescription;
import com.GalraLia.Game.Physics.PhysicsArbiter;
import com.GalraLia.Game.Worlds.GameWorld;

import java.util.Random;

/**
 * Unstable object.
 * 
 */
public class UnstableObject extends
		StaticObjectBase<UnstableObjectDescription, Properties> {

	/**
	 * State: active.
	 */
	public static final int activeState = 0;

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
	public UnstableObject(CreateType type, String descName,
			Properties properties) {
		super(type, descName, properties);
	}

	private static final long serialVersionUID = 1L;

	@Override
	protected void onInitialized() {
		super.onInitialized();
		BucketContext.physics.addArbiter(arbiter = new GameArbiter(getId()));
	}

	@Override
	protected void onUninitialized() {
		BucketContext.physics.removeArbiter(arbiter);
		super.onUninitialized();
	}

	private static class GameArbiter extends PhysicsArbiter {

		GameArbiter(Long objectId) {
			super(objectId);
		}

		@Override
		protected void onCollide(Contact contact, Bucket bucket, IBody bucketBody, 
				UnstableObject unstableObject, IBody unstableObjectBody) {
			// The flag is set before the subprogram is bound, so further bucket hits do nothing.
			if (!unstableObject.subprogramCreated) {
				unstableObject.subprogramCreated = true;
				unstableObject.enablePart(activeState);
				IWorld world = BucketContext.content.getWorld();
				world.bind(new ActiveSubprogram(unstableObject));
			}
		}
	}

	private static class ActiveSubprogram extends Subprogram {

		/**
		 * Keeps the main body's x position at creation, for use once the object is no longer
		 * enabled.
		 */
		ActiveSubprogram(UnstableObject object) {
			this.object = object;
			this.random = new Random();
			UnstableObjectDescription description = this.object
					.getDescription();
			IBody body = this.object.getBody(description.mainBodyId);
			Vector2 position = body.getPosition();
			this.xPosition = position.getX();
		}

		private static final long serialVersionUID = 1L;

		private final UnstableObject object;
		private final float xPosition;
		private int nextRockType;

		private final Random random;

		@Override
		protected void onUpdate() {
			UnstableObjectDescription description = this.object
					.getDescription();

			// Spawn position.
			Vector2 position = Vector2.getInstance();
			// The finally block returns the vector from getInstance through release on every path,
			// including exceptions.
			try {
				// While enabled, rocks spawn at the main body's current position.
				if (this.object.isEnabled()) {
					IBody body = this.object.getBody(description.mainBodyId);
					position.setFrom(body.getPosition());
				} else {
					// Otherwise the spawn point uses the stored x and the height of the rope's
					// first segment. The cast throws if the current world is not a GameWorld.
					GameWorld world = (GameWorld) BucketContext.content
							.getWorld();
					Rope rope = world.getRope();
					IBody body = rope.getFirstSegment();
					Vector2 bodyPosition = body.getPosition();
					position.setX(xPosition);
					position.setY(bodyPosition.getY());
				}

				// Spawn the next rock type in order.
				String[] rockTypes = description.rockTypes;
				// Types are used in order and wrap around. For example, with three types the
				// indexes go 0, 1, 2, 0. An empty array throws here.
				String rockType = rockTypes[nextRockType];
				++nextRockType;
				if (nextRockType == rockTypes.length)
					nextRockType = 0;

				Rock rock = new Rock(this.object.getCreateType(), rockType,
						new Properties());
				// The random offset is applied first and the anchor position second.
				rock.move(getRandomShift(description.minSpawnPosition,
						description.maxSpawnPosition));
				// Spawn position.
				rock.move(position);

				IWorld world = BucketContext.content.getWorld();
				world.add(rock);

				// Random torque.
				RockDescription rockDesc = rock.getDescription();
				// The main body is looked up after the rock is added, and the torque is applied to
				// it.
				IBody rockBody = rock.getBody(rockDesc.mainBodyId);
				rockBody.addTorque(getRandomTorque(description.minTorque,
						description.maxTorque));

				// Sets the wait before the next update spawns another rock.
				delay(description.spawnPeriodMs);
			} finally {
				Vector2.release(position);
			}
		}

		private Vector2 getRandomShift(Vector2 min, Vector2 max) {
			// Each axis gets its own random factor in [0, 1). For example, min (-1, 0), max (1, 2)
			// and factors 0.5 and 0.25 give (2, 2) scaled to (1, 0.5), then (0, 0.5) after adding
			// min.
			Vector2 shift = max.getSubtract(min);
			shift.multiplyToX(random.nextFloat());
			shift.multiplyToY(random.nextFloat());
			shift.add(min);
			return shift;
		}

		private float getRandomTorque(float min, float max) {
			// The result lies in [min, max). For example, min 2, max 6 and a factor of 0.25 give
			// 3.
			float delta = max - min;
			delta *= random.nextFloat();
			return (min + delta);
		}
	}

	private transient GameArbiter arbiter;

	/**
	 * Not transient, so an object that was already triggered stays triggered after serialization.
	 */
	private boolean subprogramCreated;

	@Override
	protected boolean canCollide(GameObject<?, ?> other, IBody thisBody,
			IBody otherBody) {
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
		BucketContext.physics.collide(contact, bucket, bucketBody, this, thisBody);
	}

	@Override
	protected void onCollideWith(Contact contact, Rock rock, IBody thisBody,
			IBody rockBody) {
		BucketContext.physics.collide(contact, this, thisBody, rock, rockBody);
	}
}
