/*
 * Draws a one-shot burst of point sprites taken from a set of particle images, with colour
 * following a ColorAnimation that does not repeat. onInitialized loads the image set, its texture,
 * and a geometry built from the set's name, count, angle, radii and randomLengthCoeff;
 * onUninitialized releases all three. Each draw advances the timer and colour while the object is
 * enabled and requests the end callback once elapsed time passes updateTimeout. The vertices carry
 * a direction plus their own texture coefficients, instead of one rectangle shared through a
 * uniform.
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
import com.GalraLia.Base.Resources.Entities.ParticleImagesSet;
import com.GalraLia.Base.Resources.Entities.Texture;
import com.GalraLia.Base.Resources.Sources.LeafsBlowupParticlesSource;
import com.GalraLia.Base.Resources.Sources.ParticleImagesSetSource;
import com.GalraLia.Base.Resources.Sources.TextureSource;
import com.GalraLia.Game.Renderable.Shaders.ShaderLeafsBlowupParticles;

/** Взрыв листьев */
public class GLLeafsBlowupParticles extends GLParticles<ShaderLeafsBlowupParticles, GLParticles.Data>
{
    private static final long serialVersionUID = 1;

    /** Метод анимации - анимация закончилась */
    public static final MethodType animationEnd = new MethodType(0);

    /** Угол */
    private int angle;
    /** Коэффициент изменения длины */
    private float randomLengthCoeff;

    /** Анимация закончилась */
    private final OnceViewMethod onAnimationEnd = animationEnd.createOnce(this);

    /** Изображение */
    private transient ParticleImagesSet image;

    /** Текстура */
    private transient Texture texture;

    /** Геометрия */
    private transient Geometry geometry;

    /** Таймер */
    private TimeMeter timeMeter;

    /** Анимация цвета */
    private ColorAnimation colorAnimation;

    /**
     * Конструктор по умолчанию
     * @param description Дескриптор объекта
     * @param dataProvider Поставщик данных
     */
    public GLLeafsBlowupParticles(ViewBlowupParticlesBodyDescription description, IDataProvider<Data> dataProvider)
    {
        super(description, dataProvider);
        // Angle and length coefficient come from the description; setRandomLengthCoeff throws
        // IllegalArgumentException if the description's value lies outside 0..1.
        setAngle(description.angle);
        setRandomLengthCoeff(description.randomLengthCoeff);

        timeMeter = new TimeMeter();
        colorAnimation = new ColorAnimation();
        colorAnimation.setRepeat(false);
        for (ViewBlowupParticlesBodyDescription.ColorFrame frame : description.frames)
            colorAnimation.add(new ColorAnimation.Frame(frame.period, frame.color));
    }
    /**
     * Конструктор
     * @param imagesName Имена изображений
     * @param type Тип
     * @param dataProvider Поставщик данных отрисовки
     */
    public GLLeafsBlowupParticles(String imagesName, int type, IDataProvider<Data> dataProvider)
    {
        super(imagesName, type, dataProvider);

        // Defaults are 90 and 0.5. Both can be changed with the setters, but only before
        // onInitialized, because that is where they are read to request the geometry.
        setAngle(90);
        setRandomLengthCoeff(0.5f);

        timeMeter = new TimeMeter();
        colorAnimation = new ColorAnimation();
        colorAnimation.setRepeat(false);
    }
    /**
     * Установить угол
     * @param value Значение
     * @return Себя
     */
    public GLLeafsBlowupParticles setAngle(int value)
    {
        angle = value;
        return this;
    }
    /**
     * Установить коэффициент изменения длины
     * @param value Значение между 0 и 1
     * @return Себя
     */
    public GLLeafsBlowupParticles setRandomLengthCoeff(float value)
    {
        // The range check is inclusive: 0 and 1 are accepted, while -0.1 or 1.01 throw and leave
        // the previous value in place.
        if (value < 0 || value > 1)
            throw new IllegalArgumentException("value should between 0 and 1");
        randomLengthCoeff = value;
        return this;
    }
    /**
     * Добавить цвет
     * @param period Период времени
     * @param color Цвет
     * @return Себя
     */
    public GLLeafsBlowupParticles addColor(long period, Vector3 color)
    {
        // Frames are appended in call order after any frames taken from the description.
        colorAnimation.add(new ColorAnimation.Frame(period, color));
        return this;
    }

    @Override
    public int getShaderId()
    {
        return 7;
    }

    @Override
    protected void onInitialized()
    {
        super.onInitialized();

        // The image set must be loaded before the texture because its textureName selects the
        // texture.
        image = GameContext.resources.getParticleImagesSet(new ParticleImagesSetSource(imageName));
        texture = GameContext.resources.getTexture(new TextureSource(image.textureName, false));
        // The geometry source takes imageName along with the shape parameters; the vertices it
        // produces include the texture coefficients read in onDraw.
        geometry = GameContext.resources.getGeometry(new LeafsBlowupParticlesSource(imageName, count, angle, radiusX, radiusY, randomLengthCoeff));
    }
    @Override
    protected void onUninitialized()
    {
        super.onUninitialized();

        // Each handle is released and nulled, so onDraw must only run between onInitialized and
        // onUninitialized.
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
    protected void onDraw(ShaderLeafsBlowupParticles shader, IRendererContext context, Data data)
    {
        // Обновить таймер
        if (isEnabled())
        {
            timeMeter.update();
            colorAnimation.update();
        }

        // Elapsed time drives both the end check and the clamped currentTime; past updateTimeout
        // the callback is requested on each draw but delivered once until onReset.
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
        // Clamped to the lifetime: with updateTimeout 3, a delta of 0.8 gives 0.8 and a delta of
        // 4.2 gives 3.
        final float currentTime = Math.min(updateTimeout, timeDelta);
        // Point sizes pass through screen.correct so they follow the current screen instead of
        // being used raw.
        final float startPointSize = screen.correct(this.startPointSize);
        final float endPointSize = screen.correct(this.endPointSize);
        Vector3 color = getColor(data);

        // Установить параметры шейдеру
        GLES20.glUniformMatrix4fv(shader.uniformModelViewMatrixHandle, 1, false, modelViewMatrix, 0);
        GLES20.glUniform4f(shader.uniformLifeTimePointSizeHandle, lifeTime, currentTime, startPointSize, endPointSize);
        GLES20.glUniform4fv(shader.uniformColorHandle, 1, color.getRaw(), 0);
        // Sampler set to unit 0 to match the glActiveTexture(GL_TEXTURE0) binding above.
        GLES20.glUniform1i(shader.uniformTextureHandle, 0);

        // Установить геометрию
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, geometry.getHandle());
        // Vertices are interleaved as 7 floats with a stride of 4 * 7 = 28 bytes; floats 0 to 2
        // are the direction vector at offset 0.
        GLES20.glVertexAttribPointer(shader.attributeDirectionVectorHandle, 3, GLES20.GL_FLOAT, false, 4 * 7, 0);
        // Floats 3 to 6 are the point's texture coefficients at byte offset 4 * 3 = 12; any change
        // to the geometry layout must update both the stride and the offsets.
        GLES20.glVertexAttribPointer(shader.attributeTextureCoefsHandle, 4, GLES20.GL_FLOAT, false, 4 * 7, 4 * 3);
        GLES20.glEnableVertexAttribArray(shader.attributeDirectionVectorHandle);
        GLES20.glEnableVertexAttribArray(shader.attributeTextureCoefsHandle);

        shader.validate();
        texture.validate();
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, geometry.getPointsCount());

        // Both attributes are disabled after the draw so their enabled state does not carry over
        // into later draws with other shaders.
        GLES20.glDisableVertexAttribArray(shader.attributeDirectionVectorHandle);
        GLES20.glDisableVertexAttribArray(shader.attributeTextureCoefsHandle);

        // Returns the colour obtained in getColor once its raw array has been uploaded.
        Vector3.release(color);
    }

    /**
     * Copies the animation's current colour into a new Vector3 and scales it by colorCoefficients,
     * then by their F component through multiplyToF; the caller releases the result.
     */
    private Vector3 getColor(Data data)
    {
        Vector3 result = Vector3.getInstance(colorAnimation.get());
        result.multiply(data.colorCoefficients);
        result.multiplyToF(data.colorCoefficients.getF());
        return result;
    }
}
