package com.GalraLia.Base;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Lifecycle flags plus hooks. Each flag is set before its on* hook runs, so a hook already sees
 * the new state (a host binding children in onInitialized initializes them at once). A call that
 * would not change the flag does nothing.
 */
public abstract class EngineObject implements IEngineObject {
    private static final long serialVersionUID = 1L;

    /**
     * One counter for every kind, so ids are unique across bodies, joints, views and the rest.
     */
    private static final AtomicLong nextId = new AtomicLong();

    private final long id = nextId.incrementAndGet();

    /**
     * Not serialized, so a restored object is fresh and may be bound again.
     */
    private transient volatile boolean initialized;
    private transient volatile boolean enabled;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void initialize() {
        if (!initialized) {
            initialized = true;
            onInitialized();
        }
    }

    @Override
    public void uninitialize() {
        if (initialized) {
            initialized = false;
            onUninitialized();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void enable() {
        if (!enabled) {
            enabled = true;
            onEnabled();
        }
    }

    @Override
    public void disable() {
        if (enabled) {
            enabled = false;
            onDisabled();
        }
    }

    protected void onInitialized() {
    }

    protected void onUninitialized() {
    }

    protected void onEnabled() {
    }

    protected void onDisabled() {
    }
}
