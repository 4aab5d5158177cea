/*
 * Wraps the SinParticles shader pair. Each particle vertex gives a length, an angle and a start
 * time. Besides the uniforms DirectParticles reads, the program takes the u_amplitudeFrequency
 * uniform. getLocations runs after each successful compile, so these handles belong to the current
 * GL context.
 */
package com.GalraLia.Base.Renderable.Shaders;

import android.opengl.GLES20;

public class ShaderSinParticles extends Shader {
    public int attributeLengthHandle;
    public int attributeAngleHandle;
    public int attributeStartTimeHandle;

    public int uniformModelViewMatrixHandle;
    public int uniformLifeTimePointSizeHandle;
    public int uniformStartColorHandle;
    public int uniformEndColorHandle;
    public int uniformTextureCoefsHandle;
    public int uniformTextureHandle;
    public int uniformAmplitudeFrequencyHandle;

    @Override
    public int getId() {
        return 4;
    }

    @Override
    public void compile() {
        compile("Shaders/SinParticles.vert", "Shaders/SinParticles.frag");
    }

    @Override
    protected void getLocations() {
        // This shader has three attributes where the direct variant has two. glUniform calls
        // silently ignore a uniform location of -1, but -1 is not a valid attribute index.
        attributeLengthHandle = GLES20.glGetAttribLocation(programHandle, "a_length");
        attributeAngleHandle = GLES20.glGetAttribLocation(programHandle, "a_angle");
        attributeStartTimeHandle = GLES20.glGetAttribLocation(programHandle, "a_startTime");

        uniformModelViewMatrixHandle = GLES20.glGetUniformLocation(programHandle, "u_modelViewMatrix");
        uniformLifeTimePointSizeHandle = GLES20.glGetUniformLocation(programHandle, "u_lifeTimePointSize");
        uniformStartColorHandle = GLES20.glGetUniformLocation(programHandle, "u_startColor");
        uniformEndColorHandle = GLES20.glGetUniformLocation(programHandle, "u_endColor");
        uniformTextureCoefsHandle = GLES20.glGetUniformLocation(programHandle, "u_textureCoefs");
        uniformTextureHandle = GLES20.glGetUniformLocation(programHandle, "u_texture");
        uniformAmplitudeFrequencyHandle = GLES20.glGetUniformLocation(programHandle, "u_amplitudeFrequency");
    }
}
