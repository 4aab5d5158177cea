/*
 * World pass that culls front faces instead of back faces while it is active, and keeps the
 * parent's camera-based projection.
 */
package com.GalraLia.Base.Renderable.Contexts;

import android.opengl.GLES20;

import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Renderable.Common.Camera;

public class OrthoWorldBackFaceRendererContext extends OrthoWorldRendererContext {
    public OrthoWorldBackFaceRendererContext() {

    }

    @Override
    public int getRenderType() {
        return ViewDescription.worldBackFaceRenderType;
    }

    @Override
    public void set(Camera.Data cameraData) {
        // Must be paired with reset, which returns culling to GL_BACK after the parent's reset so
        // that later passes are unaffected.
        GLES20.glCullFace(GLES20.GL_FRONT);
        super.set(cameraData);
    }

    @Override
    public void reset() {
        super.reset();
        GLES20.glCullFace(GLES20.GL_BACK);
    }
}
