/*
 * Lays out a string as textured quads from a bitmap font, for a label mesh. buildGeometry walks
 * the characters once to count the visible ones, then again to move a carriage across and down,
 * writing two triangles per glyph and wrapping at spaces when maxWidth is positive.
 * getNextWordLength looks ahead from a space to decide whether the next word still fits. While
 * laying out, it records the label's extent in meshWidth and meshHeight, which createDynamic and
 * createStatic copy onto the built LabelGeometry, so those values are filled in only after
 * buildGeometry has run on this instance.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.Font;
import com.GalraLia.Base.Resources.Entities.FontChar;
import com.GalraLia.Base.Resources.Entities.LabelGeometry;
import com.GalraLia.Base.Resources.Keys.GeometryResourceKey;
import com.GalraLia.Base.Resources.Keys.LabelGeometryResourceKey;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;
import com.GalraLia.Base.Resources.MeshMode;

import java.nio.ByteBuffer;

public class LabelGeometrySource extends GeometrySource<LabelGeometry>
{
    private final Font font;
    private final String value;
    private final int size;
    /**
     * A value of zero or below turns wrapping off; the four-argument constructor passes -1.
     */
    private final float maxWidth;

    /**
     * Extent of the laid-out text, written by buildGeometry and read by the create methods; starts
     * at zero, so a label with no glyphs reports zero size.
     */
    private float meshHeight;
    private float meshWidth;

    public LabelGeometrySource(Font font, String value, int size, MeshMode mode)
    {
        this(font, value, size, -1, mode);
    }

    public LabelGeometrySource(Font font, String value, int size, float maxWidth, MeshMode mode)
    {
        // The key is built from the font's name rather than the font object, together with text,
        // size, width limit and mode.
        super(new LabelGeometryResourceKey(getFontName(font), value, size, maxWidth, mode), mode);

        this.font = font;
        this.value = value;
        this.size = size;
        this.maxWidth = maxWidth;
    }

    private static String getFontName(Font font)
    {
        StringResourceKey key = font.getKey();
        return key.getName();
    }

    @Override
    protected LoadResult buildGeometry()
    {
        float carriageX = 0;
        float carriageY = 0;

        // Only characters other than space, tab and newline produce a quad, so this count sizes
        // the buffer and gives the point count of six per glyph.
        int glyphCount = 0;
        int strRealLength = value.length();
        for(int i = 0; i < strRealLength; i++)
        {
            char ch = value.charAt(i);
            switch(ch)
            {
                case '\n': case ' ': case '\t':
                    break;
                default:
                    glyphCount += 1;
            }
        }

        // Font metrics are in the font's own size; e.g. size 32 with a 16 font gives scale 2, so
        // an xAdvance of 10 moves the carriage 20.
        float scale = (float)size / (float)font.size;
        float lineHeight = font.lineHeight * scale;

        ByteBuffer buffer = allocate(glyphCount *6*5*4);
        FontChar space = font.chars.get(' ');
        float spaceSize = space.xAdvance * scale;

        for(int i = 0; i < strRealLength; i++)
        {
            char ch = value.charAt(i);
            switch(ch)
            {
                case ' ':
                    // Looks ahead from this space to the end of the next word; if placing that
                    // word would pass maxWidth, the space is dropped and the carriage starts a new
                    // line instead of advancing.
                    float nextCarriageX = carriageX + getNextWordLength(i);
                    if(maxWidth > 0 && nextCarriageX > maxWidth)
                    {
                        carriageX = 0;
                        carriageY += lineHeight;
                    }
                    else
                    {
                        carriageX += spaceSize;
                    }
                    break;

                case '\t':
                    // A tab advances by four space widths, with no tab stops and no wrapping
                    // check.
                    carriageX += 4*spaceSize;
                    break;

                case '\n':
                    carriageX = 0;
                    carriageY += lineHeight;
                    break;

                default:
                    // Characters missing from the font are drawn with the question-mark glyph.
                    FontChar fontChar = font.chars.get(ch);
                    if(fontChar == null)
                        fontChar = font.chars.get('?');

                    float width = fontChar.width * scale;
                    float height = fontChar.height * scale;
                    float xOffset = fontChar.xOffset * scale;
                    float yOffset = fontChar.yOffset * scale;

                    // Atlas coordinates are divided by the atlas size, scaleW and scaleH, into the
                    // 0 to 1 range.
                    float textureCharX = (float)fontChar.x / (float)font.scaleW;
                    float textureCharY = (float)fontChar.y / (float)font.scaleH;
                    float textureCharWidth = (float)fontChar.width / (float)font.scaleW;
                    float textureCharHeight = (float)fontChar.height / (float)font.scaleH;

                    // Y is negated so lines run downward from the origin. Each vertex is x, y, u,
                    // v; the six vertices form two triangles, top-left, bottom-left, top-right and
                    // then bottom-left, bottom-right, top-right.
                    buffer.putFloat(xOffset + carriageX);
                    buffer.putFloat(-yOffset - carriageY);
                    buffer.putFloat(textureCharX);
                    buffer.putFloat(textureCharY);

                    buffer.putFloat(xOffset + carriageX);
                    buffer.putFloat(-height - yOffset - carriageY);
                    buffer.putFloat(textureCharX);
                    buffer.putFloat(textureCharY + textureCharHeight);

                    buffer.putFloat(width + xOffset + carriageX);
                    buffer.putFloat(-yOffset - carriageY);
                    buffer.putFloat(textureCharX + textureCharWidth);
                    buffer.putFloat(textureCharY);

                    buffer.putFloat(xOffset + carriageX);
                    buffer.putFloat(-height - yOffset - carriageY);
                    buffer.putFloat(textureCharX);
                    buffer.putFloat(textureCharY + textureCharHeight);

                    buffer.putFloat(width + xOffset + carriageX);
                    buffer.putFloat(-height - yOffset - carriageY);
                    buffer.putFloat(textureCharX + textureCharWidth);
                    buffer.putFloat(textureCharY + textureCharHeight);

                    buffer.putFloat(width + xOffset + carriageX);
                    buffer.putFloat(-yOffset - carriageY);
                    buffer.putFloat(textureCharX + textureCharWidth);
                    buffer.putFloat(textureCharY);

                    carriageX += fontChar.xAdvance * scale;

                    // Width and height are updated only after a glyph, so trailing spaces, tabs
                    // and blank lines do not widen or heighten the mesh.
                    if(carriageX > meshWidth)
                        meshWidth = carriageX;

                    if(carriageY + lineHeight > meshHeight)
                        meshHeight = carriageY + lineHeight;

                    break;
            }
        }

        return new LoadResult(buffer, glyphCount *6);
    }

    /**
     * Sums the scaled advances of the first word at or after fromIndex, skipping leading
     * whitespace and stopping at the next space, tab or newline; called with a space's index, it
     * returns the width of the word that follows. Returns zero when only whitespace remains.
     */
    private float getNextWordLength(int fromIndex)
    {
        int strRealLength = value.length();
        float scale = (float)size / (float)font.size;
        boolean letterStarted = false;
        float length = 0;
        for(int i = fromIndex; i < strRealLength; i++)
        {
            char ch = value.charAt(i);
            FontChar fontChar = font.chars.get(ch);
            if(fontChar == null)
                fontChar = font.chars.get('?');
            switch(ch)
            {
                case '\n': case ' ': case '\t':
                    if(letterStarted)
                        return length;
                    break;
                default:
                    letterStarted = true;
                    length += fontChar.xAdvance * scale;
                 break;
            }
        }
        return length;
    }

    @Override
    protected LabelGeometry createDynamic(GeometryResourceKey key, ByteBuffer buffer, int pointsCount)
    {
        // Copies the extent recorded by the last buildGeometry call on this source.
        LabelGeometry geometry = new LabelGeometry((LabelGeometryResourceKey)key, buffer, pointsCount);
        geometry.meshWidth = meshWidth;
        geometry.meshHeight = meshHeight;
        return geometry;
    }

    @Override
    protected LabelGeometry createStatic(GeometryResourceKey key, int handle, int pointsCount)
    {
        LabelGeometry geometry = new LabelGeometry((LabelGeometryResourceKey)key, handle, pointsCount);
        geometry.meshWidth = meshWidth;
        geometry.meshHeight = meshHeight;
        return geometry;
    }
}
