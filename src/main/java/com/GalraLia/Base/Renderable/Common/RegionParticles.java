/*
 * Keeps particles that appear at random points inside a rectangle, 12 bytes each: X, Y and start
 * time as native-order floats. The rectangle's left-bottom corner and extent are taken once in the
 * constructor. Every respawn from the base update picks a fresh random position, while reset only
 * restores the staggered start times and leaves positions where they were.
 */
package com.GalraLia.Base.Renderable.Common;

import com.GalraLia.Base.Common.Math.Rectangle;
import com.GalraLia.Base.Common.Math.Vector2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

public class RegionParticles extends Particles {
    public static final int packSize = 3 * (Float.SIZE / 8);
    private final static int positionXSize = Float.SIZE / 8;
    private final static int positionYSize = Float.SIZE / 8;
    private final static int startTimeSize = Float.SIZE / 8;

    private final Random random = new Random();

    /**
     * Holds the same value as the base count; buildImpl sizes the buffer from this one.
     */
    private final int count;
    private final float updateTimeout;
    private final Vector2 min;
    private final Vector2 size;

    public RegionParticles(Rectangle rectangle, int count, float updateTimeout) {
        super(count, updateTimeout);

        this.count = count;
        this.updateTimeout = updateTimeout;
        this.min = rectangle.getLeftBottom();

        final Vector2 max = rectangle.getTopRight();
        // The extent is top-right minus left-bottom, so a rectangle from (-2, -1) to (2, 1) gives
        // (4, 2).
        this.size = max.getSubtract(min);
    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    protected int getStartActiveCount(int count) {
        // Every particle is active from the start, since the built start times are already
        // staggered.
        return count;
    }

    private int getPositionXIndex(int particleIndex) {
        return particleIndex * packSize;
    }

    private int getPositionYIndex(int particleIndex) {
        return particleIndex * packSize + positionXSize;
    }

    @Override
    protected int getStartTimeIndex(int particleIndex) {
        // The start time follows X and Y, at byte 8 of each 12-byte pack.
        return particleIndex * packSize + positionXSize + positionYSize;
    }

    @Override
    protected void updateParticle(ByteBuffer buffer, float time, int particleIndex) {
        final int xIndex = getPositionXIndex(particleIndex);
        // A respawn moves the particle to a new random point as well as restarting its time.
        buffer.putFloat(xIndex, getRandomX());

        final int yIndex = getPositionYIndex(particleIndex);
        buffer.putFloat(yIndex, getRandomY());

        final int startTimeIndex = getStartTimeIndex(particleIndex);
        buffer.putFloat(startTimeIndex, time);
    }

    @Override
    protected void resetParticle(ByteBuffer buffer, int particleIndex) {
        final int particlesCount = buffer.limit() / packSize;

        final int startTimeIndex = getStartTimeIndex(particleIndex);
        // Stagger: with 5 particles and timeout 50, particle 0 starts at -250 and particle 4 at
        // -50.
        buffer.putFloat(startTimeIndex, (particlesCount - particleIndex) *  -updateTimeout);
    }

    @Override
    protected ByteBuffer buildImpl() {
        final ByteBuffer result = ByteBuffer.allocateDirect(count * packSize).order(ByteOrder.nativeOrder());
        ((Buffer) result).position(0);

        final int particlesCount = result.limit() / packSize;
        for (int i = 0; i < particlesCount; i++) {
            result.putFloat(getRandomX());
            result.putFloat(getRandomY());

            result.putFloat((particlesCount - i) * -updateTimeout);
        }

        return result;
    }

    private float getRandomX() {
        // Uniform across the width: min X -2, width 4 and a random 0.25 give -1.
        return min.getX() + size.getX() * random.nextFloat();
    }

    private float getRandomY() {
        return min.getY() + size.getY() * random.nextFloat();
    }
}
