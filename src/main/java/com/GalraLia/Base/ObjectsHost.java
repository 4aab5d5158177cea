/*
 * A host that also owns a list of child hosts. It passes its own lifecycle changes and setViews on
 * to them, always after the superclass has handled its own bound objects. The children are guarded
 * by locking the list itself, not the host's lock object.
 */
package com.GalraLia.Base;

import java.util.ArrayList;
import java.util.Collection;

public class ObjectsHost<T extends IHost> extends Host {
    private static final long serialVersionUID = 1;

    protected final ArrayList<T> objects;
    /**
     * Shared scratch list that getCopy clears and refills on every call, so a list it returned is
     * overwritten by the next call.
     */
    private final ArrayList<T> objectsCopy;

    public ObjectsHost() {
        objects = new ArrayList<>();
        objectsCopy = new ArrayList<>();
    }

    /**
     * Appends to the caller's collection without clearing it first.
     */
    public void getObjects(Collection<T> result) {
        synchronized (objects) {
            for (T object : objects) {
                result.add(object);
            }
        }
    }

    /**
     * Same preconditions as Host.bind, but there is no id check and the list allows the same child
     * to be added more than once.
     */
    public void add(T object) {
        if (object.isInitialized()) {
            throw new IllegalArgumentException("Host should be not initialized");
        }
        if (object.isEnabled()) {
            throw new IllegalArgumentException("Host should be disabled");
        }
        if (isInitialized()) {
            object.initialize();
        }
        if (isEnabled()) {
            object.enable();
        }
        synchronized (objects) {
            objects.add(object);
        }
    }

    /**
     * Disables before uninitializing; List.remove drops only the first equal entry.
     */
    public void remove(T object) {
        if (object.isEnabled()) {
            object.disable();
        }
        if (object.isInitialized()) {
            object.uninitialize();
        }
        synchronized (objects) {
            objects.remove(object);
        }
    }

    @Override
    protected void onInitialized() {
        // super runs first, so this host's own bound objects are initialized before any child
        // host.
        super.onInitialized();
        for (T object : getCopy()) {
            object.initialize();
        }
    }

    @Override
    protected void onUninitialized() {
        super.onUninitialized();
        for (T object : getCopy()) {
            object.uninitialize();
        }
    }

    @Override
    protected void onEnabled() {
        super.onEnabled();
        for (T object : getCopy()) {
            if (!object.isEnabled()) {
                object.enable();
            }
        }
    }

    @Override
    protected void onDisabled() {
        super.onDisabled();
        for (T object : getCopy()) {
            if (object.isEnabled()) {
                object.disable();
            }
        }
    }

    @Override
    public void setViews() {
        super.setViews();
        for (T object : getCopy()) {
            object.setViews();
        }
    }

    private ArrayList<T> getCopy() {
        synchronized (objects) {
            objectsCopy.clear();
            for (T object : objects) {
                objectsCopy.add(object);
            }
            return objectsCopy;
        }
    }
}
