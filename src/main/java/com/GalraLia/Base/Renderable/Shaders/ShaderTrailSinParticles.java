/*
 * Wraps the TrailSinParticles shader pair, the widest program here with five attributes and eight
 * uniforms. Its vertices carry a global position and a global angle besides the length, angle and
 * start time that SinParticles uses. It takes u_viewMatrix in place of a model-view matrix, and it
 * adds a u_localPositionLocalAngle uniform. Like the other shaders, it reads every handle after
 * the link, and the handles stay 0 before the first compile.
 */
package com.GalraLia.Base.Renderable.Shaders;

import android.opengl.GLES20;

public class ShaderTrailSinParticles extends Shader {
    public int attributeGlobalPositionHandle;
    public int attributeGlobalAngleHandle;
    public int attributeLengthHandle;
    public int attributeAngleHandle;
    public int attributeStartTimeHandle;

    public int uniformViewMatrixHandle;
    public int uniformLifeTimePointSizeHandle;
    public int uniformStartColorHandle;
    public int uniformEndColorHandle;
    public int uniformTextureCoefsHandle;
    public int uniformTextureHandle;
    public int uniformAmplitudeFrequencyHandle;
    public int uniformLocalPositionLocalAngleHandle;

    @Override
    public int getId() {
        return 5;
    }

    @Override
    public void compile() {
        compile("Shaders/TrailSinParticles.vert", "Shaders/TrailSinParticles.frag");
    }

    @Override
    protected void getLocations() {
        // The global position and angle are attributes, read per vertex, while the local position
        // and angle below are a single uniform for the whole draw.
        attributeGlobalPositionHandle = GLES20.glGetAttribLocation(programHandle, "a_globalPosition");
        attributeGlobalAngleHandle = GLES20.glGetAttribLocation(programHandle, "a_globalAngle");
        attributeLengthHandle = GLES20.glGetAttribLocation(programHandle, "a_length");
        attributeAngleHandle = GLES20.glGetAttribLocation(programHandle, "a_angle");
        attributeStartTimeHandle = GLES20.glGetAttribLocation(programHandle, "a_startTime");

        // This is the only uniform named u_viewMatrix among the shown shaders; the others read
        // u_modelViewMatrix.
        uniformViewMatrixHandle = GLES20.glGetUniformLocation(programHandle, "u_viewMatrix");
        uniformLifeTimePointSizeHandle = GLES20.glGetUniformLocation(programHandle, "u_lifeTimePointSize");
        uniformStartColorHandle = GLES20.glGetUniformLocation(programHandle, "u_startColor");
        uniformEndColorHandle = GLES20.glGetUniformLocation(programHandle, "u_endColor");
        uniformTextureCoefsHandle = GLES20.glGetUniformLocation(programHandle, "u_textureCoefs");
        uniformTextureHandle = GLES20.glGetUniformLocation(programHandle, "u_texture");
        uniformAmplitudeFrequencyHandle = GLES20.glGetUniformLocation(programHandle, "u_amplitudeFrequency");
        uniformLocalPositionLocalAngleHandle = GLES20.glGetUniformLocation(programHandle, "u_localPositionLocalAngle");
    }
}
