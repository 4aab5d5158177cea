/*
 * Adds an image name to sprite render data. setImage changes the name, and the next set call
 * writes it into the data.
 */
package com.GalraLia.Base.Providers;

import com.GalraLia.Base.Renderable.GL.GLSprite;

public class GLSpriteProvider extends GLSpriteBaseProvider<GLSprite.Data> {
	private static final long serialVersionUID = 1L;

	private String imageName;

	public GLSpriteProvider(String imageName) {
		super(GLSprite.Data.class);
		this.imageName = imageName;
	}

	@Override
	public void set(GLSprite.Data data) {
		super.set(data);
		data.imageName = imageName;
	}

	public void setImage(String value) {
		imageName = value;
	}
}
