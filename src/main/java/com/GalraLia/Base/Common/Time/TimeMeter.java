/*
 * Tracks time elapsed since a start point and, when a period is set, flags that the period has
 * passed and moves the start forward by one period. update must be called repeatedly, and delta
 * and isSwitched report what the latest update computed. The delta uses the reading saved by the
 * previous update, so it lags one call behind, and the first update gives 0.
 */
package com.GalraLia.Base.Common.Time;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class TimeMeter implements Serializable {
    private static final long serialVersionUID = 1;

    private long startNanos;
    private long currentNanos;

    private long deltaNanos;

    private boolean isFirst;
    private boolean switched;
    private long periodNanos;

    public TimeMeter() {
        // -1 ms becomes a negative period, which turns switching off.
        this(-1);
    }

    public TimeMeter(long periodMillis) {
        periodNanos = toNanos(periodMillis);

        isFirst = true;
    }

    public void setPeriod(long millis) {
        periodNanos = toNanos(millis);
    }

    public void update() {
        if (isFirst) {
            isFirst = false;

            startNanos = System.nanoTime();
            currentNanos = System.nanoTime();
        }

        // Cleared on every update, so isSwitched is true only for the single update that crossed
        // the period.
        switched = false;
        deltaNanos = currentNanos - startNanos;

        currentNanos = System.nanoTime();

        // Example: period 100 ms and delta 130 ms give switched true and delta 30 ms, with start
        // placed 30 ms before the new reading. A period of 0 switches on any positive delta.
        if (periodNanos >= 0 && deltaNanos > periodNanos) {
            switched = true;

            deltaNanos -= periodNanos;
            startNanos = currentNanos - deltaNanos;
        }
    }

    /**
     * The next update restarts the start point at the current time.
     */
    public void reset() {
        isFirst = true;
        switched = false;
    }

    public long delta() {
        return toMillis(deltaNanos);
    }

    public boolean isSwitched() {
        return switched;
    }

    private static long toNanos(long millis) {
        return TimeUnit.MILLISECONDS.toNanos(millis);
    }

    private static long toMillis(long nanos) {
        return TimeUnit.NANOSECONDS.toMillis(nanos);
    }
}
