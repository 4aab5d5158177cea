package com.GalraLia.Base.Renderable;

import com.GalraLia.Base.Renderable.Contexts.IRendererContext;
import com.GalraLia.Base.Renderable.Shaders.Shader;

/**
 * A view the renderer draws: it picks the renderer context by render type and the shader by id.
 */
public interface IRenderable extends IView {
    int getRenderType();

    int getShaderId();

    /**
     * The provider's latest data, or null while there is nothing to draw (no set() yet, or not
     * visible).
     */
    Renderable.Data getDrawData();

    /**
     * Draws with the shader of getShaderId(), already in use, and data from getDrawData().
     */
    void draw(Shader shader, IRendererContext context, Renderable.Data data);
}
