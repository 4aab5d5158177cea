/*
 * Draws a tiled image sized to a fixed width and height through the shared sprite draw path. The
 * tiled image, texture and geometry are acquired once in onInitialized and released in
 * onUninitialized. The per-draw getters just return them, and the per-draw release overrides do
 * nothing, so drawing frees nothing.
 */
package com.GalraLia.Base.Renderable.GL;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.Entities.Texture;
import com.GalraLia.Base.Resources.Entities.TiledImage;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Sources.TextureSource;
import com.GalraLia.Base.Resources.Sources.TiledGeometrySource;
import com.GalraLia.Base.Resources.Sources.TiledImageSource;

public class GLTiledSprite extends GLSpriteBase< GLTiledSprite.Data > {
	private static final long serialVersionUID = 1L;
	
	private transient TiledImage image;
	private transient Texture texture;
	private transient Geometry geometry;
	/**
	 * These are fixed at construction, so a different image or size needs a new instance.
	 */
	final private String tiledImageName;
	final private float width;
	final private float height;
	
	public GLTiledSprite( int type, String name, float width, float height, IDataProvider< GLTiledSprite.Data > dataProvider ) {
		super( type, dataProvider );
		
		this.tiledImageName = name;
		this.width = width;
		this.height = height;
	}
	
	@Override
	protected void onInitialized() {
		this.image = GameContext.resources.getTiledImage( new TiledImageSource( this.tiledImageName ) );
		// The image must come first, because both the texture name and the geometry source depend
		// on it.
		this.texture = GameContext.resources.getTexture( new TextureSource( this.image.textureName, false ) );
		this.geometry = GameContext.resources.getGeometry(
				new TiledGeometrySource(
						this.image,
						this.width,
						this.height,
						MeshMode.Static ) );
		super.onInitialized();
	}
	
	@Override
	protected void onUninitialized() {
		super.onUninitialized();
		
		GameContext.resources.release( this.image );
		this.image = null;
		GameContext.resources.release( this.texture );
		this.texture = null;
		GameContext.resources.release( this.geometry );
		this.geometry = null;
	}
	
	@Override
	protected void preDraw( GLTiledSprite.Data data ) {
	}
	
	@Override
	protected void postDraw( GLTiledSprite.Data data ) {
	}
	
	@Override
	protected Texture getTexture( GLTiledSprite.Data data ) {
		return this.texture;
	}

	@Override
	protected void release( Texture texture ) {
	}

	@Override
	protected Geometry getGeometry( GLTiledSprite.Data data ) {
		return this.geometry;
	}

	@Override
	protected void release( Geometry geometry ) {
	}
	
	public static class Data extends GLSpriteBase.Data {
		private static final long serialVersionUID = 1L;
	}
}
