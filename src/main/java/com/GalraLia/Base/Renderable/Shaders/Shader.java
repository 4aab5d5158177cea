package com.GalraLia.Base.Renderable.Shaders;

import android.opengl.GLES20;

import com.GalraLia.Base.GameContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A GL program built from a vertex and a fragment shader in the assets. compile() runs on the GL
 * thread whenever the surface is created, and subclasses read their handles in getLocations().
 */
public abstract class Shader {
    protected int programHandle;

    public abstract int getId();

    public abstract void compile();

    protected abstract void getLocations();

    /**
     * Compiles and links the two asset files, then reads the handles.
     */
    protected void compile(String vertexAssetPath, String fragmentAssetPath) {
        final int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexAssetPath);
        final int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentAssetPath);

        final int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // The linked program keeps the shaders, so they can be flagged for deletion now.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        final int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            final String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new IllegalStateException("Link of " + vertexAssetPath + " failed: " + log);
        }

        programHandle = program;
        getLocations();
    }

    public void use() {
        GLES20.glUseProgram(programHandle);
    }

    /**
     * Called before each draw. Does nothing: querying the validate status would stall every draw.
     */
    public void validate() {
    }

    private static int compileShader(int type, String assetPath) {
        final int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, readAsset(assetPath));
        GLES20.glCompileShader(shader);

        final int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            final String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("Compile of " + assetPath + " failed: " + log);
        }
        return shader;
    }

    private static String readAsset(String assetPath) {
        try (InputStream input = GameContext.activity.getAssets().open(assetPath)) {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Can't read " + assetPath, e);
        }
    }
}
