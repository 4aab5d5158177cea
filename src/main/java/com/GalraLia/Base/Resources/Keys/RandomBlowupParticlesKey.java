package com.GalraLia.Base.Resources.Keys;

import com.GalraLia.Base.Resources.MeshMode;

/**
 * Key for random blowup particle geometry. It is identified by mode, image, count, angle, both
 * radii and the length coefficient. The base name stays null and is never read here.
 */
public class RandomBlowupParticlesKey extends GeometryResourceKey {
    private static final long serialVersionUID = 1L;

    private final String image;
    private final int count;
    private final int angle;
    private final float radiusX;
    private final float radiusY;
    private final float randomLengthCoeff;

    public RandomBlowupParticlesKey(String image, int count, int angle, float radiusX, float radiusY, float randomLengthCoeff, MeshMode mode) {
        super(null, mode);
        this.image = image;
        this.count = count;
        this.angle = angle;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.randomLengthCoeff = randomLengthCoeff;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == null) {
            result = false;
        } else if (obj == this) {
            result = true;
        } else if (obj.getClass() == RandomBlowupParticlesKey.class) {
            RandomBlowupParticlesKey other = (RandomBlowupParticlesKey) obj;
            // image must be non-null, or equals throws. Only an exact class match can be equal.
            result = mode.equals(other.mode) && image.equals(other.image) && count == other.count && angle == other.angle &&
                    (Math.abs(radiusX - other.radiusX) < 0.0001f) && (Math.abs(radiusY - other.radiusY) < 0.0001f) && (Math.abs(randomLengthCoeff - other.randomLengthCoeff) < 0.0001f);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Starts from mode, then folds in each exactly compared field as hash * 397 ^ field, in the
        // same order as equals checks them. The radii and the length coefficient are left out:
        // equals takes them within 0.0001, so keys it finds equal must hash alike.
        int hash = mode.hashCode();
        hash = hash * 397 ^ image.hashCode();
        hash = hash * 397 ^ count;
        hash = hash * 397 ^ angle;
        return hash;
    }

    @Override
    public String toString() {
        // Fields are joined with "-". equals and hashCode do not use this string.
        return image + "-" + count + "-" + angle + "-" + radiusX + "-" + radiusY + "-" + randomLengthCoeff + "-" + mode.name();
    }
}
