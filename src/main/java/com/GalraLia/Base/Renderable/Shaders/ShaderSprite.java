/*
 * Wraps the Sprite shader pair: textured quads with a model-view matrix, a texture sampler and
 * color coefficients. getId gives 0, and getLocations fills the handles once compile has linked
 * the program.
 */
package com.GalraLia.Base.Renderable.Shaders;

import android.opengl.GLES20;

public class ShaderSprite extends Shader {
    public int attributePositionHandle;
    public int attributeTexCoordHandle;

    public int uniformModelViewMatrixHandle;
    public int uniformTextureHandle;
    public int uniformColorCoefficientsHandle;

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void compile() {
        compile("Shaders/Sprite.vert", "Shaders/Sprite.frag");
    }

    @Override
    protected void getLocations() {
        // ShaderLabel reads the same names, but each class queries its own program, so the two
        // sets of handles may differ.
        attributePositionHandle = GLES20.glGetAttribLocation(programHandle, "a_position");
        attributeTexCoordHandle = GLES20.glGetAttribLocation(programHandle, "a_texCoord");

        uniformModelViewMatrixHandle = GLES20.glGetUniformLocation(programHandle, "u_modelViewMatrix");
        uniformTextureHandle = GLES20.glGetUniformLocation(programHandle, "u_texture");
        uniformColorCoefficientsHandle = GLES20.glGetUniformLocation(programHandle, "u_colorCoefficients");
    }
}
