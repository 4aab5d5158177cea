package com.GalraLia.Base;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.GalraLia.Base.Renderable.Renderer;
import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Resources;
import com.GalraLia.Base.Resources.Sources.StaticGeometrySource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reference counts of the resource caches: every get is paired with a release.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private static final float[] triangle = { 0f, 0f, 0f, 1f, 1f, 0f, 0f, 1f, 0f, 1f, 0f, 1f };

    private Resources resources;

    @Before
    public void setUp() {
        GameContext.renderer = new Renderer(1080, 1920);
        resources = new Resources(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        GameContext.renderer = null;
    }

    @Test
    public void dynamicGeometryIsDroppedWhenItsLastReferenceIsReleased() {
        StaticGeometrySource source = new StaticGeometrySource("label", triangle, MeshMode.Dynamic);
        Geometry first = resources.getGeometry(source);
        assertSame(first, resources.getGeometry(source));

        resources.release(first);
        assertSame(first, resources.getGeometry(source));
        resources.release(first);
        resources.release(first);

        assertNotSame(first, resources.getGeometry(source));
    }

    @Test
    public void otherResourcesStayCachedWithNoReferences() {
        StaticGeometrySource source = new StaticGeometrySource("panel", triangle, MeshMode.Static);
        Geometry first = resources.getGeometry(source);
        resources.release(first);

        assertSame(first, resources.getGeometry(source));
    }
}
