/*
 * Builds two rectangle bodies the way the game does and steps the physics world over them,
 * checking a falling box against worked numbers. setUp fills the shared GameContext fields that
 * the resources, physics and factory are reached through, and tearDown clears them so each test
 * gets fresh ones. box() first caches a geometry and a description under one name and only then
 * asks the factory for an object by that name. Without that order, the factory has nothing to
 * build from.
 */
package com.GalraLia.Base;

import static org.junit.Assert.assertEquals;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;
import com.GalraLia.Base.Objects.Descriptions.DescriptionPart;
import com.GalraLia.Base.Objects.Descriptions.EffectDescription;
import com.GalraLia.Base.Objects.Descriptions.JointDescription;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Physics.Body;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Physics.Physics;
import com.GalraLia.Base.Resources.Entities.IResource;
import com.GalraLia.Base.Resources.Entities.PhGeometry;
import com.GalraLia.Base.Resources.Keys.ResourceKey;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;
import com.GalraLia.Base.Resources.Resources;
import com.GalraLia.Base.Resources.Sources.ISource;
import com.GalraLia.Game.Objects.Descriptions.StaticObjectDescription;
import com.GalraLia.Game.Objects.StaticObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Physics steps over bodies of objects built as the game builds them: the factory makes the object
 * from its description, and the object makes its bodies. The content thread is not started, so
 * every step lasts the nominal 0.02 s.
 */
@RunWith(RobolectricTestRunner.class)
public class PhysicsTest {
    @Before
    public void setUp() {
        GameContext.content = new Content();
        GameContext.contentThread = new ContentThread();
        GameContext.resources = new Resources(RuntimeEnvironment.getApplication());
        GameContext.physics = new Physics();
        GameContext.physics.setBounds(100f, 100f, -100f, -100f);
        GameContext.factory = new Factory();
        // These names are what box() refers to: description.type is "StaticObject" and each
        // BodyDescription starts with "Body". Without these registrations createObject has no
        // class to build.
        GameContext.factory.addObject("StaticObject", StaticObject.class);
        GameContext.factory.addBody("Body", Body.class);
    }

    @After
    public void tearDown() {
        // The fields are static, so leaving them set would carry this test's world into any later
        // test in the same JVM.
        GameContext.content = null;
        GameContext.contentThread = null;
        GameContext.resources = null;
        GameContext.physics = null;
        GameContext.factory = null;
    }

    @Test
    public void dynamicBodyFallsUnderGravityAndComesToRestOnAStaticOne() {
        // A half-width of 5 gives a 10 by 1 slab centred at y 0, so its top is at y 0.5. The box
        // is 1 by 1 at y 3, so its bottom is at 2.5, two units above the slab.
        IBody ground = box("ground", true, 5f, 0f);
        IBody box = box("box", false, 0.5f, 3f);

        GameContext.physics.process();
        // Velocity is updated first, then the position moves by it: -10 * 0.02, then v * 0.02.
        assertEquals(-0.2f, box.getVelocity().getY(), 1e-4f);
        // One step takes the box from 3 to 2.996. If the position moved before the velocity
        // changed, it would still be at 3.
        assertEquals(3f - 0.004f, box.getPosition().getY(), 1e-4f);

        // These 150 steps are 3 s at 0.02 s each. Falling 2 units at 10 takes sqrt(0.4), about
        // 0.63 s or 32 steps, so the box spends most of the loop lying on the slab.
        for (int i = 0; i < 150; i++) {
            GameContext.physics.process();
        }
        // The box's bottom lies on the ground's top (y 0.5), and it neither sinks nor bounces.
        assertEquals(1f, box.getPosition().getY(), 0.01f);
        // The 0.25 tolerance is above the 0.2 that one step of gravity adds, so a resting box that
        // picks that up within a step still passes.
        assertEquals(0f, box.getVelocity().getY(), 0.25f);
        // The tolerance is zero: the static slab may not move at all.
        assertEquals(0f, ground.getPosition().getY(), 0f);
    }

    /**
     * A 1 high, 2 * halfWidth wide rectangle at (0, y), as the only body of a StaticObject.
     */
    private static IBody box(String name, boolean isStatic, float halfWidth, float y) {
        PhGeometry geometry = new PhGeometry(new StringResourceKey(name));
        // The corners run counter-clockwise from the bottom-left and span y -0.5 to 0.5, which
        // makes every box 1 high.
        geometry.vertices = new ArrayList<>(Arrays.asList(new Vector2(-halfWidth, -0.5f),
                new Vector2(halfWidth, -0.5f), new Vector2(halfWidth, 0.5f), new Vector2(-halfWidth, 0.5f)));
        // The return value is not kept. The call is made only to put the geometry into the cache
        // under its key, so the body can find it by name later.
        GameContext.resources.getPhGeometry(new Given<>(geometry));

        // The second argument is the same name the geometry was just cached under.
        BodyDescription body = new BodyDescription("Body", name);
        body.localPosition = new Vector2(0f, y);
        body.isStatic = isStatic;
        body.density = 1f;
        body.resolve = true;
        DescriptionPart part = new DescriptionPart();
        part.bodies = new BodyDescription[] { body };
        // Empty arrays give the object no joints, views or effects, so the single body is its only
        // part.
        part.joints = new JointDescription[0];
        part.views = new ViewDescription[0];
        part.effects = new EffectDescription[0];
        StaticObjectDescription description = new StaticObjectDescription(new StringResourceKey(name));
        description.type = "StaticObject";
        description.constPart = part;
        description.stateParts = new DescriptionPart[0];
        GameContext.resources.getDescription(new Given<>(description));

        // The factory finds the description cached under the name and builds the class that its
        // type names. The object is then initialized and enabled before its bodies are read.
        // get(0) is the only body the description lists.
        WorldObject<?, ?> object = GameContext.factory.createObject(name, CreateType.GAME, new Properties());
        object.initialize();
        object.enable();
        return object.getBodies().get(0);
    }

    /**
     * Puts a resource built here into a cache under its own key, as if read from the assets.
     */
    static class Given<T extends IResource<?>> implements ISource<T> {
        /**
         * Every load() hands back this same instance, and getKey() reports its own key, so the
         * cache files it under the key it was built with.
         */
        private final T resource;

        Given(T resource) {
            this.resource = resource;
        }

        @Override
        public ResourceKey getKey() {
            return resource.getKey();
        }

        @Override
        public boolean isGlThreadRequired() {
            // The load is not tied to the GL thread.
            return false;
        }

        @Override
        public T load() {
            return resource;
        }

        /**
         * Nothing is read into or freed from the given resource, so both callbacks do nothing.
         */
        @Override
        public void load(T resource) {
        }

        @Override
        public void release(T resource) {
        }

        @Override
        public boolean check(T resource) {
            // The given resource is accepted as it is.
            return true;
        }
    }
}
