/*
 * Wraps a caller-supplied float array as geometry, writing each float into the buffer in order.
 * Points are counted at four floats each, in whole triangles of three points. The shorter
 * constructors default the mode to Static and build a key from the name and mode.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.Keys.GeometryResourceKey;
import com.GalraLia.Base.Resources.MeshMode;

import java.nio.ByteBuffer;

public class StaticGeometrySource extends GeometrySource<Geometry>
{
    private float[] geometry;

    public StaticGeometrySource(String name, float[] geometry)
    {
        this(name, geometry, MeshMode.Static);
    }

    public StaticGeometrySource(String name, float[] geometry, MeshMode mode)
    {
        this(getKey(name, mode), geometry, mode);
    }

    public StaticGeometrySource(GeometryResourceKey key, float[] geometry, MeshMode mode)
    {
        super(key, mode);

        this.geometry = geometry;
    }

    private static GeometryResourceKey getKey(String name, MeshMode mode)
    {
        return new GeometryResourceKey(name, mode);
    }

    @Override
    protected LoadResult buildGeometry()
    {
        ByteBuffer buffer = allocate(geometry.length*4);
        for(float value : geometry)
        {
            buffer.putFloat(value);
        }

        // 12 floats make up one triangle
        int trianglesCount = geometry.length / 12;
        // E.g. 24 floats give 2 triangles and 6 points; any floats past the last full triangle are
        // still written but not counted.
        return new LoadResult(buffer, trianglesCount * 3);
    }

    @Override
    protected Geometry createDynamic(GeometryResourceKey key, ByteBuffer buffer, int pointsCount)
    {
        return new Geometry(key, buffer, pointsCount);
    }

    @Override
    protected Geometry createStatic(GeometryResourceKey key, int handle, int pointsCount)
    {
        return new Geometry(key, handle, pointsCount);
    }
}
