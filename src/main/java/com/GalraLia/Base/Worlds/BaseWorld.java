/*
 * Abstract world that holds WorldObject instances through ObjectsHost; needSave returns false
 * unless a subclass overrides it.
 */
package com.GalraLia.Base.Worlds;

import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.ObjectsHost;

public abstract class BaseWorld extends ObjectsHost<WorldObject<?, ?>> implements IWorld {
    private static final long serialVersionUID = 1;

    @Override
    public boolean needSave() {
        return false;
    }
}
