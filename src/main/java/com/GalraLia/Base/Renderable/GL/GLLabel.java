/*
 * Draws a text string as textured triangles from a bitmap font in the menu context, with shader 1.
 * onInitialized acquires the font and its first page texture, and onUninitialized releases them.
 * The text mesh is fetched from the resources on the first draw and held along with the value,
 * size, max width and mode it was built from, so getGeometry builds a new one only when one of
 * them differs. Each draw shifts the model matrix by an offset chosen from the align type and the
 * mesh size.
 */
package com.GalraLia.Base.Renderable.GL;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Providers.LabelAlignType;
import com.GalraLia.Base.Renderable.Contexts.IRendererContext;
import com.GalraLia.Base.Renderable.Renderable;
import com.GalraLia.Base.Renderable.Shaders.ShaderLabel;
import com.GalraLia.Base.Resources.Entities.Font;
import com.GalraLia.Base.Resources.Entities.LabelGeometry;
import com.GalraLia.Base.Resources.Entities.Texture;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Sources.FontSource;
import com.GalraLia.Base.Resources.Sources.LabelGeometrySource;
import com.GalraLia.Base.Resources.Sources.TextureSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Text drawn from a bitmap font, a menu renderable (render type 1). The font and its page texture
 * are held from initialization; the text geometry is held until the text, size, width or mode
 * changes.
 */
public class GLLabel extends Renderable<ShaderLabel, GLLabel.Data> {
    private static final long serialVersionUID = 1L;

    public static class Data extends Renderable.Data {
        private static final long serialVersionUID = 1L;

        public String value;
        public int size;
        public float maxWidth;
        public MeshMode mode;
        public LabelAlignType alignType;
        /**
         * Uploaded unchanged as the colour coefficients uniform, X, Y, Z then F.
         */
        public Vector3 colorCoefficients = new Vector3(1, 1, 1, 1);
    }

    private final String fontName;

    private transient Font font;
    private transient Texture texture;

    /**
     * GL thread only: the held geometry and what it was built from.
     */
    private transient LabelGeometry geometry;
    private transient String geometryValue;
    private transient int geometrySize;
    private transient float geometryMaxWidth;
    private transient MeshMode geometryMode;

    /**
     * Model matrix moved by the alignment offset.
     */
    private final float[] alignedMatrix = new float[16];

    public GLLabel(IDataProvider<Data> dataProvider) {
        this(Font.arial48, dataProvider);
    }

    public GLLabel(String fontName, IDataProvider<Data> dataProvider) {
        // Every label uses the menu render type, whatever its provider supplies.
        super(ViewDescription.menuRenderType, dataProvider);
        this.fontName = fontName;
    }

    @Override
    public int getShaderId() {
        return 1;
    }

    @Override
    protected void onInitialized() {
        // Both are acquired before super.onInitialized registers the label with the renderer, so
        // no frame can draw it without them.
        font = GameContext.resources.getFont(new FontSource(fontName));
        texture = GameContext.resources.getTexture(new TextureSource(font.pageNames[0], false));

        super.onInitialized();
    }

    @Override
    protected void onUninitialized() {
        // super runs first: it removes the label from the renderer and returns only once no frame
        // is drawing it, so the geometry, texture and font are released after any draw that used
        // them.
        super.onUninitialized();

        if (geometry != null) {
            GameContext.resources.release(geometry);
            geometry = null;
        }
        GameContext.resources.release(texture);
        texture = null;
        GameContext.resources.release(font);
        font = null;
    }

    @Override
    protected void onDraw(ShaderLabel shader, IRendererContext context, Data data) {
        // Null or empty text draws nothing and leaves any held geometry in place. This check also
        // lets getGeometry call equals on a value it knows is non-null.
        if (data.value == null || data.value.isEmpty()) {
            return;
        }
        final LabelGeometry geometry = getGeometry(data);
        final Vector3 c = data.colorCoefficients;

        // The mesh spans x 0..width and y -height..0, so it is moved to put the aligned point at
        // the model origin.
        Matrix.translateM(alignedMatrix, 0, data.modelMatrix, 0,
                getAlignX(data.alignType, geometry.meshWidth), getAlignY(data.alignType, geometry.meshHeight), 0f);
        // The view matrix is applied after the alignment shift, so the shift is in the label's
        // model space.
        Matrix.multiplyMM(modelViewMatrix, 0, context.getViewMatrix(), 0, alignedMatrix, 0);

        // The texture goes to unit 0, and the sampler uniform is set to 0 to read from it.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getHandle());
        GLES20.glUniform1i(shader.uniformTextureHandle, 0);
        GLES20.glUniformMatrix4fv(shader.uniformModelViewMatrixHandle, 1, false, modelViewMatrix, 0);
        GLES20.glUniform4f(shader.uniformColorCoefficientsHandle, c.getX(), c.getY(), c.getZ(), c.getF());

        // Interleaved vertices: x, y, u, v; 16 bytes each.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, geometry.getHandle());
        switch (geometry.getMode()) {
            case Static:
                // The stride of 16 is four floats, and the texture coordinates start 8 bytes in,
                // after x and y.
                GLES20.glVertexAttribPointer(shader.attributePositionHandle, 2, GLES20.GL_FLOAT, false, 16, 0);
                GLES20.glVertexAttribPointer(shader.attributeTexCoordHandle, 2, GLES20.GL_FLOAT, false, 16, 8);
                break;
            case Dynamic:
                ByteBuffer dynamic = geometry.getData();
                ((Buffer) dynamic).position(0);
                GLES20.glVertexAttribPointer(shader.attributePositionHandle, 2, GLES20.GL_FLOAT, false, 16, dynamic);
                ((Buffer) dynamic).position(8);
                GLES20.glVertexAttribPointer(shader.attributeTexCoordHandle, 2, GLES20.GL_FLOAT, false, 16, dynamic);
                break;
        }
        GLES20.glEnableVertexAttribArray(shader.attributePositionHandle);
        GLES20.glEnableVertexAttribArray(shader.attributeTexCoordHandle);

        shader.validate();
        // All three validations come after every binding and uniform is set, just before the draw.
        geometry.validate();
        texture.validate();

        // Every glyph is drawn as triangles, with the point count coming from the geometry.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, geometry.getPointsCount());

        GLES20.glDisableVertexAttribArray(shader.attributePositionHandle);
        GLES20.glDisableVertexAttribArray(shader.attributeTexCoordHandle);
    }

    /**
     * The held geometry, replaced when the data asks for another text.
     */
    private LabelGeometry getGeometry(Data data) {
        // A new mesh is needed on the first draw or when any of the four key values differs from
        // those of the held mesh.
        if (geometry == null || !data.value.equals(geometryValue) || data.size != geometrySize
                || data.maxWidth != geometryMaxWidth || data.mode != geometryMode) {
            // The new geometry is fetched before the old one is released, and the key fields are
            // updated together, so the held mesh and its key always match.
            LabelGeometry next = GameContext.resources.getLabelGeometry(
                    new LabelGeometrySource(font, data.value, data.size, data.maxWidth, data.mode));
            if (geometry != null) {
                GameContext.resources.release(geometry);
            }
            geometry = next;
            geometryValue = data.value;
            geometrySize = data.size;
            geometryMaxWidth = data.maxWidth;
            geometryMode = data.mode;
        }
        return geometry;
    }

    /**
     * For example, with a mesh 120 wide, the left types shift by 0, the right types by -120, and
     * every other type by -60, putting the left edge, right edge or middle at the origin.
     */
    private static float getAlignX(LabelAlignType alignType, float width) {
        switch (alignType) {
            case centerLeft:
            case topLeft:
            case bottomLeft:
                return 0f;
            case centerRight:
            case topRight:
            case bottomRight:
                return -width;
            default:
                return -width / 2f;
        }
    }

    /**
     * The mesh's top edge is at y 0, so the top types need no shift, the bottom types lift it by
     * the full height, and the rest by half. With a height of 30 these give 0, 30 and 15.
     */
    private static float getAlignY(LabelAlignType alignType, float height) {
        switch (alignType) {
            case topLeft:
            case topRight:
            case topCenter:
                return 0f;
            case bottomLeft:
            case bottomRight:
            case bottomCenter:
                return height;
            default:
                return height / 2f;
        }
    }
}
