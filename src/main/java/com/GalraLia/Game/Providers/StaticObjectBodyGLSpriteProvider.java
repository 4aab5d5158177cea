/*
 * Spawns leaf particles and a sound when a bucket hits a static object. Initialization registers a
 * physics arbiter keyed by the object's id with BucketContext.physics, and uninitialization
 * removes it. On a collision the arbiter throttles itself, finds the contact point nearest the
 * bucket body, and binds a leaf blow-up particle renderable there to the static object, with red
 * leaves when the description's damage is positive and green otherwise.
 */
package com.GalraLia.Game.Providers;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Objects.Descriptions.ViewBodyDescription;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Objects.Descriptions.StaticObjectDescription;
import com.GalraLia.Game.Objects.StaticObject;
import com.GalraLia.Game.Physics.PhysicsArbiter;
import com.GalraLia.Game.Renderable.GL.GLLeafsBlowupParticles;
import com.GalraLia.Roots.R;

import java.util.Random;

public class StaticObjectBodyGLSpriteProvider extends BodyGLSpriteProvider {
    private static final long serialVersionUID = 1L;

    /**
     * Transient, so it is not serialized; it is rebuilt and registered each time onInitialized
     * runs.
     */
    private transient GameArbiter arbiter;
    private StaticObject staticObject;

    public StaticObjectBodyGLSpriteProvider(ViewBodyDescription viewDescription, StaticObject staticObject) {
        super(viewDescription, staticObject);
        this.staticObject = staticObject;
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        BucketContext.physics.addArbiter(arbiter = new GameArbiter(staticObject.getId()));
    }

    @Override
    protected void onUninitialized() {
        BucketContext.physics.removeArbiter(arbiter);
        // The arbiter is removed before super.onUninitialized, the reverse of the order used when
        // adding it.
        super.onUninitialized();
    }

    private class GameArbiter extends PhysicsArbiter {
        private static final long minDelayMs = 2000;

        /**
         * Starts at -1 so the first collision always passes the throttle check.
         */
        private long lastCollideMs = -1;
        private final Random random = new Random();

        GameArbiter(Long id) {
            super(id);
        }

        @Override
        protected void onCollide(Contact contact, Bucket bucket, IBody firstBody,
                                 StaticObject staticObject, IBody secondBody) {
            // The staticObject parameter shadows the outer field, so the code below uses the
            // object passed in by the arbiter.
            long currentMs = System.currentTimeMillis();
            // Collisions less than 2000 ms apart are ignored: after one at 10000 ms, a hit at
            // 11500 ms gives 1500 and is skipped, while one at 12100 ms gives 2100 and plays
            // again.
            if (lastCollideMs <= 0 || currentMs - lastCollideMs >= minDelayMs) {
                lastCollideMs = currentMs;

                // Sound
                GameContext.sounds.play(R.raw.leafs);

                // + Description
                StaticObjectDescription description = staticObject.getDescription();

                // + Nearest point
                Vector2 nearest = findNearest(contact, firstBody);

                // + Particles provider
                BlowupGLParticlesProvider particlesProvider = new BlowupGLParticlesProvider(staticObject);
                particlesProvider.setPosition(nearest);
                // nextInt(360) gives a whole-degree angle from 0 to 359.
                particlesProvider.setAngle(random.nextInt(360));

                // + Red/green leafs
                String imagesName = description.damage > 0f ? "particleLeafRed" : "particleLeafGreen";
                staticObject.bind(new GLLeafsBlowupParticles(imagesName, ViewDescription.worldRenderType, particlesProvider)
                        .setAngle(360)
                        .setRandomLengthCoeff(0.7f)
                        .addColor(600, new Vector3(1f, 1f, 1f, 1f))
                        .addColor(100, new Vector3(1f, 1f, 1f, 1f))
                        .addColor(0, new Vector3(1f, 1f, 1f, 0f))
                        .setUpdateTimeout(700f)
                        .setRadius(1f, 1f)
                        .setPointSize(80f, 80f)
                        .setCount(10));
            }
        }

        private Vector2 findNearest(Contact contact, IBody bucketBody) {
            Vector2 p = bucketBody.getPosition();
            float d;

            Vector2 nearestP = null;
            float nearestD = 0f;

            for (Vector2 position: contact.getPositions()) {
                d = position.getLength(p);
                // Strict comparison keeps the first of equally near points; with no contact
                // positions the method returns null.
                if (nearestP == null || d < nearestD) {
                    nearestP = position;
                    nearestD = d;
                }
            }

            return nearestP;
        }
    }
}
