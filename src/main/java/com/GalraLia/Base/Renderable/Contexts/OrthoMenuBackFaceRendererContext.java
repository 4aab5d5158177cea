/*
 * Menu pass that culls front faces instead of back faces while it is active, and otherwise uses
 * the fixed menu projection from its parent.
 */
package com.GalraLia.Base.Renderable.Contexts;

import android.opengl.GLES20;

import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Renderable.Common.Camera;
import com.GalraLia.Base.Renderable.Screen;

public class OrthoMenuBackFaceRendererContext extends OrthoMenuRendererContext {
    public OrthoMenuBackFaceRendererContext(Screen screen) {
        super(screen);
    }

    @Override
    public int getRenderType() {
        return ViewDescription.menuBackFaceRenderType;
    }

    @Override
    public void set(Camera.Data cameraData) {
        // Culling is switched before the parent's setup runs; reset undoes both steps in the
        // reverse order.
        GLES20.glCullFace(GLES20.GL_FRONT);
        super.set(cameraData);
    }

    @Override
    public void reset() {
        super.reset();
        // Puts culling back to GL_BACK after the parent's reset, so the pass that follows starts
        // from the usual setting.
        GLES20.glCullFace(GLES20.GL_BACK);
    }
}
