/*
 * A static bounce object that pushes the bucket away while the bucket touches its zone body, with
 * a push that grows the longer contact lasts. The arbiter ignores contacts with any other body. It
 * tracks how long contacts have continued without a gap above 100 ms, and scales the normalized
 * MTV direction by a force that rises with the fourth power of that duration, capped at
 * description.force. Contacts reach the arbiter through double dispatch, with a Bucket calling
 * back into onCollideWith and then BucketContext.physics.collide.
 */
package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Descriptions.BounceBallDescription;
import com.GalraLia.Game.Physics.PhysicsArbiter;

public class BounceBall extends StaticObjectBase<BounceBallDescription, Properties> {

    private static final class GameArbiter extends PhysicsArbiter {
        /**
         * The longest gap between contacts that still counts as the same ongoing contact.
         */
        private static final long incTimeoutMs = 100;

        /**
         * The duration state belongs to this one arbiter, so each BounceBall times its contacts
         * separately.
         */
        private long lastCollisionMillis;
        private long collisionDurationMillis;
        private boolean isFirst;

        GameArbiter(Long id) {
            super(id);
        }

        @Override
        protected void onCollide(Contact contact, Bucket bucket, IBody bucketBody, BounceBall bounceBall, IBody bounceBallBody) {
            IBody zoneBody = bounceBall.getZoneBody();

            // A reference comparison; contacts on the main body are ignored here.
            if (zoneBody == bounceBallBody) {
                this.updateDuration();

                BounceBallDescription description = bounceBall.getDescription();

                // Only the direction of the MTV is used, because it is normalized before being
                // scaled by getForce.
                Vector2 force = contact.getMtv(bucketBody);

                try {
                    force.normalize();
                    force.multiply(getForce(description, this.collisionDurationMillis));
                    bucketBody.addForce(force);
                }
                finally {
                    // Released in finally so the vector is handed back even if normalize, multiply
                    // or addForce throws.
                    Vector2.release(force);
                }
            }
        }

        /** Update the current collision duration */
        private void updateDuration() {
            long currentMillis = System.currentTimeMillis();

            long delta = currentMillis - this.lastCollisionMillis;

            // A gap above 100 ms starts a new contact with duration 0. lastCollisionMillis starts
            // at 0, so on the first call the gap is the whole current clock value, which also
            // resets.
            if (this.isFirst || delta > incTimeoutMs) {
                this.isFirst = false;
                this.collisionDurationMillis = 0L;
                delta = 0L;
            }

            this.lastCollisionMillis = currentMillis;

            // For example, contacts at times 0, 16 and 32 ms give durations 0, 16 and 32; a 150 ms
            // gap then resets the duration to 0.
            this.collisionDurationMillis += delta;
        }

        /** Get the current force, depending on the duration of the collision */
        private static float getForce(BounceBallDescription description, long currentDurationMillis) {
            // Worked example: with forceCoeffIncMs 400, a duration of 200 gives percentage 0.5 and
            // a force of 0.0625 * force. Any duration of 400 or more gives the full force.
            final float percentage = (float)Math.min(1, (double)currentDurationMillis / (double)description.forceCoeffIncMs);
            return description.force * percentage * percentage * percentage * percentage;
        }
    }

    private static final long serialVersionUID = 1L;

    private transient GameArbiter arbiter;

    public BounceBall(CreateType createType, String name, Properties properties) {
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
        BucketContext.physics.removeArbiter(this.arbiter);
        super.onUninitialized();
    }

    @Override
    protected boolean canCollide(GameObject<?, ?> other, IBody thisBody, IBody otherBody) {
        return other.canCollideWith(this, otherBody, thisBody);
    }

    @Override
    protected void onCollide(Contact contact, GameObject<?, ?> other, IBody thisBody, IBody otherBody) {
        other.onCollideWith(contact, this, otherBody, thisBody);
    }

    @Override
    protected void onCollideWith(Contact contact, Bucket bucket, IBody thisBody, IBody bucketBody) {
        BucketContext.physics.collide(contact, bucket, bucketBody, this, thisBody);
    }

    /**
     * Looks up the body whose id is the description's mainBodyId.
     */
    public IBody getMainBody() {
        BounceBallDescription description = this.getDescription();
        return this.getBody(description.mainBodyId);
    }

    /**
     * Returns the body whose contacts trigger the push; the arbiter compares against it by
     * reference.
     */
    public IBody getZoneBody() {
        BounceBallDescription description = this.getDescription();
        return this.getBody(description.zoneBodyId);
    }
}
