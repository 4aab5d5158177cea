/*
 * Cache key for geometry built from a named figure, with its base name fixed to "figure" and
 * extended by a figure mode and a chain flag. equals needs the exact same class and all five
 * fields equal; hashCode folds the same five fields in as hash * 397 ^ field, so keys that equals
 * accepts hash alike.
 */
package com.GalraLia.Base.Resources.Keys;

import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Sources.FigureMode;

public class FigureGeometryResourceKey extends GeometryResourceKey {
    private static final long serialVersionUID = 1L;

    public final String figureName;
    public final boolean chain;
    public final FigureMode figureMode;

    public FigureGeometryResourceKey(String figureName, FigureMode figureMode, boolean chain, MeshMode mode) {
        super("figure", mode);
        this.figureName = figureName;
        this.chain = chain;
        this.figureMode = figureMode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == null) {
            result = false;
        } else if (obj == this) {
            result = true;
        } else if (obj.getClass() == FigureGeometryResourceKey.class) {
            FigureGeometryResourceKey other = (FigureGeometryResourceKey) obj;
            // Every string and enum field is dereferenced, so figureName, figureMode and mode must
            // be non-null or equals throws.
            result =
                    name.equals(other.name) && mode.equals(other.mode) && figureName.equals(other.figureName) &&
                    chain == other.chain && figureMode.equals(other.figureMode);
        }
        return result;
    }

    @Override
    public int hashCode() {
        int hashCode = name.hashCode();
        hashCode = hashCode * 397 ^ mode.hashCode();
        hashCode = hashCode * 397 ^ figureName.hashCode();
        hashCode = hashCode * 397 ^ figureMode.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        hashCode = hashCode * 397 ^ (chain ? 1231 : 1237);
        return hashCode;
    }

    @Override
    public String toString() {
        return name + " - " + mode.name() + " - " + figureName + " - " + Boolean.toString(chain) + " - " + figureMode.name();
    }
}
