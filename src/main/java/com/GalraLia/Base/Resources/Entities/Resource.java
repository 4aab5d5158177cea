package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Resources.Keys.ResourceKey;

/**
 * Base class for resources
 *
 * @param <TKey> Key type of resource
 */
public abstract  class Resource<TKey extends ResourceKey> implements IResource<TKey> {

    /**
     * Serial version uid for serialization
     */
    private static final long serialVersionUID = 1L;

    /**
     * The key of resource
     */
    private TKey key;

    /**
     * Constructor
     * @param key The key
     */
    public Resource(TKey key)
    {
        // The key is kept as given, with no null check. Every subclass receives its key through
        // this constructor.
        this.key = key;
    }

    /* (non-Javadoc)
     * @see com.GalraLia.Base.Resources.Entities.IResource#getKey()
     */
    @Override
    public TKey getKey()
    {
        // This returns the same key reference that was passed to the constructor.
        return this.key;
    }
}
