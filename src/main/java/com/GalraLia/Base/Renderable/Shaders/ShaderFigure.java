/*
 * Wraps the Figure shader pair, whose vertices carry a position and a color, and holds its handles
 * for drawing. getLocations fills the handles after each successful link.
 */
package com.GalraLia.Base.Renderable.Shaders;

import android.opengl.GLES20;

public class ShaderFigure extends Shader {
    public int attributePositionHandle;
    public int attributeColorHandle;

    public int uniformModelViewMatrixHandle;
    public int uniformColorCoefficientsHandle;

    @Override
    public int getId() {
        return 2;
    }

    @Override
    public void compile() {
        compile("Shaders/Figure.vert", "Shaders/Figure.frag");
    }

    @Override
    protected void getLocations() {
        // Both names must match the vertex shader asset, because a mismatch gives -1 rather than
        // an error.
        attributePositionHandle = GLES20.glGetAttribLocation(programHandle, "a_position");
        attributeColorHandle = GLES20.glGetAttribLocation(programHandle, "a_color");

        uniformModelViewMatrixHandle = GLES20.glGetUniformLocation(programHandle, "u_modelViewMatrix");
        uniformColorCoefficientsHandle = GLES20.glGetUniformLocation(programHandle, "u_colorCoefficients");
    }
}
