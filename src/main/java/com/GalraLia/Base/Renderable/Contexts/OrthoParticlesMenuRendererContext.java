/*
 * Menu particle pass that switches to additive blending between set and reset, and otherwise keeps
 * the parent's fixed menu projection.
 */
package com.GalraLia.Base.Renderable.Contexts;

import android.opengl.GLES20;

import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Renderable.Common.Camera;
import com.GalraLia.Base.Renderable.Screen;

public class OrthoParticlesMenuRendererContext extends OrthoMenuRendererContext {
    public OrthoParticlesMenuRendererContext(Screen screen) {
        super(screen);
    }

    @Override
    public int getRenderType() {
        return ViewDescription.menuParticlesRenderType;
    }

    @Override
    public void set(Camera.Data cameraData) {
        // Additive blending adds each source colour, weighted by its alpha, to the destination, so
        // overlapping particles grow brighter.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        super.set(cameraData);
    }

    @Override
    public void reset() {
        super.reset();
        // Restores standard src-alpha / one-minus-src-alpha blending once the parent has reset, so
        // later passes blend normally.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
