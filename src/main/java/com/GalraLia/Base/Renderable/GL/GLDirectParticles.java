/*
 * Point-sprite particle emitter. A DirectParticles set supplies each particle's direction and
 * start time, and the shader animates the particles from a shared clock and the uniforms set here.
 * onInitialized builds the particle set from the base class's count, timing and radii together
 * with this class's angle and length coefficient, then loads the particle image and its texture.
 * onReset restarts the particles. Each onDraw advances the particles when the emitter is enabled,
 * uploads the matrix, timing, point sizes, tinted colours and texture region, points the
 * attributes at the particle buffer, and draws one GL point per particle.
 */
package com.GalraLia.Base.Renderable.GL;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Objects.Descriptions.ViewParticlesBodyDescription;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.Common.DirectParticles;
import com.GalraLia.Base.Renderable.Contexts.IRendererContext;
import com.GalraLia.Base.Renderable.Screen;
import com.GalraLia.Base.Renderable.Shaders.ShaderDirectParticles;
import com.GalraLia.Base.Resources.Entities.ParticleImage;
import com.GalraLia.Base.Resources.Entities.Texture;
import com.GalraLia.Base.Resources.Sources.ParticleImageSource;
import com.GalraLia.Base.Resources.Sources.TextureSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GLDirectParticles
        extends GLParticles<ShaderDirectParticles, GLParticles.Data> {

    private final static long serialVersionUID = 1L;

    /**
     * Base colours for the start and end of a particle's life; at draw time they are scaled by the
     * data's colour coefficients.
     */
    private Vector3 startColor, endColor;
    private int angle;
    /**
     * Its setter keeps it within 0 to 1 inclusive.
     */
    private float randomLengthCoeff;

    private transient DirectParticles particles;
    private transient ParticleImage image;
    private transient Texture texture;

    public GLDirectParticles(ViewParticlesBodyDescription desc, IDataProvider<Data> dataProvider) {
        super(desc, dataProvider);

        startColor = new Vector3();
        endColor = new Vector3();

        setAngle(desc.angle);
        setRandomLengthCoeff(desc.randomLengthCoeff);
        setColor(desc.startColor, desc.endColor);
    }

    public GLDirectParticles(String imageName, int renderType, IDataProvider<Data> dataProvider) {
        super(imageName, renderType, dataProvider);

        startColor = new Vector3();
        endColor = new Vector3();

        setAngle(90);
        setRandomLengthCoeff(0.5f);
        // The default colour ramp runs from (1, 0, 0, 1) to (1, 1, 0, 1).
        setColor(new Vector3(1, 0, 0, 1), new Vector3(1, 1, 0, 1));
    }

    public GLDirectParticles setAngle(int angle) {
        this.angle = angle;
        return this;
    }

    public GLDirectParticles setRandomLengthCoeff(float randomLengthCoeff) {
        // Rejects any value outside 0 to 1, so 1.2 throws; both 0 and 1 are accepted.
        if (randomLengthCoeff < 0 || randomLengthCoeff > 1) {
            throw new IllegalArgumentException("value should between 0 and 1");
        }
        this.randomLengthCoeff = randomLengthCoeff;
        return this;
    }

    public GLDirectParticles setColor(Vector3 start, Vector3 end) {
        startColor.setFrom(start);
        endColor.setFrom(end);
        return this;
    }

    @Override
    public int getShaderId() {
        return 3;
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // The angle, radii and length coefficient are read only here, so setters called after
        // initialization take effect only at the next initialization.
        particles = new DirectParticles(count, updateTimeout, angle, radiusX, radiusY, randomLengthCoeff);
        particles.build();
        image = GameContext.resources.getParticleImage(new ParticleImageSource(imageName));
        // The texture name comes from the particle image, so the image has to load first.
        texture = GameContext.resources.getTexture(new TextureSource(image.textureName, false));
    }

    @Override
    protected void onUninitialized() {
        super.onUninitialized();

        GameContext.resources.release(image);
        image = null;
        GameContext.resources.release(texture);
        texture = null;
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Restarts the particle set; the particles must already have been built by onInitialized.
        particles.reset();
    }

    @Override
    public final void onDraw(final ShaderDirectParticles shader, IRendererContext context, Data params) {
        // When the emitter is disabled the particles are not updated, but their current state is
        // still drawn.
        if (isEnabled()) {
            particles.update();
        }

        // Combines the pass's view matrix with the data's model matrix as view × model.
        Matrix.multiplyMM(modelViewMatrix, 0, context.getViewMatrix(), 0, params.modelMatrix, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getHandle());

        Screen screen = GameContext.renderer.getScreen();
        // Length of one full emission cycle; for example, 50 particles with an update timeout of
        // 20 give 1000.
        float lifeTime = count * updateTimeout;
        float time = particles.getTime();
        float startX = image.start.getX(), startY = image.start.getY();
        float dX = image.size.getX(), dY = image.size.getY();
        // Both point sizes are passed through the screen's correction before upload.
        float sps = screen.correct(startPointSize), eps = screen.correct(endPointSize);

        // Each colour is multiplied component-wise by the coefficients, then by multiplyToF with
        // the coefficients' getF value; both new vectors are handed back at the end of the draw.
        Vector3 startColor = this.startColor.getMultiply(params.colorCoefficients);
        startColor.multiplyToF(params.colorCoefficients.getF());
        Vector3 endColor = this.endColor.getMultiply(params.colorCoefficients);
        endColor.multiplyToF(params.colorCoefficients.getF());

        GLES20.glUniformMatrix4fv(shader.uniformModelViewMatrixHandle, 1, false, modelViewMatrix, 0);
        // Packs the lifetime, the current time and the start and end point sizes into one vec4.
        GLES20.glUniform4f(shader.uniformLifeTimePointSizeHandle, lifeTime, time, sps, eps);
        GLES20.glUniform4fv(shader.uniformStartColorHandle, 1, startColor.getRaw(), 0);
        GLES20.glUniform4fv(shader.uniformEndColorHandle, 1, endColor.getRaw(), 0);
        // The image's region inside the texture, given as start X and Y followed by width and
        // height.
        GLES20.glUniform4f(shader.uniformTextureCoefsHandle, startX, startY, dX, dY);
        GLES20.glUniform1i(shader.uniformTextureHandle, 0);

        // Unbinding any array buffer makes the attribute pointers below read from the client-side
        // ByteBuffer.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        ByteBuffer vertices = particles.getBuffer();
        ((Buffer) vertices).position(0);
        GLES20.glVertexAttribPointer(shader.attributeDirectionVectorHandle, 2, GLES20.GL_FLOAT, false, DirectParticles.packSize, vertices);
        ((Buffer) vertices).position(8);
        GLES20.glVertexAttribPointer(shader.attributeStartTimeHandle, 1, GLES20.GL_FLOAT, false, DirectParticles.packSize, vertices);
        GLES20.glEnableVertexAttribArray(shader.attributeDirectionVectorHandle);
        GLES20.glEnableVertexAttribArray(shader.attributeStartTimeHandle);

        // Validation runs after all uniforms and attributes are set, just before the draw call.
        shader.validate();
        texture.validate();

        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, particles.getCount());

        // The attribute arrays are disabled again so that later draws do not read these
        // client-side pointers.
        GLES20.glDisableVertexAttribArray(shader.attributeDirectionVectorHandle);
        GLES20.glDisableVertexAttribArray(shader.attributeStartTimeHandle);

        // Hands back the two temporary colour vectors created above.
        Vector3.release(startColor);
        Vector3.release(endColor);
    }
}
