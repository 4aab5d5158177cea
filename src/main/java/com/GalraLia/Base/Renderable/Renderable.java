package com.GalraLia.Base.Renderable;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.Contexts.IRendererContext;
import com.GalraLia.Base.Renderable.Shaders.Shader;

import java.io.Serializable;

/**
 * Base renderable. It is registered with the renderer from initialization until
 * uninitialization; the renderer draws it only while it is enabled.
 */
public abstract class Renderable<TShader extends Shader, TData extends Renderable.Data> extends View implements IRenderable {
    private static final long serialVersionUID = 1L;

    /**
     * Draw data written by the provider on the content thread and read on the GL thread.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public boolean visible = true;
        /**
         * Draw order, lower first.
         */
        public float zIndex;
        public float[] modelMatrix = new float[16];

        public Data() {
        }
    }

    /**
     * Scratch matrix for view * model, written on the GL thread.
     */
    protected final float[] modelViewMatrix = new float[16];

    private final int renderType;
    private final IDataProvider<TData> dataProvider;

    protected Renderable(int renderType, IDataProvider<TData> dataProvider) {
        super(dataProvider);
        this.renderType = renderType;
        this.dataProvider = dataProvider;
    }

    @Override
    public int getRenderType() {
        return renderType;
    }

    @Override
    public abstract int getShaderId();

    @Override
    public Renderable.Data getDrawData() {
        TData data = dataProvider.get();
        return data != null && data.visible ? data : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void draw(Shader shader, IRendererContext context, Renderable.Data data) {
        onDraw((TShader) shader, context, (TData) data);
    }

    protected abstract void onDraw(TShader shader, IRendererContext context, TData data);

    @Override
    protected void onInitialized() {
        super.onInitialized();
        GameContext.renderer.add(this);
    }

    @Override
    protected void onUninitialized() {
        // Returns once no frame is drawing this renderable, so subclasses may release after it.
        GameContext.renderer.remove(this);
        super.onUninitialized();
    }
}
