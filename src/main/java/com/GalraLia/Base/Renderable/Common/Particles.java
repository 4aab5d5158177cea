/*
 * Drives a fixed-size pool of particles stored in a byte buffer that a subclass lays out in
 * buildImpl. build must run before update or reset, since both write into that buffer. update
 * turns elapsed frame time into respawns, cycling round-robin through the particles and stamping
 * each one's new start time via updateParticle; reset rewinds the clock and hands every particle
 * to resetParticle. Subclasses choose the byte layout and where each start time lives.
 */
package com.GalraLia.Base.Renderable.Common;

import com.GalraLia.Base.Common.Time.TimeDelta;

import java.nio.ByteBuffer;

public abstract class Particles {
    private static final int maxTimes = 50;

    protected final int count;
    private final float timeout;
    private final TimeDelta timeDelta;

    private ByteBuffer buffer;
    private int nextParticleIndex;
    private int activeCount;
    private float time;

    protected abstract int getStartTimeIndex(int particleIndex);
    protected abstract ByteBuffer buildImpl();
    /**
     * Called from the constructor before subclass fields are assigned, so overrides must not
     * depend on them.
     */
    protected int getStartActiveCount(int count) {
        return 0;
    }
    protected abstract void updateParticle(ByteBuffer buffer, float time, int particleIndex);
    protected abstract void resetParticle(ByteBuffer buffer, int particleIndex);

    Particles(int count, float timeout) {
        this.count = count;

        this.timeDelta = new TimeDelta(-1f);

        this.timeout = timeout;
        this.activeCount = getStartActiveCount(count);
    }

    public final void build() {
        buffer = buildImpl();
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getCount() {
        return activeCount;
    }

    public float getTime() {
        return time;
    }

    protected void update() {
        timeDelta.update();

        // изменение времени, если оно становится слишком большим

        final float oneProcess = count * timeout;
        // With count 10 and timeout 20, one cycle is 200, the limit 10000 and the shrink 9800;
        // subtracting it from both the clock and every stored start time leaves each particle's
        // age unchanged while keeping the floats small.
        final float maxTime = oneProcess * maxTimes;
        final float shrinkTime = maxTime - oneProcess;
        if (time > maxTime) {
            time -= shrinkTime;

            for (int i = 0; i < count; i++) {
                final int index = getStartTimeIndex(i);
                final float startTime = buffer.getFloat(index);
                buffer.putFloat(index, startTime - shrinkTime);
            }
        }

        // расчёт разницы в обновлении времени за кадр

        final float currentTime = time + timeDelta.get() * 1000;

        float processTime = currentTime - time;
        // Adding the clock's remainder carries over the unfinished part of the last timeout:
        // timeout 100, clock 250 and 180 elapsed give 230, so two particles respawn, with start
        // times 250 and 350.
        processTime += time % timeout;

        // обновление частиц, попавших в таймаут

        float passedTime = 0f;
        while (processTime >= timeout) {
            processTime -= timeout;

            // The active count grows by one per respawn until it reaches count, then stays there.
            if (activeCount < count) {
                activeCount++;
            }
            int currentNextParticleIndex = nextParticleIndex;
            nextParticleIndex++;

            // переход к первой частице
            if (currentNextParticleIndex >= count) {
                // Particle 0 is used now, so the following respawn goes to particle 1.
                nextParticleIndex = 1;
                currentNextParticleIndex = 0;
            }

            updateParticle(buffer, time + passedTime, currentNextParticleIndex);
            passedTime += timeout;
        }

        time = currentTime;
    }

    public void reset() {
        time = 0f;
        timeDelta.reset();
        activeCount = getStartActiveCount(count);
        nextParticleIndex = 0;

        for (int i = 0; i < count; i++) {
            resetParticle(buffer, i);
        }
    }
}
