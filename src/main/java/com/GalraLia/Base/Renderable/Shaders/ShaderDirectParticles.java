/*
 * Wraps the DirectParticles vertex and fragment shader pair from the assets and holds the
 * attribute and uniform handles that drawing code sets. The inherited compile links the program
 * and stores programHandle before it calls getLocations, so the handles stay 0 until the first
 * successful compile and are read again each time compile runs.
 */
package com.GalraLia.Base.Renderable.Shaders;

import android.opengl.GLES20;

public class ShaderDirectParticles extends Shader {
    public int attributeDirectionVectorHandle;
    public int attributeStartTimeHandle;

    public int uniformModelViewMatrixHandle;
    public int uniformLifeTimePointSizeHandle;
    public int uniformStartColorHandle;
    public int uniformEndColorHandle;
    public int uniformTextureCoefsHandle;
    public int uniformTextureHandle;

    @Override
    public int getId() {
        // Differs from the id of every other shader class shown.
        return 3;
    }

    @Override
    public void compile() {
        compile("Shaders/DirectParticles.vert", "Shaders/DirectParticles.frag");
    }

    @Override
    protected void getLocations() {
        // GL gives -1 for a name that is not an active attribute or uniform of the linked program.
        attributeDirectionVectorHandle = GLES20.glGetAttribLocation(programHandle, "a_directionVector");
        attributeStartTimeHandle = GLES20.glGetAttribLocation(programHandle, "a_startTime");

        uniformModelViewMatrixHandle = GLES20.glGetUniformLocation(programHandle, "u_modelViewMatrix");
        uniformLifeTimePointSizeHandle = GLES20.glGetUniformLocation(programHandle, "u_lifeTimePointSize");
        uniformStartColorHandle = GLES20.glGetUniformLocation(programHandle, "u_startColor");
        uniformEndColorHandle = GLES20.glGetUniformLocation(programHandle, "u_endColor");
        uniformTextureCoefsHandle = GLES20.glGetUniformLocation(programHandle, "u_textureCoefs");
        uniformTextureHandle = GLES20.glGetUniformLocation(programHandle, "u_texture");
    }
}
