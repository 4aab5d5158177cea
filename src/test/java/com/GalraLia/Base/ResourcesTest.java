/*
 * Checks the Resources caches on a fresh instance per test, with a 1080 by 1920 Renderer placed in
 * GameContext during each test. The geometry tests count gets against releases to see when a
 * cached mesh is dropped and when it is kept. The key test checks that blowup keys which compare
 * equal also hash alike, which a hash-based cache needs to find them. The last test reads texture
 * coordinates out of a tiled geometry's built data.
 */
package com.GalraLia.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Renderable.Renderer;
import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.Entities.TiledImage;
import com.GalraLia.Base.Resources.Keys.CircleBlowupParticlesKey;
import com.GalraLia.Base.Resources.Keys.RandomBlowupParticlesKey;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Resources;
import com.GalraLia.Base.Resources.Sources.StaticGeometrySource;
import com.GalraLia.Base.Resources.Sources.TiledGeometrySource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;

/**
 * Reference counts of the resource caches: every get is paired with a release. Also the keys
 * they find blowup particles by, and the tiles a tiled image is built from.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Twelve floats of mesh data shared by the geometry tests. Only the identity of the geometry
     * built from them is checked, never the values.
     */
    private static final float[] triangle = { 0f, 0f, 0f, 1f, 1f, 0f, 0f, 1f, 0f, 1f, 0f, 1f };

    private Resources resources;

    @Before
    public void setUp() {
        GameContext.renderer = new Renderer(1080, 1920);
        resources = new Resources(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The renderer is static and set per test, so it is cleared after each one.
        GameContext.renderer = null;
    }

    @Test
    public void dynamicGeometryIsDroppedWhenItsLastReferenceIsReleased() {
        StaticGeometrySource source = new StaticGeometrySource("label", triangle, MeshMode.Dynamic);
        Geometry first = resources.getGeometry(source);
        assertSame(first, resources.getGeometry(source));

        resources.release(first);
        // The count so far: two gets make 2, one release leaves 1, so the same geometry is still
        // cached, and this get raises the count back to 2.
        assertSame(first, resources.getGeometry(source));
        resources.release(first);
        // Two releases bring the count from 2 to 0, which drops the Dynamic geometry, so the next
        // get has to build a new one.
        resources.release(first);

        assertNotSame(first, resources.getGeometry(source));
    }

    @Test
    public void otherResourcesStayCachedWithNoReferences() {
        StaticGeometrySource source = new StaticGeometrySource("panel", triangle, MeshMode.Static);
        Geometry first = resources.getGeometry(source);
        // The count goes from 1 to 0, yet the Static geometry stays and the next get returns it.
        resources.release(first);

        assertSame(first, resources.getGeometry(source));
    }

    @Test
    public void blowupKeysThatAreEqualWithinTheirToleranceHashAlike() {
        RandomBlowupParticlesKey random = new RandomBlowupParticlesKey("leaf", 8, 30, 1f, 2f, 0.5f, MeshMode.Dynamic);
        // 1.00001f is a different float from 1f but within the key's tolerance. The hash codes
        // have to match too, or a hash lookup with one key would miss an entry stored under the
        // other.
        RandomBlowupParticlesKey nearRandom = new RandomBlowupParticlesKey("leaf", 8, 30, 1.00001f, 2f, 0.5f, MeshMode.Dynamic);
        assertEquals(random, nearRandom);
        assertEquals(random.hashCode(), nearRandom.hashCode());

        CircleBlowupParticlesKey circle = new CircleBlowupParticlesKey(8, 0f, 2f, MeshMode.Dynamic);
        // 0f and -0f have different bits and differ under Float.equals, so a hash built from raw
        // bits would set these equal keys apart.
        CircleBlowupParticlesKey nearCircle = new CircleBlowupParticlesKey(8, -0f, 2f, MeshMode.Dynamic);
        assertEquals(circle, nearCircle);
        assertEquals(circle.hashCode(), nearCircle.hashCode());
    }

    @Test
    public void theCroppedTopRowOfATiledImageShowsTheImagesLowerPart() {
        TiledImage image = new TiledImage(new StringResourceKey("bricks"));
        image.start = new Vector2(0f, 0f);
        image.size = new Vector2(1f, 1f);
        image.width = 100f;
        image.height = 100f;
        // One full row and a top row of half the height: the top tile's bottom edge (v 1) meets
        // the full tile's top edge (v 0).
        ByteBuffer data = new TiledGeometrySource(image, 100f, 150f, MeshMode.Dynamic).load().getData();
        int topTile = 6 * 16;
        assertEquals(0.5f, data.getFloat(topTile + 12), 0.0001f);
        assertEquals(1f, data.getFloat(topTile + 16 + 12), 0.0001f);
    }
}
