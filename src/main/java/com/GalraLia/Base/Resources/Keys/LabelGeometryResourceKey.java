/*
 * Geometry key for a text label: the base name holds the font name, and the key adds the text, a
 * size and a maximum width.
 */
package com.GalraLia.Base.Resources.Keys;

import com.GalraLia.Base.Resources.MeshMode;

import java.util.Locale;

public class LabelGeometryResourceKey extends GeometryResourceKey {
    private static final long serialVersionUID = 1L;

    private String value;
    private int size;
    private float maxWidth;

    public LabelGeometryResourceKey(String fontName, String value, int size, float maxWidth, MeshMode mode) {
        super(fontName, mode);
        this.value = value;
        this.size = size;
        this.maxWidth = maxWidth;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == null) {
            result = false;
        } else if (obj == this) {
            result = true;
        } else if (obj.getClass() == LabelGeometryResourceKey.class) {
            LabelGeometryResourceKey other = (LabelGeometryResourceKey) obj;
            // Float.compare matches maxWidth exactly, unlike the 0.0001 tolerance of
            // CircleBlowupParticlesKey; it treats NaN as equal to itself but 0.0 and -0.0 as
            // different.
            result = name.equals(other.name) && mode.equals(other.mode) && value.equals(other.value) && size == other.size && Float.compare(maxWidth, other.maxWidth) == 0;
        }
        return result;
    }

    @Override
    public int hashCode() {
        int hashCode = name.hashCode();
        hashCode = hashCode * 397 ^ mode.hashCode();
        hashCode = hashCode * 397 ^ value.hashCode();
        hashCode = hashCode * 397 ^ size;
        // floatToIntBits agrees with Float.compare on equality, so the exact width can be hashed.
        hashCode = hashCode * 397 ^ Float.floatToIntBits(maxWidth);
        return hashCode;
    }

    @Override
    public String toString() {
        // Locale.US keeps a decimal point in maxWidth whatever the device locale; %f prints six
        // decimals.
        return String.format(Locale.US, "label font: %s size: %d maxWidth: %f font: %s", value, size, maxWidth, name);
    }
}
