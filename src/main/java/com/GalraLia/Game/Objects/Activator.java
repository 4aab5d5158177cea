/*
 * A collectible that runs its onCollected action and removes itself from the world when the bucket
 * touches it. Collisions use double dispatch. canCollide and onCollide pass control to the other
 * object's canCollideWith and onCollideWith, with the bodies swapped. When that object is a
 * Bucket, the call comes back through onCollideWith to BucketContext.physics.collide. The
 * GameArbiter's onCollide takes those same arguments, and the arbiter is registered with that
 * physics object only between onInitialized and onUninitialized.
 */
package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Worlds.IWorld;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Descriptions.StaticObjectDescription;
import com.GalraLia.Game.Physics.PhysicsArbiter;

public class Activator extends Collectible<StaticObjectDescription, Properties> {

    private static class GameArbiter extends PhysicsArbiter {
        GameArbiter(Long id) {
            super(id);
        }

        @Override
        public void onCollide(Contact contact, Bucket bucket, IBody bucketBody, Activator star, IBody starBody) {
            // The callback runs before the object leaves the world.
            star.onCollected.run();
            IWorld world = BucketContext.content.getWorld();
            world.remove(star);
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * Transient because it is rebuilt and registered under this object's id in every
     * onInitialized.
     */
    private transient GameArbiter arbiter;

    public Activator(CreateType createType, String name, Properties properties) {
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
        // Unregisters the arbiter before the base teardown, the reverse of onInitialized, which
        // registers it after the base setup.
        BucketContext.physics.removeArbiter(this.arbiter);
        super.onUninitialized();
    }

    @Override
    protected boolean canCollide(GameObject<?, ?> other, IBody thisBody, IBody otherBody) {
        // Arguments are swapped so the other object sees its own body first and this Activator as
        // the typed partner.
        return other.canCollideWith(this, otherBody, thisBody);
    }

    @Override
    protected void onCollide(Contact contact, GameObject<?, ?> other, IBody thisBody, IBody otherBody) {
        other.onCollideWith(contact, this, otherBody, thisBody);
    }

    @Override
    protected void onCollideWith(Contact contact, Bucket bucket, IBody thisBody, IBody bucketBody) {
        // Forwards the bucket contact to the physics object in bucket-first order, the same order
        // as GameArbiter.onCollide.
        BucketContext.physics.collide(contact, bucket, bucketBody, this, thisBody);
    }
}
