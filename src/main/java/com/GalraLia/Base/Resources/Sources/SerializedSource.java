/*
 * Loads a resource by deserializing the file at path/name.extension, keyed by its name alone.
 * Loading needs no GL thread, the per-resource load and release hooks do nothing, and check
 * accepts every resource.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Common.Serializer;
import com.GalraLia.Base.Resources.Entities.IResource;
import com.GalraLia.Base.Resources.Keys.ResourceKey;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

public class SerializedSource<TResource extends IResource> implements ISource<TResource>
{
    private final StringResourceKey key;
    private final String name;
    private final String path;
    private final String extension;

    public SerializedSource(String name, String path, String extension)
    {
        this.key = new StringResourceKey(name);
        this.name = name;
        this.path = path;
        this.extension = extension;
    }

    @Override
    public boolean isGlThreadRequired()
    {
        return false;
    }

    @Override
    public TResource load()
    {
        // Path, name and extension are joined, e.g. name grass under TiledImages with img gives
        // TiledImages/grass.img; the result is cast unchecked to TResource.
        return (TResource)Serializer.Deserialize(String.format("%s/%s.%s", path, name, extension));
    }

    @Override
    public void load(TResource resource) { }

    @Override
    public void release(TResource resource) { }

    @Override
    public boolean check(TResource resource)
    {
        return true;
    }

    @Override
    public ResourceKey getKey()
    {
        return key;
    }
}
