/*
 * Wraps the RegionParticles shader pair, whose particle vertices carry a position and a start
 * time. Unlike the direct and sin particle shaders, it takes one color uniform rather than a start
 * and end color pair.
 */
package com.GalraLia.Base.Renderable.Shaders;

import android.opengl.GLES20;

public class ShaderRegionParticles extends Shader {
    public int attributePositionHandle;
    public int attributeStartTimeHandle;

    public int uniformModelViewMatrixHandle;
    public int uniformLifeTimePointSizeHandle;
    public int uniformColorHandle;
    public int uniformTextureCoefsHandle;
    public int uniformTextureHandle;

    @Override
    public int getId() {
        // The ids of the shown shaders are not contiguous: none of them uses 6 or 7.
        return 8;
    }

    @Override
    public void compile() {
        compile("Shaders/RegionParticles.vert", "Shaders/RegionParticles.frag");
    }

    @Override
    protected void getLocations() {
        // These are read after the link, so a name changed only in the asset shows up here as -1.
        attributePositionHandle = GLES20.glGetAttribLocation(programHandle, "a_position");
        attributeStartTimeHandle = GLES20.glGetAttribLocation(programHandle, "a_startTime");

        uniformModelViewMatrixHandle = GLES20.glGetUniformLocation(programHandle, "u_modelViewMatrix");
        uniformLifeTimePointSizeHandle = GLES20.glGetUniformLocation(programHandle, "u_lifeTimePointSize");
        uniformColorHandle = GLES20.glGetUniformLocation(programHandle, "u_color");
        uniformTextureCoefsHandle = GLES20.glGetUniformLocation(programHandle, "u_textureCoefs");
        uniformTextureHandle = GLES20.glGetUniformLocation(programHandle, "u_texture");
    }
}
