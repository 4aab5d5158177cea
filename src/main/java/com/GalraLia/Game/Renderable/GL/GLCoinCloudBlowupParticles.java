/*
 * Draws a one-shot burst of textured point sprites whose colour follows a ColorAnimation that does
 * not repeat. onInitialized acquires the image, texture and geometry, and onUninitialized releases
 * them, so onDraw depends on running between the two. On each draw the timer and colour animation
 * advance while the object is enabled. The elapsed time is checked against updateTimeout to fire
 * the end callback. Lifetime, clamped current time, point sizes, colour and the image's rectangle
 * in the texture go to the shader as uniforms, and the stored direction vectors are drawn as
 * GL_POINTS.
 */
package com.GalraLia.Game.Renderable.GL;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.GalraLia.Base.Common.Animations.ColorAnimation;
import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Common.Time.TimeMeter;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Objects.Descriptions.ViewBlowupParticlesBodyDescription;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Providers.Methods.MethodType;
import com.GalraLia.Base.Providers.Methods.OnceViewMethod;
import com.GalraLia.Base.Renderable.Contexts.IRendererContext;
import com.GalraLia.Base.Renderable.GL.GLParticles;
import com.GalraLia.Base.Renderable.Params.BlowupEndParam;
import com.GalraLia.Base.Renderable.Screen;
import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.Entities.ParticleImage;
import com.GalraLia.Base.Resources.Entities.Texture;
import com.GalraLia.Base.Resources.Sources.CoinCloudBlowupParticlesSource;
import com.GalraLia.Base.Resources.Sources.ParticleImageSource;
import com.GalraLia.Base.Resources.Sources.TextureSource;
import com.GalraLia.Game.Renderable.Shaders.ShaderCoinCloudBlowupParticles;

/** Взрыв монет */
public class GLCoinCloudBlowupParticles extends GLParticles<ShaderCoinCloudBlowupParticles, GLParticles.Data>
{
    private static final long serialVersionUID = 1;

    /** Метод анимации - анимация закончилась */
    public static final MethodType animationEnd = new MethodType(0);

    /** Анимация закончилась */
    private final OnceViewMethod onAnimationEnd = animationEnd.createOnce(this);

    /** Изображение */
    private transient ParticleImage image;

    /** Текстура */
    private transient Texture texture;

    /** Геометрия */
    private transient Geometry geometry;

    /** Таймер */
    private TimeMeter timeMeter = new TimeMeter();

    /** Анимация цвета */
    private ColorAnimation colorAnimation;

    /**
     * Конструктор по умолчанию
     * @param description Дескриптор объекта
     * @param dataProvider Поставщик данных
     */
    public GLCoinCloudBlowupParticles(ViewBlowupParticlesBodyDescription description, IDataProvider<Data> dataProvider)
    {
        // Copies the description's colour frames into a fresh animation in their listed order;
        // with repeat off the animation plays once instead of cycling.
        super(description, dataProvider);
        colorAnimation = new ColorAnimation();
        colorAnimation.setRepeat(false);
        for (ViewBlowupParticlesBodyDescription.ColorFrame frame : description.frames)
            colorAnimation.add(new ColorAnimation.Frame(frame.period, frame.color));
    }
    /**
     * Конструктор
     * @param imageName Имя изображения
     * @param type Тип
     * @param dataProvider Поставщик данных отрисовки
     */
    public GLCoinCloudBlowupParticles(String imageName, int type, IDataProvider<Data> dataProvider)
    {
        // Starts with an empty colour animation; frames are added with addColor, which returns
        // this so calls can be chained.
        super(imageName, type, dataProvider);

        colorAnimation = new ColorAnimation();
        colorAnimation.setRepeat(false);
    }
    /**
     * Добавить цвет
     * @param period Период времени
     * @param color Цвет
     * @return Себя
     */
    public GLCoinCloudBlowupParticles addColor(long period, Vector3 color)
    {
        colorAnimation.add(new ColorAnimation.Frame(period, color));
        return this;
    }

    @Override
    public int getShaderId()
    {
        return 6;
    }

    @Override
    protected void onInitialized()
    {
        super.onInitialized();

        // The image must be loaded first because its textureName selects the texture; the geometry
        // is built from count and the radii, so changes to them only apply at the next
        // initialization.
        image = GameContext.resources.getParticleImage(new ParticleImageSource(imageName));
        texture = GameContext.resources.getTexture(new TextureSource(image.textureName, false));
        geometry = GameContext.resources.getGeometry(new CoinCloudBlowupParticlesSource(count, radiusX, radiusY));
    }
    @Override
    protected void onUninitialized()
    {
        super.onUninitialized();

        // Each handle is released to the resource manager and nulled, so onDraw must only run
        // between onInitialized and onUninitialized.
        GameContext.resources.release(image);
        image = null;
        GameContext.resources.release(texture);
        texture = null;
        GameContext.resources.release(geometry);
        geometry = null;
    }
    @Override
    protected void onReset()
    {
        super.onReset();

        onAnimationEnd.reset();
    }
    @Override
    protected void onDraw(ShaderCoinCloudBlowupParticles shader, IRendererContext context, Data data)
    {
        // The timer and colour animation are advanced only while the object is enabled; otherwise
        // neither is updated here.
        if (isEnabled())
        {
            timeMeter.update();
            colorAnimation.update();
        }

        // Once elapsed time exceeds updateTimeout, the end callback is requested on every later
        // draw; the once-method from createOnce limits delivery until onReset re-arms it.
        final float timeDelta = timeMeter.delta();

        // Проверить окончание анимации
        if (timeDelta > updateTimeout)
            onAnimationEnd.call(new BlowupEndParam(this));

        // Получить матрицу
        Matrix.multiplyMM(modelViewMatrix, 0, context.getViewMatrix(), 0, data.modelMatrix, 0);

        // Установить текстурирование
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getHandle());

        // Получить параметры
        Screen screen = GameContext.renderer.getScreen();
        final float lifeTime = updateTimeout;
        // The current time is clamped to the lifetime: for example, updateTimeout 1.5 with a delta
        // of 2.0 gives 1.5, so the shader never receives a time beyond the lifetime.
        final float currentTime = Math.min(updateTimeout, timeDelta);
        // The start and size of the image's rectangle within its texture are sent to the shader as
        // the texture coefficients uniform.
        final float textureImageStartX = image.start.getX();
        final float textureImageStartY = image.start.getY();
        final float textureImageSizeX = image.size.getX();
        final float textureImageSizeY = image.size.getY();
        // Both point sizes pass through screen.correct instead of being used raw, so they follow
        // the current screen.
        final float startPointSize = screen.correct(this.startPointSize);
        final float endPointSize = screen.correct(this.endPointSize);
        Vector3 color = getColor(data);

        // Установить параметры шейдеру
        GLES20.glUniformMatrix4fv(shader.uniformModelViewMatrixHandle, 1, false, modelViewMatrix, 0);
        GLES20.glUniform4f(shader.uniformLifeTimePointSizeHandle, lifeTime, currentTime, startPointSize, endPointSize);
        GLES20.glUniform4fv(shader.uniformColorHandle, 1, color.getRaw(), 0);
        GLES20.glUniform4f(shader.uniformTextureCoefsHandle, textureImageStartX, textureImageStartY, textureImageSizeX, textureImageSizeY);
        // Sampler set to unit 0 to match the glActiveTexture(GL_TEXTURE0) binding above.
        GLES20.glUniform1i(shader.uniformTextureHandle, 0);

        // Установить геометрию
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, geometry.getHandle());
        // Each vertex is 3 floats holding a direction vector, so the stride is 3 * 4 = 12 bytes at
        // offset 0.
        GLES20.glVertexAttribPointer(shader.attributeDirectionVectorHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, 0);
        GLES20.glEnableVertexAttribArray(shader.attributeDirectionVectorHandle);

        shader.validate();
        texture.validate();
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, geometry.getPointsCount());

        // Disabled after the draw so the enabled attribute does not carry over into later draws
        // that use other shaders.
        GLES20.glDisableVertexAttribArray(shader.attributeDirectionVectorHandle);

        // The colour obtained through Vector3.getInstance in getColor is handed back once its raw
        // array has been uploaded.
        Vector3.release(color);
    }

    /**
     * Builds the draw colour from a new Vector3 that holds the animation's current colour. That
     * colour is multiplied by the per-draw colorCoefficients and then, through multiplyToF, by
     * their F component; the caller must pass the result to Vector3.release.
     */
    private Vector3 getColor(Data data)
    {
        Vector3 result = Vector3.getInstance(colorAnimation.get());
        result.multiply(data.colorCoefficients);
        result.multiplyToF(data.colorCoefficients.getF());
        return result;
    }
}
