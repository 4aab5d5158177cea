/*
 * A static obstacle whose blade body swings back and forth relative to its main body, slowing near
 * each end of the swing. A bound subprogram reads both body angles every update, reverses
 * direction once the relative angle passes minAngle or maxAngle, and adds a delta-scaled angle
 * step whose speed peaks mid-swing. A registered arbiter keeps ropes from colliding with the blade
 * body while letting them collide with the object's other bodies. Bucket contacts are forwarded to
 * BucketContext.physics.collide.
 */
package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Subprograms.Subprogram;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Descriptions.AxeDescription;
import com.GalraLia.Game.Physics.PhysicsArbiter;

public class Axe extends StaticObjectBase<AxeDescription, Properties> {
    /**
     * Inner, non-static class, so it reads the enclosing Axe's description and bodies directly.
     */
    private class AxeSubprogram extends Subprogram {
        private static final long serialVersionUID = 1L;

        private AxeDescription description;
        private int direction;

        @Override
        protected void onInitialized() {
            super.onInitialized();
            this.description = Axe.this.getDescription();
            // The description is cached here for onUpdate, and the swing restarts in
            // startDirection on each initialization.
            this.direction = this.description.startDirection;
        }

        @Override
        protected void onUpdate() {
            final IBody mainBody = Axe.this.getBody(this.description.mainBodyId);
            final IBody axeBody  = Axe.this.getBody(this.description.axeBodyId);

            final float mainBodyAngle = mainBody.getAngle();
            final float axeBodyAngle  = axeBody.getAngle();

            // The angle is measured relative to the main body, so the swing limits turn with the
            // main body.
            final float angle = axeBodyAngle - mainBodyAngle;

            // Direction changes only once a limit has been passed; strict comparisons mean an
            // angle exactly at a limit keeps its current direction.
            if (angle > this.description.maxAngle)
                this.direction = -1;

            if (angle < this.description.minAngle)
                this.direction = 1;

            final float limit = this.description.maxAngle - this.description.minAngle;
            final float l     = angle - this.description.minAngle;

            // This simplifies to l / limit: 0 at minAngle and 1 at maxAngle. It is kept within 0
            // and 1, so a frame that overshoots either limit still swings back.
            final float percent = Math.max(Math.min(1 - (limit - l) / limit, 1), 0);
            // The factor is 1 at percent 0.5 and 1 - 15 * 0.0625 = 0.0625 at percent 0 or 1. At
            // percent 0.25 it is about 0.94, so the blade moves at full speed mid-swing and at
            // about 6% of angleSpeed at the ends.
            final float angleSpeed = this.description.angleSpeed * (float)(1 - 15 * Math.pow(percent - 0.5, 4));

            // Scaling by the frame delta makes the swing rate depend on elapsed time rather than
            // on the number of updates.
            axeBody.addAngle(this.direction * angleSpeed * BucketContext.content.getDelta());
        }
    }

    private static class GameArbiter extends PhysicsArbiter {
        private GameArbiter(Long id) {
            super(id);
        }

        @Override
        protected boolean onCanCollide(Rope rope, Axe axe, IBody ropeBody, IBody axeBody) {
            final AxeDescription axeDescription = axe.getDescription();
            final BodyDescription axeBodyDescription = axeBody.getDescription();
            // Returns false only for the blade body, so a rope passes through the blade but still
            // collides with the axe's other bodies.
            return axeDescription.axeBodyId != axeBodyDescription.id;
        }
    }

    private static final long serialVersionUID = 1L;

    private transient GameArbiter arbiter;
    private AxeSubprogram subprogram;

    public Axe(CreateType createType, String name, Properties properties) {
        super(createType, name, properties);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // The returned reference is kept so onUninitialized can unbind the subprogram.
        this.subprogram = this.bind(new AxeSubprogram());

        this.arbiter = new GameArbiter(this.getId());
        BucketContext.physics.addArbiter(this.arbiter);
    }

    @Override
    protected void onUninitialized() {
        super.onUninitialized();
        BucketContext.physics.removeArbiter(this.arbiter);
        this.unbind(this.subprogram);
        this.subprogram = null;
    }

    @Override
    protected boolean canCollide(GameObject<?, ?> other, IBody thisBody, IBody otherBody) {
        return other.canCollideWith(this, otherBody, thisBody);
    }

    @Override
    protected boolean canCollideWith(Rope rope, IBody thisBody, IBody ropeBody) {
        // Rope contacts are answered by the physics object, with the rope first, the same order as
        // GameArbiter.onCanCollide.
        return BucketContext.physics.canCollide(rope, this, ropeBody, thisBody);
    }

    @Override
    protected void onCollide(Contact contact, GameObject<?, ?> other, IBody thisBody, IBody otherBody) {
        other.onCollideWith(contact, this, otherBody, thisBody);
    }

    @Override
    protected void onCollideWith(Contact contact, Bucket bucket, IBody thisBody, IBody bucketBody) {
        BucketContext.physics.collide(contact, bucket, bucketBody, this, thisBody);
    }
}
