/*
 * Configures animated-sprite render data using only the shared sprite color and transform
 * settings.
 */
package com.GalraLia.Base.Providers;

import com.GalraLia.Base.Renderable.GL.GLAnimatedSprite;

public class GLAnimatedSpriteProvider extends GLSpriteBaseProvider<GLAnimatedSprite.Data> {
	private static final long serialVersionUID = 1L;

	public GLAnimatedSpriteProvider() {
		super(GLAnimatedSprite.Data.class);
	}
}
