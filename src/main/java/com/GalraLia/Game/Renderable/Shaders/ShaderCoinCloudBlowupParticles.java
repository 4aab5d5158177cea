/*
 * Looks up the GL attribute and uniform locations of the coin-cloud particle program and keeps
 * them in public fields for drawing code to set. compile names the vertex and fragment shader
 * asset paths, and getLocations reads each location from the inherited programHandle, so the
 * results only hold once that handle refers to the linked program.
 */
package com.GalraLia.Game.Renderable.Shaders;

import android.opengl.GLES20;

import com.GalraLia.Base.Renderable.Shaders.Shader;

public class ShaderCoinCloudBlowupParticles extends Shader {

	public int attributeDirectionVectorHandle;
    
    public int uniformModelViewMatrixHandle;
    public int uniformLifeTimePointSizeHandle;
    public int uniformColorHandle;
    public int uniformTextureCoefsHandle;
    public int uniformTextureHandle;

	@Override
	public int getId() {
		// Fixed id for this shader; the leaf particle shader returns 7, so the two stay distinct.
		return 6;
	}

	@Override
	public void compile() {
		compile("Shaders/CoinCloudBlowupParticles.vert","Shaders/CoinCloudBlowupParticles.frag");
	}

	@Override
	protected void getLocations() {
		// glGetAttribLocation returns -1, and glGetUniformLocation likewise, when the program has
		// no active variable of that name, such as one the GLSL compiler dropped as unused.
		attributeDirectionVectorHandle = GLES20.glGetAttribLocation(programHandle, "a_directionVector");
		
		uniformModelViewMatrixHandle = GLES20.glGetUniformLocation(programHandle, "u_modelViewMatrix");
		uniformLifeTimePointSizeHandle = GLES20.glGetUniformLocation(programHandle, "u_lifeTimePointSize");
		uniformColorHandle = GLES20.glGetUniformLocation(programHandle, "u_color");
		uniformTextureCoefsHandle = GLES20.glGetUniformLocation(programHandle, "u_textureCoefs");
		uniformTextureHandle = GLES20.glGetUniformLocation(programHandle, "u_texture");
	}

}
