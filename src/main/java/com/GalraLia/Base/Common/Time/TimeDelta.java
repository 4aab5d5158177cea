/*
 * Measures the time between successive update calls and reports it in seconds, capped at a
 * maximum. update records System.nanoTime and the gap since the last call. get converts that gap
 * and clamps it. reset makes the next update report zero.
 */
package com.GalraLia.Base.Common.Time;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public final class TimeDelta implements Serializable {
    private static final long serialVersionUID = 1;

    private volatile long lastTimeNano;
    private volatile long deltaNano;

    private volatile boolean isFirst;
    private final float max;

    public TimeDelta(float maxDeltaSeconds) {
        max = maxDeltaSeconds;

        isFirst = true;
    }

    public void update() {
        final long currentTimeNano = System.nanoTime();

        // On the first update, or the first after reset, the last time equals now, so the delta is
        // 0.
        if (isFirst) {
            lastTimeNano = currentTimeNano;
            isFirst = false;
        }

        deltaNano = currentTimeNano - lastTimeNano;

        lastTimeNano = currentTimeNano;
    }

    public float get() {
        // Truncates to whole milliseconds first: a gap of 16.9 ms gives 0.016 s.
        float d = TimeUnit.NANOSECONDS.toMillis(deltaNano) / 1000F;

        // A max of 0 or less turns the cap off. With max 0.1, a 250 ms gap returns 0.1.
        if (max > 0 && d >= max)
            d = max;

        return d;
    }

    public void reset() {
        isFirst = true;
    }
}
