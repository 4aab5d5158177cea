/*
 * Serializable base type shared by the resource key classes.
 */
package com.GalraLia.Base.Resources.Keys;

import java.io.Serializable;

public abstract class ResourceKey implements Serializable {
    private static final long serialVersionUID = 1L;
}
