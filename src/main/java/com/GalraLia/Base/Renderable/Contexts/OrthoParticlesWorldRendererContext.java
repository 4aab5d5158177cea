/*
 * World particle pass: it uses the parent's camera-driven orthographic projection and switches to
 * additive blending between set and reset.
 */
package com.GalraLia.Base.Renderable.Contexts;

import android.opengl.GLES20;

import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Renderable.Common.Camera;

public class OrthoParticlesWorldRendererContext extends OrthoWorldRendererContext {
    @Override
    public int getRenderType() {
        return ViewDescription.worldParticlesRenderType;
    }

    @Override
    public void set(Camera.Data cameraData) {
        // Blending is changed before the parent rebuilds the matrix, and reset restores standard
        // alpha blending after the parent's reset.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        super.set(cameraData);
    }

    @Override
    public void reset() {
        super.reset();
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
