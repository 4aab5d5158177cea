/*
 * Describes a render pass by its type id and view matrix, with paired set and reset calls that
 * change and then restore GL state.
 */
package com.GalraLia.Base.Renderable.Contexts;

import com.GalraLia.Base.Renderable.Common.Camera;

public interface IRendererContext {
    int getRenderType();

    void set(Camera.Data cameraData);
    float[] getViewMatrix();
    void reset();
}
