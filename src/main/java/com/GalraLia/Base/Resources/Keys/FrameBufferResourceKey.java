/*
 * Cache key for a frame buffer identified by its number alone: keys of this exact class are equal
 * when their numbers match, and the number itself is the hash.
 */
package com.GalraLia.Base.Resources.Keys;

public class FrameBufferResourceKey extends ResourceKey {
    private static final long serialVersionUID = 1L;
    private int number;

    public FrameBufferResourceKey(int number) {
        this.number = number;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == null) {
            result = false;
        } else if (obj == this) {
            result = true;
        } else if (obj.getClass() == FrameBufferResourceKey.class) {
            FrameBufferResourceKey other = (FrameBufferResourceKey) obj;
            result = number == other.number;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return number;
    }

    @Override
    public String toString() {
        return "FrameBuffer " + number;
    }
}
