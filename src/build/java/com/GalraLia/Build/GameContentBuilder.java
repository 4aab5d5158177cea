package com.GalraLia.Build;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;
import com.GalraLia.Base.Objects.Descriptions.Description;
import com.GalraLia.Base.Objects.Descriptions.DescriptionPart;
import com.GalraLia.Base.Objects.Descriptions.EffectDescription;
import com.GalraLia.Base.Objects.Descriptions.JointDescription;
import com.GalraLia.Base.Objects.Descriptions.SoundEffectDescription;
import com.GalraLia.Base.Objects.Descriptions.VibrationEffectDescription;
import com.GalraLia.Base.Objects.Descriptions.ViewAnimatedBodyDescription;
import com.GalraLia.Base.Objects.Descriptions.ViewBlowupParticlesBodyDescription;
import com.GalraLia.Base.Objects.Descriptions.ViewBodyDescription;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Objects.Descriptions.ViewJointDescription;
import com.GalraLia.Base.Objects.Descriptions.ViewParticlesBodyDescription;
import com.GalraLia.Base.Objects.Descriptions.ViewSinParticlesBodyDescription;
import com.GalraLia.Base.Objects.Properties.BodyProperties;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Objects.Properties.PropertiesPart;
import com.GalraLia.Base.Resources.Entities.AnimatedImage;
import com.GalraLia.Base.Resources.Entities.PhGeometry;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;
import com.GalraLia.Game.Levels.Descriptions.LevelBucketDescription;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;
import com.GalraLia.Game.Levels.Descriptions.LevelMusicDescription;
import com.GalraLia.Game.Levels.Descriptions.LevelObjectDescription;
import com.GalraLia.Game.Levels.Descriptions.LevelRopeDescription;
import com.GalraLia.Game.Levels.Descriptions.LevelSubprogramDescription;
import com.GalraLia.Game.Levels.Descriptions.LevelWizardDescription;
import com.GalraLia.Game.Objects.Descriptions.AidKitDescription;
import com.GalraLia.Game.Objects.Descriptions.AxeDescription;
import com.GalraLia.Game.Objects.Descriptions.BounceBallDescription;
import com.GalraLia.Game.Objects.Descriptions.BucketAttachDescription;
import com.GalraLia.Game.Objects.Descriptions.BucketDescription;
import com.GalraLia.Game.Objects.Descriptions.CoinDescription;
import com.GalraLia.Game.Objects.Descriptions.DamageBallDescription;
import com.GalraLia.Game.Objects.Descriptions.RockDescription;
import com.GalraLia.Game.Objects.Descriptions.RopeDescription;
import com.GalraLia.Game.Objects.Descriptions.StaticObjectDescription;
import com.GalraLia.Game.Objects.Descriptions.UnstableObjectDescription;
import com.GalraLia.Game.Objects.Descriptions.ViewBucketAnimatedBodyDescription;
import com.GalraLia.Game.Subprograms.Properties.CollectCoinsPolicyProperties;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Builds the gameplay content: the object descriptions with their physics geometries and world
 * art, the campaign levels and the content lists that name them. World units: the camera is 20
 * units tall, y points up, angles are in degrees. Every piece of art is one solid shape over a
 * solid texture, one colour per object.
 */
final class GameContentBuilder {

    private static final int world = ViewDescription.worldRenderType;
    private static final int particles = ViewDescription.worldParticlesRenderType;

    /**
     * Rope segments: the first is the static anchor, the others hang segmentsDistance apart. A few
     * heavy segments and soft, strongly damped links let the engine's 10 solver passes hold the
     * bucket without the rope stretching or springing back (tried in simulation).
     */
    private static final int ropeSegments = 10;
    private static final float segmentsDistance = 2f;
    private static final float ropeFrequencyHz = 4f;
    private static final float ropeDampingRatio = 4f;

    /**
     * Descriptions written so far, by name, so level objects get properties for every body.
     */
    private static final HashMap<String, Description> descriptions = new HashMap<>();

    /**
     * The bucket's state images, in state order: rest, stretching down, landing, leaning right,
     * back, leaning left, back, jumping.
     */
    private static final String[] bucketImages = { "bucketNormal", "bucketFallStart", "bucketFallEnd",
            "bucketRightStart", "bucketRightEnd", "bucketLeftStart", "bucketLeftEnd", "bucketUp" };

    static void build() {
        buildGeometries();
        buildArt();

        buildBucket();
        buildRope();
        buildLevelEnd();
        buildStaticObject("staticBlock", 0f);
        buildStaticObject("dangerBlock", 10f);
        buildActivator();
        buildAidKit();
        buildCoin();
        buildRock("rockSmall", "rockSmall", 3f, 3);
        buildRock("rockBig", "rockBig", 6f, 2);
        buildUnstableObject();
        buildBounceBall();
        buildDamageBall();
        buildAxe();

        // The editor's palette, one list per category; rocks, the bucket and the rope stay out.
        ContentBuilder.contentNames("staticObjects", "staticBlock");
        ContentBuilder.contentNames("dangerStaticObjects", "dangerBlock");
        ContentBuilder.contentNames("collects", "coin", "aidKit", "activator");
        ContentBuilder.contentNames("unstableObjects", "unstableBlock");
        ContentBuilder.contentNames("spheres", "bounceBall");
        ContentBuilder.contentNames("dangerObjects", "damageBall", "axe");

        buildLevels();
        ContentBuilder.contentNames("levels", "level1", "level2", "level3");
    }

    // region geometries and art

    /**
     * Convex outlines in body coordinates, counter-clockwise, around the body origin (the axe
     * blade hangs from its pivot).
     */
    private static void buildGeometries() {
        box("ropeSegment", 0.06f, 0.15f);
        // The handle's anchor (0, 0.75) is above the rim, so the last rope segment stays clear.
        phGeometry("bucket", -0.6f, -0.7f, 0.6f, -0.7f, 0.8f, 0.45f, -0.8f, 0.45f);
        box("block", 1f, 0.5f);
        box("unstableBlock", 1f, 0.4f);
        box("stone", 1.2f, 0.6f);
        box("pickup", 0.5f, 0.5f);
        box("activator", 0.75f, 0.75f);
        octagon("coin", 0.4f);
        octagon("coinZone", 1.5f);
        octagon("rockSmall", 0.3f);
        octagon("rockBig", 0.45f);
        octagon("ball", 0.7f);
        octagon("ballZone", 1.8f);
        box("axePivot", 0.3f, 0.3f);
        phGeometry("axeBlade", -0.1f, 0.1f, -0.6f, -2.2f, -0.6f, -2.9f, 0.6f, -2.9f, 0.6f, -2.2f, 0.1f, 0.1f);
    }

    /**
     * The images, animated images and particle images the views name, each over a texture of
     * its own colour.
     */
    private static void buildArt() {
        // Every bucket state shows the plain bucket; the views offset it to the hull's centre.
        ContentBuilder.texture("objBucket", new Color(235, 140, 40));
        for (String name : bucketImages) {
            animatedImage(name, "objBucket", 0.8f, 0.6f);
        }
        ContentBuilder.solidImage("bucketShield", new Color(120, 210, 255, 150), 1.3f, 1.3f);

        // The rope links and the bucket's handle stretch between bodies; only their texture
        // coordinates are used.
        ContentBuilder.solidImage("ropeLink", new Color(150, 105, 55), 0.5f, 0.5f);

        ContentBuilder.solidImage("levelEndStone", new Color(130, 130, 140), 1.2f, 0.6f);
        ContentBuilder.solidImage("staticBlock", new Color(70, 165, 70), 1f, 0.5f);
        ContentBuilder.solidImage("dangerBlock", new Color(205, 45, 45), 1f, 0.5f);
        ContentBuilder.solidImage("activator", new Color(150, 95, 255), 0.75f, 0.75f);
        ContentBuilder.solidImage("aidKit", new Color(255, 130, 170), 0.5f, 0.5f);
        ContentBuilder.solidImage("coin", new Color(255, 215, 0), 0.4f, 0.4f);
        ContentBuilder.particleImage("coinCloudParticle", new Color(255, 250, 220));

        ContentBuilder.solidImage("unstableBlock", new Color(190, 150, 95), 1f, 0.4f);
        ContentBuilder.solidImage("unstableActive", new Color(255, 190, 70, 160), 1.1f, 0.5f);
        ContentBuilder.texture("objRock", new Color(115, 95, 75));
        ContentBuilder.image("rockSmall", "objRock", 0.3f, 0.3f);
        ContentBuilder.image("rockBig", "objRock", 0.45f, 0.45f);
        animatedImage("rockSmallCollapse", "objRock", 0.3f, 0.3f);
        animatedImage("rockBigCollapse", "objRock", 0.45f, 0.45f);
        ContentBuilder.particleImage("rockTrailParticle", new Color(205, 185, 150));

        ContentBuilder.solidImage("bounceBall", new Color(40, 200, 225), 0.7f, 0.7f);
        ContentBuilder.solidImage("bounceZone", new Color(150, 235, 255, 90), 1.8f, 1.8f);
        ContentBuilder.solidImage("damageBall", new Color(165, 40, 175), 0.7f, 0.7f);
        ContentBuilder.solidImage("damageZone", new Color(240, 110, 240, 90), 1.8f, 1.8f);
        ContentBuilder.solidImage("axePivot", new Color(80, 80, 85), 0.3f, 0.3f);
        ContentBuilder.solidImage("axeBlade", new Color(205, 205, 215), 0.6f, 1.5f);
    }

    // endregion

    // region descriptions

    private static void buildBucket() {
        BucketDescription description = new BucketDescription(key("SimpleBucket"));
        description.type = "Bucket";
        description.mainBodyId = 1;
        description.sideForce = 30f;
        description.jumpForce = 1200f;
        description.jumpPenalty = 2f;
        description.health = 100f;

        // Levels hang the rope from (0, 16) and the bucket at (0, -3.75), as the editor does; the
        // rope holds the bucket half a segment below its last segment's centre.
        float anchor = 16f + 3.75f - (ropeSegments - 0.5f) * segmentsDistance;

        // The handle: from the last rope segment's centre (vertices 1 and 4) to the bucket's
        // anchor (vertices 2 and 3).
        ViewJointDescription handle = new ViewJointDescription();
        handle.imageName = "ropeLink";
        handle.vertex1 = new Vector2(0.05f, 0f);
        handle.vertex4 = new Vector2(-0.05f, 0f);
        handle.vertex2 = new Vector2(0.05f, anchor);
        handle.vertex3 = new Vector2(-0.05f, anchor);
        description.attachDescription = new BucketAttachDescription(handle);
        description.attachDescription.localAnchor = new Vector2(0f, anchor);
        description.attachDescription.frequencyHz = ropeFrequencyHz;
        description.attachDescription.dampingRatio = ropeDampingRatio;

        BodyDescription body = body(1, "bucket", 0f, 0f, false, true);
        body.density = 4f;
        body.restitution = 0.2f;
        body.staticFriction = 0.5f;
        body.dynamicFriction = 0.3f;

        SoundEffectDescription damageSound = new SoundEffectDescription();
        damageSound.type = "DamageSoundEffect";
        damageSound.effectName = "heart_beat";
        VibrationEffectDescription damageVibration = new VibrationEffectDescription();
        damageVibration.type = "DamageVibrationEffect";
        damageVibration.milliseconds = 150;
        description.constPart = part(0, bodies(body), views(
                sprite(1, "ShieldGLSpriteProvider", "bucketShield", 1, 0f, -0.125f, -0.2f)),
                effects(id(damageSound, 1), id(damageVibration, 2)));

        // Each part switches off every other one. The end states (2, 4, 6, 7) go back to rest when
        // their one-frame animation ends, at its first draw; the start states hold their frame.
        description.stateParts = new DescriptionPart[bucketImages.length];
        for (int i = 0; i < bucketImages.length; i++) {
            ViewAnimatedBodyDescription view;
            if (i == 2 || i == 4 || i == 6 || i == 7) {
                ViewBucketAnimatedBodyDescription back = new ViewBucketAnimatedBodyDescription();
                back.partToCheck = i;
                back.partToEnable = 0;
                view = bodyView(back, 2 + i, "BucketAnimationEndGLAnimatedSpriteProvider", bucketImages[i], 1,
                        0f, -0.125f, -0.15f);
            } else {
                view = bodyView(new ViewAnimatedBodyDescription(), 2 + i, "BodyGLAnimatedSpriteProvider",
                        bucketImages[i], 1, 0f, -0.125f, -0.15f);
                view.repeat = i == 0;
            }
            view.type = "GLAnimatedSprite";
            Integer[] others = new Integer[bucketImages.length - 1];
            for (int j = 0, k = 0; j < bucketImages.length; j++) {
                if (j != i)
                    others[k++] = j;
            }
            description.stateParts[i] = part(i, bodies(), views(view), effects(), others);
        }
        enableOnCreate(description, new Integer[] { 0 }, new Integer[] { 0 });
        write(description);
    }

    /**
     * Segments hang down from the static first one, linked at their ends; the views stretch a link
     * between each pair of centres.
     */
    private static void buildRope() {
        RopeDescription description = new RopeDescription(key("SimpleRope"));
        description.type = "Rope";
        description.segmentsDistance = segmentsDistance;
        description.firstSegmentId = 1;
        description.lastSegmentId = ropeSegments;

        BodyDescription[] bodies = new BodyDescription[ropeSegments];
        JointDescription[] joints = new JointDescription[ropeSegments - 1];
        ViewDescription[] views = new ViewDescription[ropeSegments - 1];
        for (int i = 0; i < ropeSegments; i++) {
            bodies[i] = body(i + 1, "ropeSegment", 0f, -i * segmentsDistance, i == 0, true);
            bodies[i].density = 100f;
            bodies[i].staticFriction = 0.3f;
            bodies[i].dynamicFriction = 0.2f;
        }
        for (int i = 0; i < ropeSegments - 1; i++) {
            joints[i] = id(new JointDescription("Joint", i + 1, i + 2,
                    new Vector2(0f, -segmentsDistance / 2), new Vector2(0f, segmentsDistance / 2),
                    ropeFrequencyHz, ropeDampingRatio), i + 1);

            ViewJointDescription link = id(new ViewJointDescription(), i + 1);
            link.type = "GLDynamicSprite";
            link.providerType = "JointGLDynamicSpriteProvider";
            link.imageName = "ropeLink";
            link.renderType = world;
            link.firstBodyId = i + 1;
            link.secondBodyId = i + 2;
            link.vertex1 = new Vector2(0.05f, 0f);
            link.vertex4 = new Vector2(-0.05f, 0f);
            link.vertex2 = new Vector2(0.05f, 0f);
            link.vertex3 = new Vector2(-0.05f, 0f);
            views[i] = link;
        }
        description.constPart = part(0, bodies, joints, views, effects());
        noStateParts(description);
        write(description);
    }

    private static void buildLevelEnd() {
        StaticObjectDescription description = new StaticObjectDescription(key("levelEnd"));
        description.type = "LevelEnd";
        description.constPart = part(0, bodies(body(1, "stone", 0f, 0f, true, true)), views(
                sprite(1, "StoneLevelEndBodyGLSpriteProvider", "levelEndStone", 1, 0f, 0f, -0.4f)), effects());
        noStateParts(description);
        write(description);
    }

    /**
     * A block the bucket bumps into; with damage it hurts (and scatters red leaves).
     */
    private static void buildStaticObject(String name, float damage) {
        StaticObjectDescription description = new StaticObjectDescription(key(name));
        description.type = "StaticObject";
        description.damage = damage;
        BodyDescription body = body(1, "block", 0f, 0f, true, true);
        body.restitution = 0.3f;
        body.staticFriction = 0.1f;
        body.dynamicFriction = 0.1f;
        description.constPart = part(0, bodies(body), views(
                sprite(1, "StaticObjectBodyGLSpriteProvider", name, 1, 0f, 0f, -0.4f)), effects());
        noStateParts(description);
        write(description);
    }

    private static void buildActivator() {
        StaticObjectDescription description = new StaticObjectDescription(key("activator"));
        description.type = "Activator";
        description.constPart = part(0, bodies(body(1, "activator", 0f, 0f, true, false)), views(
                sprite(1, "PulseBodyGLSpriteProvider", "activator", 1, 0f, 0f, -0.3f)),
                effects(sound(1, "CollectSoundEffect", "collected")));
        noStateParts(description);
        write(description);
    }

    private static void buildAidKit() {
        AidKitDescription description = new AidKitDescription(key("aidKit"));
        description.type = "AidKit";
        description.heal = 30f;
        description.constPart = part(0, bodies(body(1, "pickup", 0f, 0f, true, false)), views(
                sprite(1, "PulseBodyGLSpriteProvider", "aidKit", 1, 0f, 0f, -0.3f)),
                effects(sound(1, "CollectSoundEffect", "collected")));
        noStateParts(description);
        write(description);
    }

    /**
     * Hidden until the bucket enters its zone (part 0); then a cloud blows up around the coin
     * itself (part 1, its body) and, once the cloud is gone, the coin shows (part 2). The zone is
     * off by the time the coin's body is on, so one touch never reaches both; touching the coin
     * collects it. The editor shows the coin and selects it by its zone.
     */
    private static void buildCoin() {
        CoinDescription description = new CoinDescription(key("coin"));
        description.type = "Coin";
        description.mainBodyId = 1;
        description.zoneBodyId = 2;
        description.constPart = part(0, bodies(), views(), effects(sound(1, "CoinShowSoundEffect", "coin_show"),
                sound(2, "CollectSoundEffect", "coin_collected")));

        ViewBlowupParticlesBodyDescription cloud = bodyView(new ViewBlowupParticlesBodyDescription(), 1,
                "CoinCloudGLBlowupParticlesProvider", "coinCloudParticle", 1, 0f, 0f, -0.1f);
        cloud.type = "GLCoinCloudBlowupParticles";
        cloud.renderType = particles;
        cloud.count = 17;
        cloud.updateTimeout = 500f;
        cloud.radiusX = 1f;
        cloud.radiusY = 1f;
        cloud.startPointSize = 60f;
        cloud.endPointSize = 20f;
        // The cloud fades out completely, so it may stay on under the visible coin.
        cloud.frames = new ArrayList<>(Arrays.asList(
                colorFrame(250, new Vector3(1f, 1f, 0.8f, 1f)),
                colorFrame(250, new Vector3(1f, 0.9f, 0.4f, 0.6f)),
                colorFrame(0, new Vector3(1f, 0.85f, 0.2f, 0f))));

        description.stateParts = new DescriptionPart[] {
                part(0, bodies(body(2, "coinZone", 0f, 0f, true, false)), views(), effects()),
                part(1, bodies(body(1, "coin", 0f, 0f, true, false)), views(cloud), effects(), 0),
                part(2, bodies(), views(sprite(2, "CoinVisibleGLSpriteProvider", "coin", 1, 0f, 0f, -0.3f)), effects())
        };
        enableOnCreate(description, new Integer[] { 0 }, new Integer[] { 0, 2 });
        write(description);
    }

    /**
     * Falls from an unstable object, trailing dust (parts 0 and 1 on creation); after
     * maxCollisions hits on static objects it collapses (part 2) and is removed when the one-frame
     * collapse animation ends, at its first draw.
     */
    private static void buildRock(String name, String geometry, float damage, int maxCollisions) {
        RockDescription description = new RockDescription(key(name));
        description.type = "Rock";
        description.mainBodyId = 1;
        description.damage = damage;
        description.maxCollisions = maxCollisions;
        BodyDescription body = body(1, geometry, 0f, 0f, false, true);
        body.density = 2f;
        body.restitution = 0.2f;
        body.staticFriction = 0.5f;
        body.dynamicFriction = 0.3f;
        description.constPart = part(0, bodies(body), views(), effects());

        ViewSinParticlesBodyDescription trail = bodyView(new ViewSinParticlesBodyDescription(), 2,
                "RockBodyGLTrailSinParticlesProvider", "rockTrailParticle", 1, 0f, 0f, -0.35f);
        trail.type = "GLTrailSinParticles";
        trail.renderType = particles;
        trail.count = 20;
        trail.updateTimeout = 600f;
        trail.radiusX = 0.6f;
        trail.radiusY = 0.6f;
        trail.startPointSize = 30f;
        trail.endPointSize = 5f;
        trail.startColor = new Vector3(1f, 1f, 1f, 0.8f);
        trail.endColor = new Vector3(1f, 1f, 1f, 0f);
        trail.angle = 60;
        trail.randomLengthCoeff = 0.5f;
        trail.frequency = 3.14f;
        trail.amplitude = 0.2f;

        ViewAnimatedBodyDescription collapse = bodyView(new ViewAnimatedBodyDescription(), 3,
                "RockCollapsingGLAnimatedSpriteProvider", name + "Collapse", 1, 0f, 0f, -0.3f);
        collapse.type = "GLAnimatedSprite";

        description.stateParts = new DescriptionPart[] {
                part(0, bodies(), views(sprite(1, "BodyGLSpriteProvider", name, 1, 0f, 0f, -0.3f)), effects()),
                part(1, bodies(), views(trail), effects()),
                part(2, bodies(), views(collapse), effects(), 0, 1)
        };
        enableOnCreate(description, new Integer[] { 0, 1 }, new Integer[] { 0, 1 });
        write(description);
    }

    /**
     * The bucket's first touch wakes it (part 0): from then on it drops rocks just below itself.
     */
    private static void buildUnstableObject() {
        UnstableObjectDescription description = new UnstableObjectDescription(key("unstableBlock"));
        description.type = "UnstableObject";
        description.mainBodyId = 1;
        description.rockTypes = new String[] { "rockSmall", "rockBig" };
        description.minSpawnPosition = new Vector2(-0.6f, -1.3f);
        description.maxSpawnPosition = new Vector2(0.6f, -1.3f);
        description.minTorque = -20f;
        description.maxTorque = 20f;
        description.spawnPeriodMs = 1500;
        BodyDescription body = body(1, "unstableBlock", 0f, 0f, true, true);
        body.restitution = 0.2f;
        body.staticFriction = 0.1f;
        body.dynamicFriction = 0.1f;
        description.constPart = part(0, bodies(body), views(
                sprite(1, "BodyGLSpriteProvider", "unstableBlock", 1, 0f, 0f, -0.4f)), effects());
        description.stateParts = new DescriptionPart[] {
                part(0, bodies(), views(sprite(2, "PulseBodyGLSpriteProvider", "unstableActive", 1, 0f, 0f, -0.35f)),
                        effects())
        };
        enableOnCreate(description, new Integer[0], new Integer[0]);
        write(description);
    }

    /**
     * The zone pushes the bucket away, harder the longer it stays inside.
     */
    private static void buildBounceBall() {
        BounceBallDescription description = new BounceBallDescription(key("bounceBall"));
        description.type = "BounceBall";
        description.mainBodyId = 1;
        description.zoneBodyId = 2;
        description.force = 400f;
        description.forceCoeffIncMs = 500;
        BodyDescription main = body(1, "ball", 0f, 0f, true, true);
        main.restitution = 0.6f;
        description.constPart = part(0, bodies(main, body(2, "ballZone", 0f, 0f, true, false)), views(
                sprite(1, "BounceBallRotationBodyGLSpriteProvider", "bounceBall", 1, 0f, 0f, -0.3f),
                sprite(2, "BounceBallScaleBodyGLSpriteProvider", "bounceZone", 2, 0f, 0f, -0.45f)), effects());
        noStateParts(description);
        write(description);
    }

    /**
     * The zone hurts the bucket every damageDelayMs while it stays inside.
     */
    private static void buildDamageBall() {
        DamageBallDescription description = new DamageBallDescription(key("damageBall"));
        description.type = "DamageBall";
        description.mainBodyId = 1;
        description.zoneBodyId = 2;
        description.damage = 5f;
        description.damageDelayMs = 500f;
        BodyDescription main = body(1, "ball", 0f, 0f, true, true);
        main.restitution = 0.3f;
        description.constPart = part(0, bodies(main, body(2, "ballZone", 0f, 0f, true, false)), views(
                sprite(1, "BodyGLSpriteProvider", "damageBall", 1, 0f, 0f, -0.3f),
                sprite(2, "PulseBodyGLSpriteProvider", "damageZone", 2, 0f, 0f, -0.45f)), effects());
        noStateParts(description);
        write(description);
    }

    /**
     * A blade swinging from its pivot between minAngle and maxAngle; only the blade hurts, and it
     * passes through the rope.
     */
    private static void buildAxe() {
        AxeDescription description = new AxeDescription(key("axe"));
        description.type = "Axe";
        description.mainBodyId = 1;
        description.axeBodyId = 2;
        description.damage = 15f;
        description.angleSpeed = 90f;
        description.startDirection = 1;
        description.minAngle = -50;
        description.maxAngle = 50;
        description.constPart = part(0, bodies(body(1, "axePivot", 0f, 0f, true, true),
                body(2, "axeBlade", 0f, 0f, true, true)), views(
                sprite(1, "BodyGLSpriteProvider", "axePivot", 1, 0f, 0f, -0.25f),
                sprite(2, "BodyGLSpriteProvider", "axeBlade", 2, 0f, -1.4f, -0.3f)), effects());
        noStateParts(description);
        write(description);
    }

    // endregion

    // region levels

    /**
     * Three short levels, each won after four or five steps down (a step lowers the rope by 5).
     * The bucket hangs at x = 0, so the middle holds only coins and pickups; everything solid sits
     * at the sides, within a swing, and the side blocks slope down to the middle so that a bucket
     * landing on one slides off. Level 1 is the tutorial: its activator (id 4) hangs where the
     * bucket rests after two steps, the tutorial's own step down and the one it allows while the
     * activator is to be taken.
     */
    private static void buildLevels() {
        LevelDescription level = level("level1", -20f, "background1",
                object("activator", 4, 0f, -13.75f, 0f),
                object("coin", 5, 0f, -7f, 0f),
                object("coin", 6, 0f, -17f, 0f),
                object("coin", 7, 0f, -19.5f, 0f),
                object("staticBlock", 8, -4.3f, -8f, -25f),
                object("staticBlock", 9, 4.3f, -13f, 25f),
                object("aidKit", 10, -3.5f, -16f, 0f));
        level.wizardDescription = new LevelWizardDescription();
        level.wizardDescription.activatorLevelId = 4;
        ContentBuilder.write("Levels/level1.ch", level);

        ContentBuilder.write("Levels/level2.ch", level("level2", -25f, "background2",
                object("coin", 4, 0f, -7f, 0f),
                object("coin", 5, 0f, -14f, 0f),
                object("coin", 6, 0f, -21f, 0f),
                object("staticBlock", 7, 4.3f, -7f, 25f),
                object("dangerBlock", 8, -4.3f, -10f, -25f),
                object("bounceBall", 9, 4.3f, -14f, 22.5f),
                object("damageBall", 10, -4.3f, -19f, 22.5f),
                object("activator", 11, 3.8f, -22f, 0f),
                object("aidKit", 12, -3.5f, -24f, 0f)));

        ContentBuilder.write("Levels/level3.ch", level("level3", -25f, "background3",
                object("coin", 4, 0f, -8f, 0f),
                object("coin", 5, 0f, -15f, 0f),
                object("coin", 6, 0f, -22f, 0f),
                object("unstableBlock", 7, 4.3f, -6f, 25f),
                object("staticBlock", 8, 4.3f, -17f, 25f),
                object("dangerBlock", 9, -4.3f, -11f, -25f),
                object("axe", 10, -4.5f, -18f, 0f),
                object("activator", 11, 3.8f, -11f, 0f),
                object("aidKit", 12, -3.5f, -23f, 0f)));
    }

    /**
     * The editor's layout: rope from (0, 16), bucket at (0, -3.75), start at 0, the end stone 2
     * below the finish, three coins to collect; the bounds leave room for falling rocks.
     */
    private static LevelDescription level(String name, float finishLevel, String track,
                                          LevelObjectDescription... objects) {
        LevelDescription level = new LevelDescription(key(name));
        level.worldBoundX1 = 5f;
        level.worldBoundX2 = -5f;
        level.worldBoundY1 = 20f;
        level.worldBoundY2 = finishLevel - 20f;
        level.startLevel = 0f;
        level.finishLevel = finishLevel;

        level.coinsPolicy = new LevelSubprogramDescription();
        level.coinsPolicy.name = "CollectCoinsPolicySubprogram";
        level.coinsPolicy.properties = new CollectCoinsPolicyProperties(3);

        level.rope = place(new LevelRopeDescription(), "SimpleRope", 1, 0f, 16f, 0f);
        level.bucket = place(new LevelBucketDescription(), "SimpleBucket", 2, 0f, -3.75f, 0f);
        level.end = object("levelEnd", 3, 0f, finishLevel - 2f, 0f);
        level.objects = objects;

        level.musicDescription = new LevelMusicDescription();
        level.musicDescription.trackName = track;
        level.musicDescription.leftVolume = 0.5f;
        level.musicDescription.rightVolume = 0.5f;
        return level;
    }

    private static LevelObjectDescription object(String descriptionName, long id, float x, float y, float angle) {
        return place(new LevelObjectDescription(), descriptionName, id, x, y, angle);
    }

    /**
     * Places every body of the description, in the const part and in each state part, at the
     * object's origin and angle; the bodies' local poses are applied on top.
     */
    private static <T extends LevelObjectDescription> T place(T object, String descriptionName, long id,
                                                              float x, float y, float angle) {
        Description description = descriptions.get(descriptionName);
        object.descriptionName = descriptionName;
        object.subprogramDescriptions = new LevelSubprogramDescription[0];
        object.properties = new Properties(id, description.stateParts.length);
        placeBodies(description.constPart, object.properties.constPart, x, y, angle);
        for (int i = 0; i < description.stateParts.length; i++) {
            placeBodies(description.stateParts[i], object.properties.stateParts[i], x, y, angle);
        }
        return object;
    }

    private static void placeBodies(DescriptionPart description, PropertiesPart properties, float x, float y,
                                    float angle) {
        properties.index = description.index;
        properties.bodies = new BodyProperties[description.bodies.length];
        for (int i = 0; i < description.bodies.length; i++) {
            BodyProperties body = new BodyProperties();
            body.id = description.bodies[i].id;
            body.position = new Vector2(x, y);
            body.angle = angle;
            properties.bodies[i] = body;
        }
    }

    // endregion

    // region helpers

    private static StringResourceKey key(String name) {
        return new StringResourceKey(name);
    }

    private static void write(Description description) {
        String name = description.getKey().getName();
        descriptions.put(name, description);
        ContentBuilder.write("Descriptions/" + name + ".ch", description);
    }

    private static BodyDescription body(int id, String geometryName, float x, float y, boolean isStatic,
                                        boolean resolve) {
        BodyDescription body = id(new BodyDescription("Body", geometryName), id);
        body.localPosition = new Vector2(x, y);
        body.isStatic = isStatic;
        body.resolve = resolve;
        return body;
    }

    /**
     * A world sprite (GLSprite) following one body, offset by x, y. z orders it: world art stays
     * between the game background (below -0.85) and the menu over it (from 0 up).
     */
    private static ViewBodyDescription sprite(int id, String providerType, String imageName, int bodyId,
                                              float x, float y, float z) {
        ViewBodyDescription view = bodyView(new ViewBodyDescription(), id, providerType, imageName, bodyId, x, y, z);
        view.type = "GLSprite";
        return view;
    }

    private static <T extends ViewBodyDescription> T bodyView(T view, int id, String providerType, String imageName,
                                                               int bodyId, float x, float y, float z) {
        id(view, id);
        view.providerType = providerType;
        view.imageName = imageName;
        view.renderType = world;
        view.bodyId = bodyId;
        view.localPosition = new Vector3(x, y, z);
        return view;
    }

    private static SoundEffectDescription sound(int id, String type, String effectName) {
        SoundEffectDescription effect = id(new SoundEffectDescription(), id);
        effect.type = type;
        effect.effectName = effectName;
        return effect;
    }

    private static ViewBlowupParticlesBodyDescription.ColorFrame colorFrame(long period, Vector3 color) {
        ViewBlowupParticlesBodyDescription.ColorFrame frame = new ViewBlowupParticlesBodyDescription.ColorFrame();
        frame.period = period;
        frame.color = color;
        return frame;
    }

    private static BodyDescription[] bodies(BodyDescription... bodies) {
        return bodies;
    }

    private static ViewDescription[] views(ViewDescription... views) {
        return views;
    }

    private static EffectDescription[] effects(EffectDescription... effects) {
        return effects;
    }

    private static DescriptionPart part(int index, BodyDescription[] bodies, ViewDescription[] views,
                                        EffectDescription[] effects, Integer... disableOnEnable) {
        return part(index, bodies, new JointDescription[0], views, effects, disableOnEnable);
    }

    /**
     * The parts listed are switched off when this one is switched on, in the game and the editor.
     */
    private static DescriptionPart part(int index, BodyDescription[] bodies, JointDescription[] joints,
                                        ViewDescription[] views, EffectDescription[] effects,
                                        Integer... disableOnEnable) {
        DescriptionPart part = new DescriptionPart();
        part.index = index;
        part.bodies = bodies;
        part.joints = joints;
        part.views = views;
        part.effects = effects;
        set(part, "disablePartsOnEnable", disableOnEnable);
        set(part, "disablePartsOnEnableEditor", disableOnEnable);
        return part;
    }

    private static void noStateParts(Description description) {
        description.stateParts = new DescriptionPart[0];
        enableOnCreate(description, new Integer[0], new Integer[0]);
    }

    private static void enableOnCreate(Description description, Integer[] game, Integer[] editor) {
        set(description, "enablePartsOnCreate", game);
        set(description, "enablePartsOnCreateEditor", editor);
    }

    /**
     * Description ids are final and always 0 from the constructors; assets carry the real ones.
     */
    private static <T> T id(T description, int id) {
        set(description, "id", id);
        return description;
    }

    /**
     * Sets a field that only deserialization sets (private or final), looked up from the class up.
     */
    private static void set(Object target, String name, Object value) {
        try {
            Class<?> type = target.getClass();
            Field field = null;
            while (field == null) {
                try {
                    field = type.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                    if (type == null)
                        throw e;
                }
            }
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void box(String name, float halfWidth, float halfHeight) {
        phGeometry(name, -halfWidth, -halfHeight, halfWidth, -halfHeight, halfWidth, halfHeight, -halfWidth, halfHeight);
    }

    private static void octagon(String name, float radius) {
        float[] points = new float[16];
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI / 8 + Math.PI / 4 * i;
            points[2 * i] = (float) (radius * Math.cos(angle));
            points[2 * i + 1] = (float) (radius * Math.sin(angle));
        }
        phGeometry(name, points);
    }

    /**
     * Writes PhGeometries/<name>.ch from x, y pairs.
     */
    private static void phGeometry(String name, float... points) {
        PhGeometry geometry = new PhGeometry(key(name));
        geometry.vertices = new ArrayList<>();
        for (int i = 0; i < points.length; i += 2) {
            geometry.vertices.add(new Vector2(points[i], points[i + 1]));
        }
        ContentBuilder.write("PhGeometries/" + name + ".ch", geometry);
    }

    /**
     * Writes AnimatedImages/<name>.img with one frame, the plain quad; a non-repeating animation
     * of one frame ends at its first draw.
     */
    private static void animatedImage(String name, String textureName, float halfWidth, float halfHeight) {
        AnimatedImage image = new AnimatedImage(key(name));
        image.textureName = textureName;
        AnimatedImage.Frame frame = image.new Frame();
        frame.geometry = ContentBuilder.quad(halfWidth, halfHeight);
        frame.periodMillis = 100;
        image.frames.add(frame);
        ContentBuilder.write("AnimatedImages/" + name + ".img", image);
    }

    // endregion
}
