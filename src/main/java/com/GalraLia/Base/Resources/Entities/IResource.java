package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Resources.Keys.ResourceKey;

import java.io.Serializable;

/**
 * Interface for resources
 *
 * @param <TKey> Key type of resource
 */
public interface IResource<TKey extends ResourceKey> extends Serializable {

    /**
     * Get key of resource
     *
     * @return The key
     */
    TKey getKey();
}
