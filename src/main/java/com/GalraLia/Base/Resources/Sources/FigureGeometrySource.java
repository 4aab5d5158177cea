/*
 * Base for sources that turn figure points into geometry, with each point packed as six floats: x
 * and y position, then four color components.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.Figure;
import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.Keys.GeometryResourceKey;
import com.GalraLia.Base.Resources.MeshMode;

import java.nio.ByteBuffer;

public abstract class FigureGeometrySource extends GeometrySource<Geometry> {
    FigureGeometrySource(GeometryResourceKey key, MeshMode mode) {
        super(key, mode);
    }

    int getBytes(int pointsCount) {
        // Each point takes six 4-byte floats, 24 bytes, so 10 points need 240 bytes.
        return pointsCount * 4 * 6;
    }

    void writePack(ByteBuffer buffer, Figure.Attribute pack) {
        // Relative puts advance the buffer position by 24 bytes per call, so successive packs land
        // back to back.
        buffer.putFloat(pack.position.getX());
        buffer.putFloat(pack.position.getY());
        buffer.putFloat(pack.color.getX());
        buffer.putFloat(pack.color.getY());
        buffer.putFloat(pack.color.getZ());
        buffer.putFloat(pack.color.getF());
    }

    @Override
    protected Geometry createStatic(GeometryResourceKey key, int handle, int count) {
        return new Geometry(key, handle, count);
    }

    @Override
    protected Geometry createDynamic(GeometryResourceKey key, ByteBuffer buffer, int count) {
        return new Geometry(key, buffer, count);
    }
}
