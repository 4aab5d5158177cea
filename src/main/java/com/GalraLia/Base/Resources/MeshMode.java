package com.GalraLia.Base.Resources;

/**
 * How a geometry keeps its vertices. Static uploads them once into a GL buffer (handle), Dynamic
 * keeps them in a client byte buffer that may be rewritten and is drawn from memory.
 */
public enum MeshMode {
    Static, Dynamic
}
