/*
 * Builds static particle geometry of count points in concentric rings of eight around a center
 * point, each point stored as three floats: x, y and depth. The constructor makes a matching
 * CircleBlowupParticlesKey from the same count and radii. buildGeometry fills a buffer from
 * allocate, and the create methods wrap a handle or a buffer with the key and count.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.Keys.CircleBlowupParticlesKey;
import com.GalraLia.Base.Resources.Keys.GeometryResourceKey;
import com.GalraLia.Base.Resources.MeshMode;

import java.nio.ByteBuffer;

public class CoinCloudBlowupParticlesSource extends GeometrySource<Geometry> {
    private static final int packSizeBytes = Float.BYTES * 3;

    private final int count;
    private final float radiusX;
    private final float radiusY;

    public CoinCloudBlowupParticlesSource(int count, float radiusX, float radiusY) {
        super(new CircleBlowupParticlesKey(count, radiusX, radiusY, MeshMode.Static), MeshMode.Static);
        this.count = count;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    @Override
    protected LoadResult buildGeometry() {
        // count must be at least 1, because the center point is written whatever count is.
        ByteBuffer buffer = allocate(count * packSizeBytes);
        int angle = 0;
        // 8 particles per circle, rounded up
        int ringCount = count / 8;
        if (count % 8 > 0) {
            ringCount++;
        }
        // Rings grow by 1/ringCount of the radius. Example: count 20 gives ringCount 3, so rings sit
        // at 1/3, 2/3 and full radius.
        float lengthCoeff = 1f / ringCount,
                lengthCoeffStep = lengthCoeff,
                zIndex = 1,
                zIndexStep = 0.9f / count;
        // Offsets count down from the end, so point i ends at byte (count - 1 - i) * 12, with x, y
        // and depth in ascending order.
        int currentIndex = packSizeBytes * count;

        // buffer is filled from the end, the first particle sits in the center
        currentIndex -= Float.BYTES;
        buffer.putFloat(currentIndex, zIndex);
        currentIndex -= Float.BYTES;
        buffer.putFloat(currentIndex, 0);
        currentIndex -= Float.BYTES;
        buffer.putFloat(currentIndex, 0);
        // Depth drops by 0.9 / count per point; with count 10 the center gets 1.0 and the last
        // point 0.19.
        zIndex -= zIndexStep;
        for (int i = 1; i < count; i++) {
            float x = (float) Math.cos(Math.toRadians(angle)) * radiusX * lengthCoeff;
            float y = (float) Math.sin(Math.toRadians(angle)) * radiusY * lengthCoeff;
            currentIndex -= Float.BYTES;
            buffer.putFloat(currentIndex, zIndex);
            currentIndex -= Float.BYTES;
            buffer.putFloat(currentIndex, y);
            currentIndex -= Float.BYTES;
            buffer.putFloat(currentIndex, x);
            zIndex -= zIndexStep;
            angle += 45;
            // Eight 45-degree steps close a ring, and the wrap then widens the radius scale by one
            // step; with count 20, points 9 to 16 use 2/3.
            if (angle >= 360) {
                angle -= 360;
                lengthCoeff += lengthCoeffStep;
            }
        }
        return new LoadResult(buffer, count);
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
