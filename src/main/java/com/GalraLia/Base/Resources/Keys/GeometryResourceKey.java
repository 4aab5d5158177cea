/*
 * Base key for geometry, pairing a name with a mesh mode; subclasses add fields and override
 * equals, hashCode and toString.
 */
package com.GalraLia.Base.Resources.Keys;

import com.GalraLia.Base.Resources.MeshMode;

public class GeometryResourceKey extends ResourceKey {
    private static final long serialVersionUID = 1L;

    protected String name;
    protected MeshMode mode;

    public GeometryResourceKey(String name, MeshMode mode) {
        this.name = name;
        this.mode = mode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == null) {
            result = false;
        } else if (obj == this) {
            result = true;
        } else if (obj.getClass() == GeometryResourceKey.class) {
            GeometryResourceKey other = (GeometryResourceKey) obj;
            result = name.equals(other.name) && mode.equals(other.mode);
        }
        return result;
    }

    @Override
    public int hashCode() {
        int hashCode = name.hashCode();
        hashCode = hashCode * 397 ^ mode.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return name + "-" + mode.name();
    }
}
