/*
 * A collectible first-aid item: when the bucket touches it, it runs onCollected, adds the
 * description's heal amount to the bucket and removes itself from the world. Contacts reach that
 * reaction through double dispatch. canCollide and onCollide defer to the other object's
 * canCollideWith and onCollideWith. A Bucket then calls onCollideWith here, which forwards to
 * BucketContext.physics.collide with the bucket first. The arbiter that handles this is created
 * for this object's id in onInitialized and unregistered in onUninitialized.
 */
package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Worlds.IWorld;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Descriptions.AidKitDescription;
import com.GalraLia.Game.Physics.PhysicsArbiter;

public class AidKit extends Collectible<AidKitDescription, Properties> {
    private static class GameArbiter extends PhysicsArbiter {
        GameArbiter(Long id) {
            super(id);
        }

        @Override
        public void onCollide(Contact contact, Bucket bucket, IBody bucketBody, AidKit aidKit, IBody aidKitBody) {
            // The onCollected callback runs first, then healing is applied, then the kit is
            // removed from the world.
            aidKit.onCollected.run();
            AidKitDescription description = aidKit.getDescription();
            // The heal amount comes from the shared description, so every kit built from the same
            // description heals the same amount.
            bucket.addHealth(description.heal);
            IWorld world = BucketContext.content.getWorld();
            world.remove(aidKit);
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * Transient because it is rebuilt and registered under this object's id in every
     * onInitialized.
     */
    private transient GameArbiter arbiter;

    public AidKit(CreateType createType, String name, Properties properties) {
        super(createType, name, properties);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        this.arbiter = new GameArbiter(getId());
        BucketContext.physics.addArbiter(this.arbiter);
    }

    @Override
    protected void onUninitialized() {
        // Unregistered before the base teardown, the reverse of the registration order in
        // onInitialized.
        BucketContext.physics.removeArbiter(this.arbiter);
        super.onUninitialized();
    }

    @Override
    protected boolean canCollide(GameObject<?, ?> other, IBody thisBody, IBody otherBody) {
        // The other object decides, seeing its own body first and this AidKit as the typed
        // partner.
        return other.canCollideWith(this, otherBody, thisBody);
    }

    @Override
    protected void onCollide(Contact contact, GameObject<?, ?> other, IBody thisBody, IBody otherBody) {
        other.onCollideWith(contact, this, otherBody, thisBody);
    }

    @Override
    protected void onCollideWith(Contact contact, Bucket bucket, IBody thisBody, IBody bucketBody) {
        // The argument order matches GameArbiter.onCollide: the bucket and its body first, then
        // this kit and its body.
        BucketContext.physics.collide(contact, bucket, bucketBody, this, thisBody);
    }
}
