/*
 * Emits particles that remember where the emitter was when they spawned, 24 bytes each as
 * native-order floats: emitter X, emitter Y, emitter angle in radians, signed length, local angle
 * and start time. Callers pass the emitter position and an angle in degrees to update, which
 * stores them before the base update respawns particles, so each respawned particle records the
 * pose of that moment while its length and local angle stay as built. With no start-count
 * override, the base begins with zero active particles and adds one per elapsed timeout.
 */
package com.GalraLia.Base.Renderable.Common;

import com.GalraLia.Base.Common.Math.Vector2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

public final class TrailSinParticles extends Particles {
    public static final int packSize = 6 * (Float.SIZE / 8);
    private static final int globalPositionXSize = Float.SIZE / 8;
    private static final int globalPositionYSize = Float.SIZE / 8;
    private static final int globalAngleSize = Float.SIZE / 8;
    private static final int lengthSize = Float.SIZE / 8;
    private static final int angleSize = Float.SIZE / 8;
    private static final int startTimeSize = Float.SIZE / 8;

    private final int angle;
    private final float radiusX;
    private final float radiusY;
    private final float randomLengthCoeff;
    /**
     * The emitter pose from the latest update call, read by both updateParticle and resetParticle.
     */
    private Vector2 globalPosition;
    private float globalAngle;

    public TrailSinParticles(int count, float timeout, int angle, float radiusX, float radiusY, float randomLengthCoeff) {
        super(count, timeout);
        this.angle = angle;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.randomLengthCoeff = randomLengthCoeff;
        this.globalPosition = new Vector2();
    }

    /**
     * angle is in degrees; it is converted to radians when written into a particle.
     */
    public void update(Vector2 position, float angle) {
        globalPosition.setFrom(position);
        globalAngle = angle;

        super.update();
    }

    @Override
    protected int getStartTimeIndex(int particleIndex) {
        // The start time is the sixth float, at byte 20; particle 2's sits at 2 * 24 + 20 = 68.
        return particleIndex * packSize + globalPositionXSize + globalPositionYSize + globalAngleSize + lengthSize + angleSize;
    }

    private int getGlobalPositionXIndex(int particleIndex) {
        return particleIndex * packSize;
    }

    private int getGlobalPositionYIndex(int particleIndex) {
        return particleIndex * packSize + globalPositionXSize;
    }

    private int getGlobalAngleIndex(int particleIndex) {
        return particleIndex * packSize + globalPositionXSize + globalPositionYSize;
    }

    @Override
    protected void updateParticle(ByteBuffer buffer, float time, int particleIndex) {
        final int globalPositionXIndex = getGlobalPositionXIndex(particleIndex);
        buffer.putFloat(globalPositionXIndex, globalPosition.getX());

        final int globalPositionYIndex = getGlobalPositionYIndex(particleIndex);
        buffer.putFloat(globalPositionYIndex, globalPosition.getY());

        final int globalAngleIndex = getGlobalAngleIndex(particleIndex);
        // Stored in radians, so an emitter angle of 90 degrees becomes about 1.5708.
        buffer.putFloat(globalAngleIndex, (float)Math.toRadians(globalAngle));

        final int startTimeIndex = getStartTimeIndex(particleIndex);
        buffer.putFloat(startTimeIndex, time);
    }

    @Override
    protected void resetParticle(ByteBuffer buffer, int particleIndex) {
        final int globalPositionXIndex = getGlobalPositionXIndex(particleIndex);
        buffer.putFloat(globalPositionXIndex, globalPosition.getX());

        final int globalPositionYIndex = getGlobalPositionYIndex(particleIndex);
        buffer.putFloat(globalPositionYIndex, globalPosition.getY());

        final int globalAngleIndex = getGlobalAngleIndex(particleIndex);
        buffer.putFloat(globalAngleIndex, (float)Math.toRadians(globalAngle));

        final int startTimeIndex = getStartTimeIndex(particleIndex);
        // Unlike the other particle kinds, reset gives every particle start time 0 and the current
        // emitter pose instead of staggered negative times.
        buffer.putFloat(startTimeIndex, 0);
    }

    @Override
    protected ByteBuffer buildImpl() {
        final ByteBuffer result = ByteBuffer.allocateDirect(count * packSize).order(ByteOrder.nativeOrder());

        final int particlesCount = result.limit() / packSize;
        final Random rand = new Random();
        ((Buffer) result).position(0);
        for (int i = 0; i < particlesCount; i++) {
            final float currentLengthMultiplier = (rand.nextInt(2) == 0) ? 1f : -1f;
            // angle must be positive for nextInt; with 90 the local angle spans -45 to 44 degrees.
            final float currentAngle = (float) Math.toRadians(rand.nextInt(angle) - angle / 2);
            final float currentLength = (1f - randomLengthCoeff) + randomLengthCoeff * (rand.nextFloat());

            final float normalX = (float) Math.cos(currentAngle) * radiusX * currentLength;
            final float normalY = (float) Math.sin(currentAngle) * radiusY * currentLength;
            // The length factor is applied twice: radii 10 and factor 0.5 give a normal 5 long and
            // a stored length of 2.5 or -2.5.
            final float currentLengthMultiplied = currentLengthMultiplier * (float) Math.sqrt(normalX * normalX + normalY * normalY) * currentLength;

            // Emitter pose and start time begin at zero and receive real values only when a
            // particle is respawned or reset.
            result.putFloat(0f);
            result.putFloat(0f);
            result.putFloat(0f);

            result.putFloat(currentLengthMultiplied);
            result.putFloat(currentAngle);
            result.putFloat(0);
        }
        return result;
    }
}
