/*
 * Cache key for particle geometry built from a particle count and two radii in a mesh mode. The
 * base name is passed as null, so this class's equals, hashCode and toString never read name and
 * rely only on mode, count and the radii.
 */
package com.GalraLia.Base.Resources.Keys;

import com.GalraLia.Base.Resources.MeshMode;

public class CircleBlowupParticlesKey extends GeometryResourceKey {
    private static final long serialVersionUID = 1L;

    private final int count;
    private final float radiusX;
    private final float radiusY;

    public CircleBlowupParticlesKey(int count, float radiusX, float radiusY, MeshMode mode) {
        super(null, mode);
        this.count = count;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == null) {
            result = false;
        } else if (obj == this) {
            result = true;
        } else if (obj.getClass() == CircleBlowupParticlesKey.class) {
            CircleBlowupParticlesKey other = (CircleBlowupParticlesKey) obj;
            // Radii match within 0.0001, so 1.00005 and 1.0 give equal keys; mode must be non-null
            // or this throws.
            result = mode.equals(other.mode) && count == other.count && (Math.abs(radiusX - other.radiusX) < 0.0001f) && (Math.abs(radiusY - other.radiusY) < 0.0001f);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // The radii are left out: equals takes them within 0.0001, so keys it finds equal must
        // hash alike.
        int hash = mode.hashCode();
        hash = hash * 397 ^ (count);
        return hash;
    }

    @Override
    public String toString() {
        return count + "-" + radiusX + "-" + radiusY + "-" + mode.name();
    }
}
