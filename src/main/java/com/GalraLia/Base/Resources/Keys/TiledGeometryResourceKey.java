/*
 * Geometry key that adds a width and a height to the name and mode. Both are compared exactly
 * through Float.compare and hashed through their bit patterns, which agree on equality.
 */
package com.GalraLia.Base.Resources.Keys;

import com.GalraLia.Base.Resources.MeshMode;

public class TiledGeometryResourceKey extends GeometryResourceKey {
    private static final long serialVersionUID = 1L;

    private float width;
    private float height;

    public TiledGeometryResourceKey(String name, float width, float height, MeshMode mode) {
        super(name, mode);
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == null) {
            result = false;
        } else if (obj == this) {
            result = true;
        } else if (obj.getClass() == TiledGeometryResourceKey.class) {
            TiledGeometryResourceKey other = (TiledGeometryResourceKey) obj;
            result = name.equals(other.name) && mode.equals(other.mode) && Float.compare(width, other.width) == 0 && Float.compare(height, other.height) == 0;
        }
        return result;
    }

    @Override
    public int hashCode() {
        int hashCode = name.hashCode();
        hashCode = hashCode * 397 ^ mode.hashCode();
        hashCode = hashCode * 397 ^ Float.floatToIntBits(width);
        // With h as the hash after mode, the result is ((h * 397) ^ bits(width)) * 397 ^
        // bits(height), so swapping width and height usually changes the hash.
        return hashCode * 397 ^ Float.floatToIntBits(height);
    }

    @Override
    public String toString() {
        return name + "-" + width + "-" + height + "-" + mode.name();
    }
}
