package com.GalraLia.Base.Resources.Sources;

import java.nio.ByteBuffer;

/**
 * What GeometrySource.buildGeometry gives: the vertex bytes (from 0 up to the limit) and the
 * count of points to draw.
 */
public class LoadResult {
    final ByteBuffer buffer;
    final int pointsCount;

    public LoadResult(ByteBuffer buffer, int pointsCount) {
        this.buffer = buffer;
        this.pointsCount = pointsCount;
    }
}
