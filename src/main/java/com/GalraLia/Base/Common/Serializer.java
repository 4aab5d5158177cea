package com.GalraLia.Base.Common;

import com.GalraLia.Base.GameContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Plain Java serialization, used for assets, level files and database records. The streams are
 * left open for the caller to close.
 */
public final class Serializer {

    /**
     * Besides the game's own com.GalraLia classes, the only classes a stream may hold. Level files
     * and published levels come from outside, so no other class is ever made from them.
     */
    private static final HashSet<String> allowedClasses = new HashSet<>(Arrays.asList(
            "java.lang.Boolean", "java.lang.Byte", "java.lang.Character", "java.lang.Short",
            "java.lang.Integer", "java.lang.Long", "java.lang.Float", "java.lang.Double",
            "java.lang.Number", "java.lang.String", "java.lang.Enum",
            "java.util.ArrayList", "java.util.HashMap"));

    /**
     * Reads one object from the asset at assetPath, for example "Levels/first.ch". Any failure is
     * thrown as IllegalStateException naming the path.
     */
    public static Object Deserialize(final String assetPath) {
        try (InputStream stream = GameContext.activity.getAssets().open(assetPath)) {
            return Deserialize(stream);
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Can't deserialize asset " + assetPath, e);
        }
    }

    public static Object Deserialize(final InputStream stream) throws IOException, ClassNotFoundException {
        final ObjectInputStream objectStream = new ObjectInputStream(stream) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // An array is checked by its element class; "[F" leaves the primitive "F".
                final String name = desc.getName().replaceFirst("^\\[+L?", "").replace(";", "");
                if (name.length() > 1 && !name.startsWith("com.GalraLia.") && !allowedClasses.contains(name))
                    throw new InvalidClassException(desc.getName(), "class not allowed");
                return super.resolveClass(desc);
            }
        };
        return objectStream.readObject();
    }

    public static void Serialize(final OutputStream stream, final Object object) throws IOException {
        final ObjectOutputStream objectStream = new ObjectOutputStream(stream);
        objectStream.writeObject(object);
        objectStream.flush();
    }
}
