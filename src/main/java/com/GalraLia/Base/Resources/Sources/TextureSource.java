/*
 * Finds the texture's image among the assets in the Textures folder by comparing each file name,
 * minus its last extension, with the texture name, then decodes it and uploads it as a 2D GL
 * texture with linear filtering and the chosen wrap mode. Both load methods go through upload,
 * which makes GL calls, and release deletes the GL texture only when its handle is non-zero. A
 * missing or undecodable asset ends in an unchecked exception thrown out of load.
 */
package com.GalraLia.Base.Resources.Sources;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Resources.Entities.Texture;
import com.GalraLia.Base.Resources.Keys.ResourceKey;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

import java.io.IOException;
import java.io.InputStream;

/**
 * Texture decoded from the asset Textures/&lt;name&gt;.&lt;any extension&gt; and uploaded on the GL
 * thread.
 */
public class TextureSource implements ISource<Texture> {

    private final String name;
    /**
     * Built from the name alone, so the key does not carry the wrap mode.
     */
    private final StringResourceKey key;
    /**
     * Wrap mode: GL_REPEAT when true, GL_CLAMP_TO_EDGE otherwise.
     */
    private final boolean repeat;

    public TextureSource(String name, boolean repeat) {
        this.name = name;
        this.key = new StringResourceKey(name);
        this.repeat = repeat;
    }

    @Override
    public ResourceKey getKey() {
        return key;
    }

    @Override
    public boolean isGlThreadRequired() {
        // Both load methods call upload, which issues GL calls, so no texture can load off the GL
        // thread.
        return true;
    }

    @Override
    public Texture load() {
        return new Texture(key, upload());
    }

    @Override
    public void load(Texture texture) {
        // The old handle is 0 or belongs to a lost context, so it is not deleted.
        texture.setHandle(upload());
    }

    @Override
    public void release(Texture texture) {
        int handle = texture.getHandle();
        if (handle != 0) {
            GLES20.glDeleteTextures(1, new int[] { handle }, 0);
        }
    }

    /**
     * 0 means the texture was uploaded without a GL context.
     */
    @Override
    public boolean check(Texture texture) {
        return texture.getHandle() != 0;
    }

    /**
     * Decoding comes first, so a missing or bad asset throws before any GL texture name is
     * generated.
     */
    private int upload() {
        Bitmap bitmap = decode();
        int[] handles = new int[1];
        GLES20.glGenTextures(1, handles, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handles[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        int wrap = repeat ? GLES20.GL_REPEAT : GLES20.GL_CLAMP_TO_EDGE;
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap);
        // This overload of GLUtils.texImage2D takes the internal format and type from the bitmap;
        // level 0 is the only mip level uploaded, with border 0.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // Unbinding keeps later GL calls on this target from changing this texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // GL now holds its own copy of the pixels, so the bitmap's memory is freed at once.
        bitmap.recycle();
        return handles[0];
    }

    private Bitmap decode() {
        AssetManager assets = GameContext.activity.getAssets();
        try {
            // The try-with-resources closes the stream even when decoding throws.
            try (InputStream stream = assets.open("Textures/" + findFileName(assets))) {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                // decodeStream reports unreadable image data with null rather than an exception.
                if (bitmap == null) {
                    throw new IllegalArgumentException("Texture " + name + " can't be decoded");
                }
                return bitmap;
            }
        } catch (IOException e) {
            // Wrapped because the ISource methods here declare no checked exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * The file whose name without its last extension is the texture name.
     */
    private String findFileName(AssetManager assets) throws IOException {
        // The first match in listing order wins, so if both grass.png and grass.jpg exist, either
        // one may be used.
        for (String fileName : assets.list("Textures")) {
            int position = fileName.lastIndexOf('.');
            // position > 0 skips names with no dot (-1) and names that start with one (0); for
            // stone.tile.png the base is stone.tile, so it matches the name stone.tile but not
            // stone.
            if (position > 0 && fileName.substring(0, position).equals(name)) {
                return fileName;
            }
        }
        throw new IllegalArgumentException("Texture " + name + " not found in assets");
    }
}
