/*
 * Looks up the GL attribute and uniform locations of the leaf particle program and keeps them in
 * public fields for drawing code to set. compile names the shader asset paths, and getLocations
 * reads from the inherited programHandle, so it only gives valid locations once that handle refers
 * to the linked program.
 */
package com.GalraLia.Game.Renderable.Shaders;

import android.opengl.GLES20;

import com.GalraLia.Base.Renderable.Shaders.Shader;

public class ShaderLeafsBlowupParticles extends Shader {

	public int attributeDirectionVectorHandle;
	public int attributeTextureCoefsHandle;
    
    public int uniformModelViewMatrixHandle;
    public int uniformLifeTimePointSizeHandle;
    public int uniformColorHandle;
    public int uniformTextureHandle;

	@Override
	public int getId() {
		return 7;
	}

	@Override
	public void compile() {
		compile("Shaders/LeafsBlowupParticles.vert","Shaders/LeafsBlowupParticles.frag");
	}

	@Override
	protected void getLocations() {
		attributeDirectionVectorHandle = GLES20.glGetAttribLocation(programHandle, "a_directionVector");
		// Unlike the coin-cloud shader, texture coefficients arrive per vertex as an attribute, so
		// this program has no uniform for them.
		attributeTextureCoefsHandle = GLES20.glGetAttribLocation(programHandle, "a_textureCoefs");
		
		uniformModelViewMatrixHandle = GLES20.glGetUniformLocation(programHandle, "u_modelViewMatrix");
		uniformLifeTimePointSizeHandle = GLES20.glGetUniformLocation(programHandle, "u_lifeTimePointSize");
		uniformColorHandle = GLES20.glGetUniformLocation(programHandle, "u_color");
		uniformTextureHandle = GLES20.glGetUniformLocation(programHandle, "u_texture");
	}

}
