/*
 * Menu pass whose orthographic projection is built once from the screen's reference width. Camera
 * data is ignored, and set and reset change no GL state.
 */
package com.GalraLia.Base.Renderable.Contexts;

import android.opengl.Matrix;

import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Renderable.Common.Camera;
import com.GalraLia.Base.Renderable.Screen;

public class OrthoMenuRendererContext implements IRendererContext {
    private float[] matrix;

    public OrthoMenuRendererContext(Screen screen) {
        float w = screen.getEtalonWidth();
        // The horizontal range is centred on zero; for example, a reference width of 1080 gives a
        // range of -540 to 540.
        float l = -w / 2, r = w / 2;

        matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        // The vertical range is fixed at -960 to 960 whatever the screen, and depth spans -1 to 1.
        Matrix.orthoM(matrix, 0, l, r, -960, 960, -1, 1);
    }

    @Override
    public int getRenderType() {
        return ViewDescription.menuRenderType;
    }

    @Override
    public void set(Camera.Data cameraData) { }

    @Override
    public float[] getViewMatrix() {
        // Returns the same array every time, since the matrix never changes after construction.
        return matrix;
    }

    @Override
    public void reset() { }
}
