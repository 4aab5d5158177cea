/*
 * Draws a textured sprite whose image, geometry and texture come from GameContext.resources, in
 * one of two modes chosen by whether a ViewDescription was given. With a description, the image
 * and its static geometry are fetched once in onInitialized and held until onUninitialized.
 * Without one, the image is looked up by Data.imageName in preDraw and released in postDraw, and
 * the geometry is fetched and released around each draw. The texture is fetched and released on
 * every draw in both modes.
 */
package com.GalraLia.Base.Renderable.GL;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.Entities.Image;
import com.GalraLia.Base.Resources.Entities.Texture;
import com.GalraLia.Base.Resources.Sources.ImageSource;
import com.GalraLia.Base.Resources.Sources.StaticGeometrySource;
import com.GalraLia.Base.Resources.Sources.TextureSource;

public class GLSprite extends GLSpriteBase< GLSprite.Data > {
	private static final long serialVersionUID = 1L;
	
	/**
	 * These are transient, so after deserialization they stay empty until onInitialized runs
	 * again.
	 */
	private transient Geometry geometry;
	private transient Image image;
	private ViewDescription description;
	
	public GLSprite( ViewDescription description, IDataProvider< GLSprite.Data > dataProvider ) {
		super( description.renderType, dataProvider );
		this.description = description;
	}
	
	public GLSprite( int type, IDataProvider< GLSprite.Data > dataProvider ) {
		super( type, dataProvider );
	}
	
	@Override
	protected void onInitialized() {
		if ( this.description != null ) {
			this.image = GameContext.resources.getImage( new ImageSource( this.description.imageName ) );
			// The image must be fetched first, since its geometry field is part of the geometry
			// source.
			this.geometry = GameContext.resources.getGeometry( new StaticGeometrySource( this.description.imageName, this.image.geometry ) );
		}
		super.onInitialized();
	}
	
	@Override
	protected void onUninitialized() {
		super.onUninitialized();
		// The null checks cover sprites without a description, which hold no image or geometry
		// between draws.
		if ( this.image != null ) {
			GameContext.resources.release( this.image );
		}
		this.image = null;
		if ( this.geometry != null ) {
			GameContext.resources.release( this.geometry );
		}
		this.geometry = null;
	}
	
	@Override
	protected void preDraw( GLSprite.Data data ) {
		if ( this.description == null ) {
			this.image = GameContext.resources.getImage( new ImageSource( data.imageName ) );
		}
	}
	
	@Override
	protected void postDraw( GLSprite.Data data ) {
		if ( this.description == null ) {
			GameContext.resources.release( image );
			image = null;
		}
	}

	@Override
	protected Geometry getGeometry( GLSprite.Data data ) {
		// This relies on preDraw having already set this.image, which holds because the base
		// onDraw calls preDraw before getGeometry.
		return this.description == null ?
				GameContext.resources.getGeometry( new StaticGeometrySource( data.imageName, this.image.geometry ) ) :
				this.geometry;
	}

	@Override
	protected void release( Geometry geometry ) {
		// Geometry held since initialization is freed only in onUninitialized, so only the
		// per-draw lookup is released here.
		if ( this.description == null ) {
			GameContext.resources.release( geometry );
		}
	}

	@Override
	protected Texture getTexture( GLSprite.Data data ) {
		return GameContext.resources.getTexture( new TextureSource( this.image.textureName, false ) );
	}

	@Override
	protected void release( Texture texture ) {
		GameContext.resources.release( texture );
	}
	
	public static class Data extends GLSpriteBase.Data {
		private static final long serialVersionUID = 1L;
		
		public String imageName;
	}
}
