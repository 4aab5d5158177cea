package com.GalraLia.Base.Resources;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Resources.Entities.GeometryBase;
import com.GalraLia.Base.Resources.Entities.IResource;
import com.GalraLia.Base.Resources.Keys.ResourceKey;
import com.GalraLia.Base.Resources.Sources.ISource;

import java.util.HashMap;
import java.util.IdentityHashMap;

/**
 * Reference-counted cache of one kind of resource, keyed by the source's key. A resource stays
 * cached when its count drops to 0 (so a later get is free), except a Dynamic geometry, which is
 * dropped then. Used from the content, main and GL threads at once: the lock is never held while
 * loading, so a load may wait for the GL thread, and a load may get other resources.
 *
 * @param <TResource> Type of resource
 */
public class ResourceCache<TResource extends IResource> {

    private final String name;
    private final HashMap<ResourceKey, Entry> entries;
    /**
     * The same entries by resource instance, for release.
     */
    private final IdentityHashMap<TResource, Entry> byResource;

    public ResourceCache(String name) {
        this.name = name;
        this.entries = new HashMap<>();
        this.byResource = new IdentityHashMap<>();
    }

    /**
     * The cached resource for the source's key, loaded on first use; every get needs a release.
     * A cached resource that fails the source's check is loaded again in place.
     */
    public TResource get(ISource<TResource> source) {
        ResourceKey key = source.getKey();
        Entry entry;
        synchronized (entries) {
            entry = entries.get(key);
            if (entry != null) {
                entry.refCount++;
            }
        }

        if (entry != null) {
            if (!entry.source.check(entry.resource)) {
                reload(entry);
            }
            return entry.resource;
        }

        TResource resource = load(source);
        synchronized (entries) {
            entry = entries.get(key);
            if (entry == null) {
                entry = new Entry(source, resource);
                entries.put(key, entry);
                byResource.put(resource, entry);
            }
            entry.refCount++;
        }
        if (entry.resource != resource) {
            // Another thread loaded the same key meanwhile; its copy is kept.
            unload(source, resource);
        }
        return entry.resource;
    }

    public void release(TResource resource) {
        Entry entry;
        synchronized (entries) {
            entry = byResource.get(resource);
            if (entry == null) {
                return;
            }
            entry.refCount--;
            if (entry.refCount > 0 || !isDynamic(resource)) {
                return;
            }
            entries.remove(entry.source.getKey());
            byResource.remove(resource);
        }
        unload(entry.source, resource);
    }

    private static boolean isDynamic(IResource resource) {
        return resource instanceof GeometryBase && ((GeometryBase<?>) resource).getMode() == MeshMode.Dynamic;
    }

    private TResource load(final ISource<TResource> source) {
        if (!source.isGlThreadRequired()) {
            return source.load();
        }
        final Object[] result = new Object[1];
        GameContext.renderer.runOnGlThread(new RunnableNoExcept("Load " + name + " " + source.getKey()) {
            @Override
            protected void onRun() {
                result[0] = source.load();
            }
        });
        if (result[0] == null) {
            // The cause has been passed to GameContext.errors by the runnable.
            throw new IllegalStateException("Can't load " + name + " " + source.getKey());
        }
        @SuppressWarnings("unchecked")
        TResource resource = (TResource) result[0];
        return resource;
    }

    private void reload(final Entry entry) {
        run(entry.source, new RunnableNoExcept("Reload " + name + " " + entry.source.getKey()) {
            @Override
            protected void onRun() {
                entry.source.load(entry.resource);
            }
        });
    }

    private void unload(final ISource<TResource> source, final TResource resource) {
        run(source, new RunnableNoExcept("Release " + name + " " + source.getKey()) {
            @Override
            protected void onRun() {
                source.release(resource);
            }
        });
    }

    /**
     * Runs the job on the GL thread (and waits) when the source needs it, else right here.
     */
    private static void run(ISource<?> source, RunnableNoExcept job) {
        if (source.isGlThreadRequired()) {
            GameContext.renderer.runOnGlThread(job);
        } else {
            job.run();
        }
    }

    private class Entry {
        final ISource<TResource> source;
        final TResource resource;
        int refCount;

        Entry(ISource<TResource> source, TResource resource) {
            this.source = source;
            this.resource = resource;
        }
    }
}
