/*
 * Event that is itself a runnable: running it runs each registered observer in the order they were
 * added. It is bound to the thread that constructed it. add, remove, reset and run throw
 * IllegalArgumentException when called from any other thread. When a host is given, notifications
 * are skipped while the host is not enabled, but observers stay registered.
 */
package com.GalraLia.Base.Common;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.IEngineObject;

import java.util.ArrayList;

public final class Observable extends RunnableNoExcept {
    private final IEngineObject host;
    private final long threadId;
    private final ArrayList<RunnableNoExcept> observers;

    public Observable(final String name) {
        this(null, name);
    }

    public Observable(final IEngineObject host, final String name) {
        super(name);
        this.host = host;
        // The owning thread is fixed at construction, so the object must be created on the thread
        // that will use it.
        threadId = getCurrentThreadId();
        observers = new ArrayList<>();
    }

    public final void add(final RunnableNoExcept runnable) {
        checkThreadId();
        observers.add(runnable);
    }

    public final void remove(final RunnableNoExcept runnable) {
        checkThreadId();
        observers.remove(runnable);
    }

    public final void reset() {
        checkThreadId();
        observers.clear();
    }

    @Override
    protected final void onRun() throws Exception {
        checkThreadId();

        // A null host never suppresses notifications.
        if (!(host == null || host.isEnabled()))
            return;

        // Runs over a copy, so an observer may add or remove observers (the tutorial's stages do);
        // the change applies from the next notification.
        for (final RunnableNoExcept runnable : new ArrayList<>(observers)) {
            runnable.run();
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
