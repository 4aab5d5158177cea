/*
 * Draws one coloured figure per call of onDraw: a subclass supplies the geometry, the colour
 * coefficient and the release, and this base binds them to the figure shader and issues the draw.
 * Inside onDraw the steps run in a fixed order: preDraw, getGeometry, matrix and uniforms,
 * attribute setup, validation, draw, attribute teardown, release, then postDraw. A subclass hook
 * therefore never sees the geometry before it is fetched or after it is released. The figure mode
 * picks triangles or lines, and only the line path reads the thickness.
 */
package com.GalraLia.Base.Renderable.GL;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.Contexts.IRendererContext;
import com.GalraLia.Base.Renderable.Renderable;
import com.GalraLia.Base.Renderable.Shaders.ShaderFigure;
import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.Sources.FigureMode;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Base for coloured figures: Fill draws triangles, any other mode draws line pairs. Every
 * getGeometry in onDraw is paired with a release, as in GLSpriteBase.
 */
public abstract class GLFigureBase<TData extends GLFigureBase.Data> extends Renderable<ShaderFigure, TData> {
    private static final long serialVersionUID = 1L;

    public static class Data extends Renderable.Data {
        private static final long serialVersionUID = 1L;

        public FigureMode figureMode;
        /**
         * Line width in etalon units.
         */
        public float thickness;
    }

    /**
     * The render type picks the renderer context that draws the figure, while the shader id stays
     * 2 for every subclass.
     */
    protected GLFigureBase(int renderType, IDataProvider<TData> dataProvider) {
        super(renderType, dataProvider);
    }

    @Override
    public int getShaderId() {
        return 2;
    }

    /**
     * Final, so subclasses change the drawing only through preDraw, postDraw and the three
     * abstract methods.
     */
    @Override
    public final void onDraw(ShaderFigure shader, IRendererContext context, TData data) {
        preDraw(data);
        final Geometry geometry = getGeometry(data);
        final Vector3 c = getColorCoefficient(data);

        // The view times model product lands in the shared scratch matrix and is uploaded on the
        // next line, so nothing reads it across draws.
        Matrix.multiplyMM(modelViewMatrix, 0, context.getViewMatrix(), 0, data.modelMatrix, 0);

        GLES20.glUniformMatrix4fv(shader.uniformModelViewMatrixHandle, 1, false, modelViewMatrix, 0);
        GLES20.glUniform4f(shader.uniformColorCoefficientsHandle, c.getX(), c.getY(), c.getZ(), c.getF());

        // Interleaved vertices: x, y, then r, g, b, a; 24 bytes each.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, geometry.getHandle());
        switch (geometry.getMode()) {
            case Static:
                // The stride of 24 is six floats of 4 bytes, and the colour starts 8 bytes in,
                // after x and y; vertex 2's colour therefore begins at byte 2 * 24 + 8 = 56.
                GLES20.glVertexAttribPointer(shader.attributePositionHandle, 2, GLES20.GL_FLOAT, false, 24, 0);
                GLES20.glVertexAttribPointer(shader.attributeColorHandle, 4, GLES20.GL_FLOAT, false, 24, 8);
                break;
            case Dynamic:
                // Dynamic geometry is read from client memory, where the buffer's position marks
                // where the attribute starts, so it is moved to 0 for the position and to 8 for
                // the colour.
                ByteBuffer dynamic = geometry.getData();
                ((Buffer) dynamic).position(0);
                GLES20.glVertexAttribPointer(shader.attributePositionHandle, 2, GLES20.GL_FLOAT, false, 24, dynamic);
                ((Buffer) dynamic).position(8);
                GLES20.glVertexAttribPointer(shader.attributeColorHandle, 4, GLES20.GL_FLOAT, false, 24, dynamic);
                break;
        }
        GLES20.glEnableVertexAttribArray(shader.attributePositionHandle);
        GLES20.glEnableVertexAttribArray(shader.attributeColorHandle);

        shader.validate();
        geometry.validate();

        // With GL_LINES each consecutive pair of points is one segment. The thickness goes through
        // Screen.correct to turn etalon units into the GL line width.
        if (data.figureMode == FigureMode.Fill) {
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, geometry.getPointsCount());
        } else {
            GLES20.glLineWidth(GameContext.renderer.getScreen().correct(data.thickness));
            GLES20.glDrawArrays(GLES20.GL_LINES, 0, geometry.getPointsCount());
        }

        // Turning the arrays off after the draw keeps these attribute slots from being left on for
        // the next renderable, which may use another shader.
        GLES20.glDisableVertexAttribArray(shader.attributePositionHandle);
        GLES20.glDisableVertexAttribArray(shader.attributeColorHandle);

        // Released only after glDrawArrays has used the geometry, matching the getGeometry above.
        release(geometry);
        postDraw(data);
    }

    protected void preDraw(TData data) {
    }

    protected void postDraw(TData data) {
    }

    protected abstract Geometry getGeometry(TData data);

    protected abstract void release(Geometry geometry);

    protected abstract Vector3 getColorCoefficient(TData data);
}
