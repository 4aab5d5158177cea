/*
 * Single-argument version of Observable: running it passes the value to each registered observer
 * in the order they were added. It is bound to the thread that constructed it, and every method
 * throws IllegalArgumentException when called from another thread. When a host is present and not
 * enabled, a run does nothing.
 */
package com.GalraLia.Base.Common;

import com.GalraLia.Base.Common.Runnables.RunnableNoExceptT;
import com.GalraLia.Base.IEngineObject;

import java.util.ArrayList;

public final class ObservableT<T> extends RunnableNoExceptT<T> {
    private final IEngineObject host;
    private final long threadId;
    private final ArrayList<RunnableNoExceptT<T>> observers;

    public ObservableT(final String name) {
        this(null, name);
    }

    public ObservableT(final IEngineObject host, final String name) {
        super(name);
        this.host = host;
        threadId = getCurrentThreadId();
        observers = new ArrayList<>();
    }

    public final void add(final RunnableNoExceptT<T> runnable) {
        checkThreadId();
        observers.add(runnable);
    }

    public final void remove(final RunnableNoExceptT<T> runnable) {
        checkThreadId();
        observers.remove(runnable);
    }

    public final void reset() {
        checkThreadId();
        observers.clear();
    }

    @Override
    protected final void onRun(final T value) throws Exception {
        checkThreadId();

        // A null host never suppresses notifications.
        if (!(host == null || host.isEnabled()))
            return;

        // This loop walks the live list, so observers must not add, remove or reset observers
        // during a notification. ArrayList's iterator would throw ConcurrentModificationException
        // on the next step.
        for (final RunnableNoExceptT<T> runnable : observers) {
            runnable.run(value);
        }
    }

    private void checkThreadId() {
        if (threadId != getCurrentThreadId())
            throw new IllegalArgumentException("Observable must be used only on single thread");
    }

    private static long getCurrentThreadId() {
        return Thread.currentThread().getId();
    }
}
