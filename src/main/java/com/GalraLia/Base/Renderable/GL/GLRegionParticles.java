/*
 * Emits a fixed number of particles over a rectangle and draws them as textured GL points with
 * shader 8. onInitialized builds the particle set from the rectangle, count and timeout, and
 * acquires the particle image and its texture. Each draw advances the particles while the view is
 * enabled. It then uploads the lifetime, the current particle time and the corrected point sizes,
 * and feeds positions and start times straight from the particle buffer. onReset restarts the
 * particle set.
 */
package com.GalraLia.Base.Renderable.GL;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.GalraLia.Base.Common.Math.Rectangle;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.Common.RegionParticles;
import com.GalraLia.Base.Renderable.Contexts.IRendererContext;
import com.GalraLia.Base.Renderable.Screen;
import com.GalraLia.Base.Renderable.Shaders.ShaderRegionParticles;
import com.GalraLia.Base.Resources.Entities.ParticleImage;
import com.GalraLia.Base.Resources.Entities.Texture;
import com.GalraLia.Base.Resources.Sources.ParticleImageSource;
import com.GalraLia.Base.Resources.Sources.TextureSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Particles that appear at random points of a rectangle (relative to the provider position) and
 * fade in and out there. The colour is the data's colour coefficients.
 */
public class GLRegionParticles extends GLParticles<ShaderRegionParticles, GLParticles.Data> {
    private static final long serialVersionUID = 1L;

    /**
     * Read only in onInitialized, so a rectangle set later takes effect at the next
     * initialization.
     */
    private Rectangle rectangle;

    private transient RegionParticles particles;
    private transient ParticleImage image;
    private transient Texture texture;

    public GLRegionParticles(String imageName, int renderType, IDataProvider<Data> dataProvider) {
        super(imageName, renderType, dataProvider);
    }

    /**
     * Must be set before initialization.
     */
    public GLRegionParticles setRectangle(Rectangle rectangle) {
        this.rectangle = rectangle;
        return this;
    }

    @Override
    public int getShaderId() {
        return 8;
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // The particle set is built anew on each initialization from the current rectangle, count
        // and timeout.
        particles = new RegionParticles(rectangle, count, updateTimeout);
        particles.build();
        image = GameContext.resources.getParticleImage(new ParticleImageSource(imageName));
        // The particle image names the texture and the region of it to use; its start and size
        // become the texture coefficients uniform.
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

    @Override
    protected void onDraw(ShaderRegionParticles shader, IRendererContext context, Data data) {
        // While disabled the particles keep their state.
        if (isEnabled()) {
            particles.update();
        }

        Matrix.multiplyMM(modelViewMatrix, 0, context.getViewMatrix(), 0, data.modelMatrix, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getHandle());

        Screen screen = GameContext.renderer.getScreen();
        // With the defaults, 10 particles * 100 ms gives a lifetime of 1000 ms.
        float lifeTime = count * updateTimeout;

        GLES20.glUniformMatrix4fv(shader.uniformModelViewMatrixHandle, 1, false, modelViewMatrix, 0);
        // The four values are packed as x lifetime, y current particle time, z start point size
        // and w end point size.
        GLES20.glUniform4f(shader.uniformLifeTimePointSizeHandle, lifeTime, particles.getTime(),
                screen.correct(startPointSize), screen.correct(endPointSize));
        GLES20.glUniform4fv(shader.uniformColorHandle, 1, data.colorCoefficients.getRaw(), 0);
        // The image region is packed as x, y for the start and z, w for the size.
        GLES20.glUniform4f(shader.uniformTextureCoefsHandle,
                image.start.getX(), image.start.getY(), image.size.getX(), image.size.getY());
        GLES20.glUniform1i(shader.uniformTextureHandle, 0);

        // Client memory: x, y and start time, 12 bytes per particle.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // Binding buffer 0 makes the attribute pointers below read from this client ByteBuffer
        // rather than from a GL buffer object.
        ByteBuffer vertices = particles.getBuffer();
        ((Buffer) vertices).position(0);
        // The position starts at byte 0 and the start time at byte 8, after two floats. The stride
        // is packSize for both.
        GLES20.glVertexAttribPointer(shader.attributePositionHandle, 2, GLES20.GL_FLOAT, false, RegionParticles.packSize, vertices);
        ((Buffer) vertices).position(8);
        GLES20.glVertexAttribPointer(shader.attributeStartTimeHandle, 1, GLES20.GL_FLOAT, false, RegionParticles.packSize, vertices);
        GLES20.glEnableVertexAttribArray(shader.attributePositionHandle);
        GLES20.glEnableVertexAttribArray(shader.attributeStartTimeHandle);

        shader.validate();
        texture.validate();

        // One point per particle.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, particles.getCount());

        GLES20.glDisableVertexAttribArray(shader.attributePositionHandle);
        GLES20.glDisableVertexAttribArray(shader.attributeStartTimeHandle);
    }
}
