/*
 * Holds the settings shared by the point particle renderables, taken either from a body
 * description or from defaults, and changed through chained setters that return this. Subclasses
 * read these fields when they build their particle set and when they draw. count * updateTimeout
 * is the lifetime sent to the shader, and both point sizes pass through Screen.correct before
 * upload.
 */
package com.GalraLia.Base.Renderable.GL;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Objects.Descriptions.ViewParticlesBodyDescription;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.Renderable;
import com.GalraLia.Base.Renderable.Shaders.Shader;

/**
 * Base of the point particle renderables: image name, particle count, emission timeout (ms),
 * radii and the point sizes at the start and the end of a particle's life (etalon units).
 */
public abstract class GLParticles<TShader extends Shader, TData extends GLParticles.Data> extends Renderable<TShader, TData> {
    private static final long serialVersionUID = 1L;

    public static class Data extends Renderable.Data {
        private static final long serialVersionUID = 1L;

        public Vector3 colorCoefficients = new Vector3(1, 1, 1, 1);
    }

    protected String imageName;
    protected int count;
    /**
     * Milliseconds per emitted particle. Together with count it gives the lifetime, for example 10
     * * 100 = 1000 ms with the defaults.
     */
    protected float updateTimeout;
    protected float radiusX;
    protected float radiusY;
    /**
     * Both point sizes are in etalon units and are converted by Screen.correct on every draw.
     */
    protected float startPointSize;
    protected float endPointSize;

    /**
     * Every value comes from the description, including the render type, so the description also
     * picks the renderer context.
     */
    protected GLParticles(ViewParticlesBodyDescription description, IDataProvider<TData> dataProvider) {
        super(description.renderType, dataProvider);
        imageName = description.imageName;
        count = description.count;
        updateTimeout = description.updateTimeout;
        radiusX = description.radiusX;
        radiusY = description.radiusY;
        startPointSize = description.startPointSize;
        endPointSize = description.endPointSize;
    }

    /**
     * Defaults: 10 particles, one every 100 ms, radii 1, point size 10.
     */
    protected GLParticles(String imageName, int renderType, IDataProvider<TData> dataProvider) {
        super(renderType, dataProvider);
        this.imageName = imageName;
        count = 10;
        updateTimeout = 100;
        radiusX = 1;
        radiusY = 1;
        startPointSize = 10;
        endPointSize = 10;
    }

    /**
     * The setters take effect at the next initialization.
     */
    public GLParticles<TShader, TData> setCount(int count) {
        this.count = count;
        return this;
    }

    public GLParticles<TShader, TData> setUpdateTimeout(float updateTimeout) {
        this.updateTimeout = updateTimeout;
        return this;
    }

    public GLParticles<TShader, TData> setRadius(float radiusX, float radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        return this;
    }

    public GLParticles<TShader, TData> setPointSize(float start, float end) {
        startPointSize = start;
        endPointSize = end;
        return this;
    }
}
