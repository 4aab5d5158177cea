package com.GalraLia.Base.Renderable;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.Common.Camera;
import com.GalraLia.Base.Renderable.Contexts.IRendererContext;
import com.GalraLia.Base.Renderable.Shaders.Shader;

public interface IRenderer {
    Screen getScreen();

    void add(Shader shader);

    void add(IRendererContext context);

    void add(IRenderable renderable);

    /**
     * Off the GL thread this returns only after any frame drawing the renderable has finished.
     */
    void remove(IRenderable renderable);

    /**
     * The camera of the world contexts; null clears it.
     */
    void setCameraProvider(IDataProvider<Camera.Data> provider);

    /**
     * Runs the job on the GL thread and waits for it. Runs it inline on the GL thread or while no
     * GL surface exists yet.
     */
    void runOnGlThread(RunnableNoExcept job);
}
