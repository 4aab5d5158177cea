/*
 * Builds particles that each carry a signed length and an angle in radians, both fixed at build
 * time, plus a start time: 12 bytes per particle as native-order floats. Respawns from the base
 * update and reset only rewrite the start time, so each particle keeps its length and angle across
 * every cycle.
 */
package com.GalraLia.Base.Renderable.Common;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

public final class SinParticles extends Particles {
    public static final int packSize = 3 * (Float.SIZE / 8);
    private static final int lengthSize = Float.SIZE / 8;
    private static final int angleSize = Float.SIZE / 8;
    private static final int startTimeSize = Float.SIZE / 8;

    private final int angle;
    private final float radiusX;
    private final float radiusY;
    private final float randomLengthCoeff;
    private final float timeout;

    public SinParticles(int count, float timeout, int angle, float radiusX, float radiusY, float randomLengthCoeff) {
        super(count, timeout);
        this.angle = angle;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.randomLengthCoeff = randomLengthCoeff;
        this.timeout = timeout;
    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    protected int getStartActiveCount(int count) {
        // Every particle is active from the start, because the built start times are already
        // staggered.
        return count;
    }

    @Override
    protected int getStartTimeIndex(int particleIndex) {
        // The start time follows the length and angle floats, at byte 8.
        return particleIndex * packSize + lengthSize + angleSize;
    }

    @Override
    protected void updateParticle(ByteBuffer buffer, float time, int particleIndex) {
        final int startTimeIndex = getStartTimeIndex(particleIndex);
        buffer.putFloat(startTimeIndex, time);
    }

    @Override
    protected void resetParticle(ByteBuffer buffer, int particleIndex) {
        final int particlesCount = buffer.limit() / packSize;

        final int startTimeIndex = getStartTimeIndex(particleIndex);
        // Restores the build stagger: 3 particles with timeout 20 give -60, -40 and -20.
        buffer.putFloat(startTimeIndex, (particlesCount - particleIndex) *  -timeout);
    }

    @Override
    protected ByteBuffer buildImpl() {
        final ByteBuffer result = ByteBuffer.allocateDirect(count * packSize).order(ByteOrder.nativeOrder());
        ((Buffer) result).position(0);

        final int particlesCount = result.limit() / packSize;
        final Random rand = new Random();
        for (int i = 0; i < particlesCount; i++) {
            // The random sign flips the length to the opposite side for about half the particles.
            final float currentLengthMultiplier = (rand.nextInt(2) == 0) ? 1f : -1f;
            // angle must be positive for nextInt; with 60 the angle spans -30 to 29 degrees before
            // conversion to radians.
            final float currentAngle = (float) Math.toRadians(rand.nextInt(angle) - angle / 2);
            final float currentLength = (1f - randomLengthCoeff) + randomLengthCoeff * (rand.nextFloat());

            final float normalX = (float) Math.cos(currentAngle) * radiusX * currentLength;
            final float normalY = (float) Math.sin(currentAngle) * radiusY * currentLength;
            // The normal's magnitude is multiplied by the length factor again, so with both radii
            // 10 and factor 0.5 the normal is 5 long and the stored length is 2.5 or -2.5.
            final float currentLengthMultiplied = currentLengthMultiplier * (float) Math.sqrt(normalX * normalX + normalY * normalY) * currentLength;
            result.putFloat(currentLengthMultiplied);

            result.putFloat(currentAngle);

            result.putFloat((particlesCount - i) * -timeout);
        }
        return result;
    }
}
