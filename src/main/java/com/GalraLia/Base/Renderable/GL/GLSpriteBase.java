/*
 * Base for sprites drawn as textured triangles with ShaderSprite. The final onDraw is a template:
 * subclasses supply geometry and texture through the abstract getters, decide in the release
 * overloads whether to free them, and can use preDraw and postDraw to bracket the whole draw. Each
 * draw computes the model-view matrix, binds texture unit 0, sets uniforms, points the attributes
 * at the geometry and draws. It then releases the texture and geometry and calls postDraw, in that
 * order.
 */
package com.GalraLia.Base.Renderable.GL;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.Contexts.IRendererContext;
import com.GalraLia.Base.Renderable.Renderable;
import com.GalraLia.Base.Renderable.Shaders.ShaderSprite;
import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.Entities.Texture;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class GLSpriteBase< TData extends GLSpriteBase.Data > extends Renderable< ShaderSprite, TData > {
	private static final long serialVersionUID = 1L;
	
	GLSpriteBase( int type, IDataProvider< TData > dataProvider ) {
		super( type, dataProvider );
	}
	
	@Override
	public int getShaderId() {
		return 0;
	}
	
	@Override
	public final void onDraw( ShaderSprite shader, IRendererContext rendererContext, TData data ) {
		final Vector3 c = data.colorCoefficients;
		
		// preDraw runs before the getters so a subclass can load any per-draw state they depend
		// on.
		this.preDraw( data );
		final Geometry geometry = this.getGeometry( data );
		final Texture texture = this.getTexture( data );
		
		// The view matrix times the model matrix is written into the inherited modelViewMatrix, so
		// the model transform applies first.
		Matrix.multiplyMM( this.modelViewMatrix, 0, rendererContext.getViewMatrix(), 0, data.modelMatrix, 0 );

		GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
		GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, texture.getHandle() );
		// Sampler value 0 matches the GL_TEXTURE0 unit activated above.
		GLES20.glUniform1i( shader.uniformTextureHandle, 0 );
		GLES20.glUniformMatrix4fv( shader.uniformModelViewMatrixHandle, 1, false, this.modelViewMatrix, 0 );
		GLES20.glUniform4f( shader.uniformColorCoefficientsHandle, c.getX(), c.getY(), c.getZ(), c.getF() );

		GLES20.glBindBuffer( GLES20.GL_ARRAY_BUFFER, geometry.getHandle() );
		
		// Interleaved vertices: 2 position floats then 2 texture coordinate floats, 16 bytes per vertex
		switch ( geometry.getMode() ) {
		// Static geometry lives in the bound buffer, so the last argument is a byte offset into
		// it.
		case Static:
			GLES20.glVertexAttribPointer( shader.attributePositionHandle, 2, GLES20.GL_FLOAT, false, 16, 0 );
			GLES20.glVertexAttribPointer( shader.attributeTexCoordHandle, 2, GLES20.GL_FLOAT, false, 16, 8 );
			break;
		// Dynamic geometry passes its client-side ByteBuffer, and the buffer position marks where
		// each attribute starts: 0 for position, 8 for texture coordinates.
		case Dynamic:
			ByteBuffer dynamic = geometry.getData();
			( (Buffer) dynamic ).position( 0 );
			GLES20.glVertexAttribPointer( shader.attributePositionHandle, 2, GLES20.GL_FLOAT, false, 16, dynamic );
			( (Buffer) dynamic ).position( 8 );
			GLES20.glVertexAttribPointer( shader.attributeTexCoordHandle, 2, GLES20.GL_FLOAT, false, 16, dynamic );
			break;
		}
		
		GLES20.glEnableVertexAttribArray( shader.attributePositionHandle );
		GLES20.glEnableVertexAttribArray( shader.attributeTexCoordHandle );
		
		shader.validate();
		geometry.validate();
		texture.validate();
		
		// Draws getPointsCount vertices as separate triangles; for example, 6 points give a
		// two-triangle quad.
		GLES20.glDrawArrays( GLES20.GL_TRIANGLES, 0, geometry.getPointsCount() );

		GLES20.glDisableVertexAttribArray( shader.attributePositionHandle );
		GLES20.glDisableVertexAttribArray( shader.attributeTexCoordHandle );

		this.release( texture );
		this.release( geometry );
		this.postDraw( data );
	}
	
	protected void preDraw( TData data ) {
	}
	
	protected void postDraw( TData data ) {
	}
	
	protected abstract Geometry getGeometry( TData data );
	protected abstract void release( Geometry geometry );
	protected abstract Texture getTexture( TData data );
	protected abstract void release( Texture texture );
	
	public static class Data extends Renderable.Data {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Holds four components, all 1 by default, which are sent as x, y, z and F to the color
		 * coefficients uniform.
		 */
		public Vector3 colorCoefficients = new Vector3( 1, 1, 1, 1 );
	}
}
