/*
 * Builds and keeps a direct buffer of particles that each fly along a fixed random direction, 12
 * bytes per particle: normal X, normal Y and start time as native-order floats. The base class
 * drives respawning by writing fresh start times through getStartTimeIndex, while the direction
 * vectors stay as built.
 */
package com.GalraLia.Base.Renderable.Common;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

public final class DirectParticles extends Particles {
    public static final int packSize = 12;
    private static final int startTimeSize = Float.SIZE / 8;
    private static final int normalsSize = 2 * (Float.SIZE / 8);

    private final int angle;
    private final float radiusX;
    private final float radiusY;
    private final float randomLengthCoeff;
    private final float timeout;

    public DirectParticles(int count, float timeout, int angle, float radiusX, float radiusY, float randomLengthCoeff) {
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

    /**
     * Every particle counts as active from the start, because the built start times are already
     * staggered.
     */
    @Override
    protected int getStartActiveCount(int count) {
        return count;
    }

    @Override
    protected int getStartTimeIndex(int particleIndex) {
        // The start time sits after the two normal floats, at byte 8; particle 3 keeps it at 3 *
        // 12 + 8 = 44.
        return particleIndex * packSize + normalsSize;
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
        // Restores the stagger written at build: with 4 particles and timeout 100, particle 0 gets
        // -400 and particle 3 gets -100.
        buffer.putFloat(startTimeIndex, (particlesCount - particleIndex) *  -timeout);
    }

    @Override
    protected ByteBuffer buildImpl() {
        final ByteBuffer result = ByteBuffer.allocateDirect(count * packSize).order(ByteOrder.nativeOrder());
        ((Buffer) result).position(0);

        final Random rand = new Random();
        final int particlesCount = result.limit() / packSize;
        for (int i = 0; i < particlesCount; i++) {
            // angle must be positive or nextInt throws; with angle 90 the result spans -45 to 44
            // degrees around the X axis.
            final float currentAngle = (float) Math.toRadians(rand.nextInt(angle) - angle / 2);
            // The length factor falls in [1 - randomLengthCoeff, 1), so a coefficient of 0.3 gives
            // 0.7 up to just under 1.
            final float currentLength = (1f - randomLengthCoeff) + randomLengthCoeff * (rand.nextFloat());

            final float normalX = (float) Math.cos(currentAngle) * radiusX * currentLength;
            final float normalY = (float) Math.sin(currentAngle) * radiusY * currentLength;
            result.putFloat(normalX);
            result.putFloat(normalY);

            result.putFloat((particlesCount - i) * -timeout);
        }
        return result;
    }
}
