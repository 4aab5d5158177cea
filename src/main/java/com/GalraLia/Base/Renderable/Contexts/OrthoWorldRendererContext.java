/*
 * World pass whose orthographic view matrix is rebuilt from the camera's left, right, bottom and
 * top bounds on each set call. It changes no other GL state.
 */
package com.GalraLia.Base.Renderable.Contexts;

import android.opengl.Matrix;

import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Renderable.Common.Camera;

public class OrthoWorldRendererContext implements IRendererContext {
    private float[] matrix;

    public OrthoWorldRendererContext() {
        // The matrix holds all zeros until set first receives non-null camera data.
        matrix = new float[16];
    }

    @Override
    public int getRenderType() {
        return ViewDescription.worldRenderType;
    }

    @Override
    public void set(Camera.Data cameraData) {
        // Null camera data leaves the previous matrix in place, so getViewMatrix keeps returning
        // the last projection it built, or zeros if none was built.
        if (cameraData != null) {
            Matrix.setIdentityM(matrix, 0);
            Matrix.orthoM(
                    matrix, 0,
                    cameraData.left, cameraData.right,
                    cameraData.bottom, cameraData.top,
                    -1, 1
            );
        }
    }

    @Override
    public float[] getViewMatrix() {
        // Returns the internal array itself, so a caller holding it sees later set calls reflected
        // in it.
        return matrix;
    }

    @Override
    public void reset() { }
}
