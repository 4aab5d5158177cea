/*
 * Emits particles from the model origin and draws them as textured GL points, moving along a sine
 * wave shaped by the amplitude and frequency uniforms. The constructor copies the description
 * through the setters. onInitialized builds the particle set from the count, timeout, angle, radii
 * and random length coefficient, and acquires the image and texture. Each draw advances the
 * particles while enabled and scales the start and end colours by the data's colour coefficients
 * in pooled vectors. It uploads those with the other uniforms and reads length, angle and start
 * time from client memory. Finally it returns the pooled vectors.
 */
package com.GalraLia.Base.Renderable.GL;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Objects.Descriptions.ViewSinParticlesBodyDescription;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.Common.SinParticles;
import com.GalraLia.Base.Renderable.Contexts.IRendererContext;
import com.GalraLia.Base.Renderable.Screen;
import com.GalraLia.Base.Renderable.Shaders.ShaderSinParticles;
import com.GalraLia.Base.Resources.Entities.ParticleImage;
import com.GalraLia.Base.Resources.Entities.Texture;
import com.GalraLia.Base.Resources.Sources.ParticleImageSource;
import com.GalraLia.Base.Resources.Sources.TextureSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Particles flying out of the model origin along a sine wave, drawn as GL points with shader 4.
 */
public class GLSinParticles extends GLParticles<ShaderSinParticles, GLParticles.Data> {
    private static final long serialVersionUID = 1L;

    private int angle;
    /**
     * Kept within 0 to 1 inclusive by its setter and handed to the particle set at initialization.
     */
    private float randomLengthCoeff;
    private Vector3 startColor = new Vector3();
    private Vector3 endColor = new Vector3();
    private float amplitude;
    private float frequency;

    private transient SinParticles particles;
    private transient ParticleImage image;
    private transient Texture texture;

    public GLSinParticles(ViewSinParticlesBodyDescription description, IDataProvider<Data> dataProvider) {
        super(description, dataProvider);

        // Going through the setters means an out-of-range randomLengthCoeff in the description
        // throws IllegalArgumentException from this constructor.
        setAngle(description.angle);
        setRandomLengthCoeff(description.randomLengthCoeff);
        setColor(description.startColor, description.endColor);
        setAmplitude(description.amplitude);
        setFrequency(description.frequency);
    }

    public GLSinParticles setAngle(int angle) {
        this.angle = angle;
        return this;
    }

    public GLSinParticles setRandomLengthCoeff(float randomLengthCoeff) {
        // Both ends are accepted: 0 and 1 pass, while -0.1 or 1.5 throw.
        if (randomLengthCoeff < 0 || randomLengthCoeff > 1) {
            throw new IllegalArgumentException("value should between 0 and 1");
        }
        this.randomLengthCoeff = randomLengthCoeff;
        return this;
    }

    public GLSinParticles setColor(Vector3 start, Vector3 end) {
        startColor.setFrom(start);
        endColor.setFrom(end);
        return this;
    }

    public GLSinParticles setAmplitude(float amplitude) {
        this.amplitude = amplitude;
        return this;
    }

    /**
     * Radians of the wave over a particle's life: 3.14 makes one arc.
     */
    public GLSinParticles setFrequency(float frequency) {
        this.frequency = frequency;
        return this;
    }

    @Override
    public int getShaderId() {
        return 4;
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // Angle, radii and the coefficient are read only here, so changing them afterwards takes
        // effect at the next initialization.
        particles = new SinParticles(count, updateTimeout, angle, radiusX, radiusY, randomLengthCoeff);
        particles.build();
        image = GameContext.resources.getParticleImage(new ParticleImageSource(imageName));
        texture = GameContext.resources.getTexture(new TextureSource(image.textureName, false));
    }

    @Override
    protected void onUninitialized() {
        // super first, so no frame is still drawing when the image and texture are released.
        super.onUninitialized();

        GameContext.resources.release(image);
        image = null;
        GameContext.resources.release(texture);
        texture = null;
    }

    @Override
    protected void onReset() {
        super.onReset();

        particles.reset();
    }

    /**
     * Final, so no subclass can replace this draw sequence.
     */
    @Override
    public final void onDraw(ShaderSinParticles shader, IRendererContext context, Data data) {
        // While disabled the particles keep their state.
        if (isEnabled()) {
            particles.update();
        }

        Matrix.multiplyMM(modelViewMatrix, 0, context.getViewMatrix(), 0, data.modelMatrix, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getHandle());

        Screen screen = GameContext.renderer.getScreen();
        // With the defaults this is 10 * 100 = 1000 ms.
        float lifeTime = count * updateTimeout;

        // Colours times the coefficients, then times their F; pooled, released below.
        Vector3 startColor = this.startColor.getMultiply(data.colorCoefficients);
        startColor.multiplyToF(data.colorCoefficients.getF());
        Vector3 endColor = this.endColor.getMultiply(data.colorCoefficients);
        endColor.multiplyToF(data.colorCoefficients.getF());

        GLES20.glUniformMatrix4fv(shader.uniformModelViewMatrixHandle, 1, false, modelViewMatrix, 0);
        // The four values are packed as x lifetime, y current particle time, z start point size
        // and w end point size.
        GLES20.glUniform4f(shader.uniformLifeTimePointSizeHandle, lifeTime, particles.getTime(),
                screen.correct(startPointSize), screen.correct(endPointSize));
        GLES20.glUniform4fv(shader.uniformStartColorHandle, 1, startColor.getRaw(), 0);
        GLES20.glUniform4fv(shader.uniformEndColorHandle, 1, endColor.getRaw(), 0);
        GLES20.glUniform4f(shader.uniformTextureCoefsHandle,
                image.start.getX(), image.start.getY(), image.size.getX(), image.size.getY());
        GLES20.glUniform1i(shader.uniformTextureHandle, 0);
        // Amplitude goes in x and frequency in y.
        GLES20.glUniform2f(shader.uniformAmplitudeFrequencyHandle, amplitude, frequency);

        // Client memory: length, angle and start time, 12 bytes per particle.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // Binding buffer 0 makes the attribute pointers read from this client ByteBuffer rather
        // than from a GL buffer object.
        ByteBuffer vertices = particles.getBuffer();
        ((Buffer) vertices).position(0);
        // Three floats per particle, at offsets 0, 4 and 8, with packSize as the stride for each.
        GLES20.glVertexAttribPointer(shader.attributeLengthHandle, 1, GLES20.GL_FLOAT, false, SinParticles.packSize, vertices);
        ((Buffer) vertices).position(4);
        GLES20.glVertexAttribPointer(shader.attributeAngleHandle, 1, GLES20.GL_FLOAT, false, SinParticles.packSize, vertices);
        ((Buffer) vertices).position(8);
        GLES20.glVertexAttribPointer(shader.attributeStartTimeHandle, 1, GLES20.GL_FLOAT, false, SinParticles.packSize, vertices);
        GLES20.glEnableVertexAttribArray(shader.attributeLengthHandle);
        GLES20.glEnableVertexAttribArray(shader.attributeAngleHandle);
        GLES20.glEnableVertexAttribArray(shader.attributeStartTimeHandle);

        shader.validate();
        texture.validate();

        // One point per particle.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, particles.getCount());

        GLES20.glDisableVertexAttribArray(shader.attributeLengthHandle);
        GLES20.glDisableVertexAttribArray(shader.attributeAngleHandle);
        GLES20.glDisableVertexAttribArray(shader.attributeStartTimeHandle);

        // Each frame takes two vectors from getMultiply and returns both here, after their last
        // use in the uniforms above.
        Vector3.release(startColor);
        Vector3.release(endColor);
    }
}
