package com.GalraLia.Base.Common;

import com.GalraLia.Base.GameContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Plain Java serialization, used for assets, level files and database records. The streams are
 * left open for the caller to close.
 */
public final class Serializer {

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
        final ObjectInputStream objectStream = new ObjectInputStream(stream);
        return objectStream.readObject();
    }

    public static void Serialize(final OutputStream stream, final Object object) throws IOException {
        final ObjectOutputStream objectStream = new ObjectOutputStream(stream);
        objectStream.writeObject(object);
        objectStream.flush();
    }
}
