/*
 * Configures tiled-sprite render data using only the shared sprite color and transform settings.
 */
package com.GalraLia.Base.Providers;

import com.GalraLia.Base.Renderable.GL.GLTiledSprite;

public class GLTiledSpriteProvider extends GLSpriteBaseProvider<GLTiledSprite.Data> {
	private static final long serialVersionUID = 1L;

	public GLTiledSpriteProvider() {
		super(GLTiledSprite.Data.class);
	}
}
