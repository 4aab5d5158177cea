/*
 * Draws a trail of particles as textured GL points with shader id 5, passing sine amplitude and
 * frequency plus start and end colors to the shader. Trail settings come from a
 * ViewSinParticlesBodyDescription or from fixed defaults. The angle and random length coefficient
 * are fixed into a TrailSinParticles instance built in onInitialized, along with the inherited
 * count, update timeout and radii. While the sprite is enabled, each draw advances the particles
 * from Data's global position and angle. It then uploads per-frame uniforms and points five vertex
 * attributes at the particles' client-side buffer, drawing one point per particle.
 */
package com.GalraLia.Base.Renderable.GL;

import android.opengl.GLES20;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Objects.Descriptions.ViewSinParticlesBodyDescription;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.Common.TrailSinParticles;
import com.GalraLia.Base.Renderable.Contexts.IRendererContext;
import com.GalraLia.Base.Renderable.Screen;
import com.GalraLia.Base.Renderable.Shaders.ShaderTrailSinParticles;
import com.GalraLia.Base.Resources.Entities.ParticleImage;
import com.GalraLia.Base.Resources.Entities.Texture;
import com.GalraLia.Base.Resources.Sources.ParticleImageSource;
import com.GalraLia.Base.Resources.Sources.TextureSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GLTrailSinParticles extends GLParticles< ShaderTrailSinParticles, GLTrailSinParticles.Data > {
	private static final long serialVersionUID = 1L;
	
	private transient ParticleImage image;
	private transient Texture texture;

	private transient TrailSinParticles particles;
	
	/**
	 * Angle and random length coefficient are read only when the particles are built, so changing
	 * them after onInitialized has no effect until the next initialization. Colors, amplitude and
	 * frequency are read on every draw.
	 */
	private int angle;
	private float randomLengthCoeff;
	private Vector3 startColor = new Vector3();
	private Vector3 endColor = new Vector3();
	private float amplitude;
	private float frequency;
	
	public GLTrailSinParticles( ViewSinParticlesBodyDescription description, IDataProvider< Data > dataProvider ) {
		super( description, dataProvider );

		this.setAngle( description.angle );
		this.setRandomLengthCoeff( description.randomLengthCoeff );
		this.setColor( description.startColor, description.endColor );
		
		this.setAmplitude( description.amplitude );
		this.setFrequency( description.frequency );
	}
	
	public GLTrailSinParticles( String imageName, int renderType, IDataProvider< Data > dataProvider ) {
		super( imageName, renderType, dataProvider );
		
		this.setAngle( 90 );
		this.setRandomLengthCoeff( 0.5f );
		this.setColor( new Vector3( 1, 0, 0, 1 ), new Vector3( 1, 1, 0, 1 ) );
		
		this.setAmplitude( 0.33f );
		this.setFrequency( 3.14f );
	}

	public GLTrailSinParticles setAngle( int angle ) {
		this.angle = angle;
		return this;
	}
	
	public GLTrailSinParticles setRandomLengthCoeff( float randomLengthCoeff ) {
		// Accepts 0 to 1 inclusive; any other value throws before the field changes.
		if ( randomLengthCoeff < 0 || randomLengthCoeff > 1 ) {
			throw new IllegalArgumentException( "value should between 0 and 1" );
		}
		this.randomLengthCoeff = randomLengthCoeff;
		return this;
	}
	
	public GLTrailSinParticles setColor( Vector3 startColor, Vector3 endColor ) {
		// Copies into this object's own vectors, so it keeps no reference to the arguments.
		this.startColor.setFrom( startColor );
		this.endColor.setFrom( endColor );
		return this;
	}
	
	public GLTrailSinParticles setAmplitude( float amplitude ) {
		this.amplitude = amplitude;
		return this;
	}
	
	public GLTrailSinParticles setFrequency( float frequency ) {
		this.frequency = frequency;
		return this;
	}

	@Override
	public int getShaderId() {
		return 5;
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		
		// Built after super.onInitialized from inherited settings; its buffer and time feed every
		// onDraw.
		this.particles = new TrailSinParticles( this.count, this.updateTimeout, this.angle, this.radiusX, this.radiusY, this.randomLengthCoeff );
		this.particles.build();
		
		this.image = GameContext.resources.getParticleImage( new ParticleImageSource( this.imageName ) );
		// The texture name comes from the particle image, so the image is fetched first.
		this.texture = GameContext.resources.getTexture( new TextureSource( this.image.textureName, false ) );
	}
	
	@Override
	protected void onUninitialized() {
		super.onUninitialized();
		GameContext.resources.release( this.image );
		this.image = null;
		GameContext.resources.release( this.texture );
		this.texture = null;
	}
	
	@Override
	protected void onReset() {
		super.onReset();
		// Requires the particles built in onInitialized.
		this.particles.reset();
	}

	@Override
	public final void onDraw( ShaderTrailSinParticles shader, IRendererContext rendererContext, Data data ) {
		// When disabled, the particles stop updating but the existing buffer is still drawn.
		if ( isEnabled() ) {
			this.particles.update( data.position, data.angle );
		}
		
		GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
		GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, this.texture.getHandle() );
		
		Screen screen = GameContext.renderer.getScreen();

		// For example, 20 particles with updateTimeout 50 (ms) give lifeTime 1000.
		float lifeTime = this.count * this.updateTimeout;
		float lastUpdatedTime = this.particles.getTime();
		// The start and size of the particle image's region in its texture, sent together as the
		// texture coefficients uniform.
		float ts = this.image.start.getX();
		float tt = this.image.start.getY();
		float ws = this.image.size.getX();
		float wt = this.image.size.getY();
		float sps = screen.correct( this.startPointSize );
		float eps = screen.correct( this.endPointSize );
		float localX = data.localPosition.getX();
		float localY = data.localPosition.getY();
		float localZ = data.localPosition.getZ();
		// Data.localAngle is in degrees, but the shader receives radians.
		float localAngleR = (float) Math.toRadians( data.localAngle );
		Vector3 startColor = this.startColor.getMultiply( data.colorCoefficients );
		// Each color is multiplied componentwise by the coefficients, then multiplyToF is applied
		// with their F component; the temporaries are released at the end of the draw.
		startColor.multiplyToF( data.colorCoefficients.getF() );
		Vector3 endColor = this.endColor.getMultiply( data.colorCoefficients );
		endColor.multiplyToF( data.colorCoefficients.getF() );

		GLES20.glUniformMatrix4fv( shader.uniformViewMatrixHandle, 1, false, rendererContext.getViewMatrix(), 0 );
		GLES20.glUniform4f( shader.uniformLifeTimePointSizeHandle, lifeTime, lastUpdatedTime, sps, eps );
		GLES20.glUniform4fv( shader.uniformStartColorHandle, 1, startColor.getRaw(), 0 );
		GLES20.glUniform4fv( shader.uniformEndColorHandle, 1, endColor.getRaw(), 0 );
		GLES20.glUniform4f( shader.uniformTextureCoefsHandle, ts, tt, ws, wt );
		GLES20.glUniform1i( shader.uniformTextureHandle, 0 );
		GLES20.glUniform2f( shader.uniformAmplitudeFrequencyHandle, this.amplitude, this.frequency );
		GLES20.glUniform4f( shader.uniformLocalPositionLocalAngleHandle, localX, localY, localZ, localAngleR );
		
		// Unbinding the array buffer, which the sprite draw path leaves bound, makes the pointer
		// calls below read from the ByteBuffer in client memory instead of treating it as an
		// offset.
		GLES20.glBindBuffer( GLES20.GL_ARRAY_BUFFER, 0 );

		ByteBuffer buffer = this.particles.getBuffer();
		( (Buffer) buffer ).position( 0 );
		// Each particle record is packSize bytes: two position floats at byte 0, then global angle
		// at 8, length at 12, angle at 16 and start time at 20. Moving the buffer position before
		// each call selects that attribute's start.
		GLES20.glVertexAttribPointer( shader.attributeGlobalPositionHandle, 2, GLES20.GL_FLOAT, false, TrailSinParticles.packSize, buffer );
		( (Buffer) buffer ).position( 8 );
		GLES20.glVertexAttribPointer( shader.attributeGlobalAngleHandle, 1, GLES20.GL_FLOAT, false, TrailSinParticles.packSize, buffer );
		( (Buffer) buffer ).position( 12 );
		GLES20.glVertexAttribPointer( shader.attributeLengthHandle, 1, GLES20.GL_FLOAT, false, TrailSinParticles.packSize, buffer );
		( (Buffer) buffer ).position( 16 );
		GLES20.glVertexAttribPointer( shader.attributeAngleHandle, 1, GLES20.GL_FLOAT, false, TrailSinParticles.packSize, buffer );
		( (Buffer) buffer ).position( 20 );
		GLES20.glVertexAttribPointer( shader.attributeStartTimeHandle, 1, GLES20.GL_FLOAT, false, TrailSinParticles.packSize, buffer );

		GLES20.glEnableVertexAttribArray( shader.attributeGlobalPositionHandle );
		GLES20.glEnableVertexAttribArray( shader.attributeGlobalAngleHandle );
		GLES20.glEnableVertexAttribArray( shader.attributeLengthHandle );
		GLES20.glEnableVertexAttribArray( shader.attributeAngleHandle );
		GLES20.glEnableVertexAttribArray( shader.attributeStartTimeHandle );
		
		shader.validate();
		this.texture.validate();

		// Draws one GL point per particle, using the corrected start and end point sizes passed in
		// the lifetime uniform.
		GLES20.glDrawArrays( GLES20.GL_POINTS, 0, this.particles.getCount() );

		GLES20.glDisableVertexAttribArray( shader.attributeGlobalPositionHandle );
		GLES20.glDisableVertexAttribArray( shader.attributeGlobalAngleHandle );
		GLES20.glDisableVertexAttribArray( shader.attributeLengthHandle );
		GLES20.glDisableVertexAttribArray( shader.attributeAngleHandle );
		GLES20.glDisableVertexAttribArray( shader.attributeStartTimeHandle );
		
		// Uniform values are copied when uploaded, so the temporary colors can be returned once
		// the draw call is done.
		Vector3.release( startColor );
		Vector3.release( endColor );
	}

	public static class Data extends GLParticles.Data {
		private static final long serialVersionUID = 1L;
		
		public Vector2 position = new Vector2();
		public Vector3 localPosition = new Vector3();
		/**
		 * Global angle passed to particles.update together with position; localAngle is in
		 * degrees.
		 */
		public float angle;
		public float localAngle;
	}
}
