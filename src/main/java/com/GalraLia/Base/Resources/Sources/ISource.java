package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.IResource;
import com.GalraLia.Base.Resources.Keys.ResourceKey;

/**
 * A source gives a resource key and a GL-thread flag, and can create, load into, release and check
 * its resource.
 */
public interface ISource<TResource extends IResource> {
    ResourceKey getKey();
    boolean isGlThreadRequired();

    TResource load();
    void load(TResource resource);
    void release(TResource resource);
    boolean check(TResource resource);
}
