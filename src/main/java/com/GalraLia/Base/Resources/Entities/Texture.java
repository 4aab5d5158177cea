package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Resources.Keys.StringResourceKey;

/**
 * GL texture loaded from Textures/&lt;name&gt;.&lt;ext&gt;. The handle belongs to the current GL context
 * and is replaced in place when the texture is loaded again.
 */
public class Texture extends Resource<StringResourceKey> {
    private static final long serialVersionUID = 1L;

    private transient volatile int handle;

    public Texture(StringResourceKey key, int handle) {
        super(key);
        this.handle = handle;
    }

    public int getHandle() {
        return handle;
    }

    /**
     * Takes the handle of a new upload of the same image.
     */
    public void setHandle(int value) {
        handle = value;
    }

    public void validate() {

    }
}
