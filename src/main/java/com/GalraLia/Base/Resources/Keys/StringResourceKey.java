package com.GalraLia.Base.Resources.Keys;

/**
 * Key made of a name alone. It is serialized inside every asset resource, so its fields must stay
 * as they are.
 */
public class StringResourceKey extends ResourceKey {
    private static final long serialVersionUID = 1L;

    private final String name;

    public StringResourceKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == null) {
            result = false;
        } else if (obj == this) {
            result = true;
        } else if (obj.getClass() == StringResourceKey.class) {
            StringResourceKey other = (StringResourceKey) obj;
            result = name.equals(other.name);
        }
        return result;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
