/*
 * Host contract for a world: add and remove objects, gather them into a collection the caller
 * passes in, and report whether saving is needed.
 */
package com.GalraLia.Base.Worlds;

import com.GalraLia.Base.IHost;
import com.GalraLia.Base.Objects.WorldObject;

import java.util.Collection;

public interface IWorld extends IHost {
    void add(WorldObject<?, ?> object);

    void getObjects(Collection<WorldObject<?, ?>> objects);

    boolean needSave();

    void remove(WorldObject<?, ?> object);
}
