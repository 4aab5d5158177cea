package com.GalraLia.Base.Subprograms;

import com.GalraLia.Base.IBindable;

/**
 * Per-frame logic bound to a host. Content calls update once a frame while it is enabled.
 */
public interface ISubprogram extends IBindable {
    void update();
}
