/*
 * Geometry key that adds an integer index to the name and mode, so keys that share a name and mode
 * differ by index.
 */
package com.GalraLia.Base.Resources.Keys;

import com.GalraLia.Base.Resources.MeshMode;

public class IndexedGeometryResourceKey extends GeometryResourceKey {
    private static final long serialVersionUID = 1L;

    private int index;

    public IndexedGeometryResourceKey(int index, String name, MeshMode mode) {
        super(name, mode);
        this.index = index;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == null) {
            result = false;
        } else if (obj == this) {
            result = true;
        } else if (obj.getClass() == IndexedGeometryResourceKey.class) {
            IndexedGeometryResourceKey other = (IndexedGeometryResourceKey) obj;
            result = index == other.index && name.equals(other.name) && mode.equals(other.mode);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Starts from the index, then folds in name and mode as hash * 397 ^ field. Example: index
        // 2 gives 794 before the name's hash is xored in.
        int hashCode = index;
        hashCode = hashCode * 397 ^ name.hashCode();
        hashCode = hashCode * 397 ^ mode.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return Integer.toString(index) + "-" + name + "-" + mode.name();
    }
}
