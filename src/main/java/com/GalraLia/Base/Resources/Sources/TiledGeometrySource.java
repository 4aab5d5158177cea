/*
 * Covers a width by height rectangle centred on the origin with copies of a tiled image, each tile
 * a quad of two triangles. buildGeometry counts the tiles needed per axis, rounding up, and crops
 * the last column and the top row so the tiles end exactly at the rectangle's edges. add writes
 * one tile's six vertices, each x, y, u, v, and maps the texture to the part of the image that the
 * cropped size shows.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.Entities.TiledImage;
import com.GalraLia.Base.Resources.Keys.GeometryResourceKey;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;
import com.GalraLia.Base.Resources.Keys.TiledGeometryResourceKey;
import com.GalraLia.Base.Resources.MeshMode;

import java.nio.ByteBuffer;

public class TiledGeometrySource extends GeometrySource<Geometry>
{
    /**
     * Each quad is stretched right and up by this fraction of its size, so neighbouring tiles
     * overlap slightly instead of meeting edge to edge.
     */
    private final static float floatError = 0.001f;

    private final TiledImage image;
    private final float width;
    private final float height;

    public TiledGeometrySource(TiledImage image, float width, float height, MeshMode meshMode)
    {
        super(new TiledGeometryResourceKey(getImageName(image), width, height, meshMode), meshMode);

        this.image = image;
        this.width = width;
        this.height = height;
    }

    private static String getImageName(TiledImage image)
    {
        StringResourceKey key = image.getKey();
        return key.getName();
    }

    @Override
    protected LoadResult buildGeometry()
    {
        // E.g. width 250 with an image 100 wide needs 3 columns.
        int widthCount = (int)Math.ceil(width / image.width);
        int heightCount = (int)Math.ceil(height / image.height);

        // Six points per tile at four floats of four bytes each.
        int pointsCount = widthCount * heightCount * 6;
        ByteBuffer buffer = allocate(pointsCount * 4 * 4);

        // Shifting by half the size centres the rectangle on the origin.
        float shiftX = -width / 2f;
        float shiftY = -height / 2f;

        // Size left for the last tile on each axis; 250 minus 2 times 100 gives 50. When the size
        // is an exact multiple, this equals the full image size.
        float lastWidth = width - (widthCount - 1) * image.width;
        float lastHeight = height - (heightCount - 1) * image.height;

        // Columns are the outer loop; a tile in both the last column and the last row gets both
        // cropped sizes.
        for(int x = 0; x < widthCount; x++)
        {
            for(int y = 0; y < heightCount; y++)
            {
                float xCoord = x * image.width + shiftX;
                float yCoord = y * image.height + shiftY;
                if(x == widthCount - 1 && y == heightCount - 1)
                {
                    add(buffer, xCoord, yCoord, lastWidth, lastHeight);
                }
                else if (x == widthCount - 1)
                {
                    add(buffer, xCoord, yCoord, lastWidth, image.height);
                }
                else if(y == heightCount - 1)
                {
                    add(buffer, xCoord, yCoord, image.width, lastHeight);
                }
                else
                {
                    add(buffer, xCoord, yCoord, image.width, image.height);
                }
            }
        }

        return new LoadResult(buffer, pointsCount);
    }

    private void add(ByteBuffer buffer, float x, float y, float width, float height)
    {
        // The texture span shrinks with the cropped size, so a cropped tile shows part of the
        // image instead of a squeezed whole. A 50-wide tile of a 100-wide image uses half the
        // texture width. The last column keeps the image's left part and the top row its lower
        // part, so both still join the tiles they grow from.
        float textureXScale = width / image.width;
        float textureYScale = height / image.height;

        float textureXMin = image.start.getX();
        float textureYMin = image.start.getY() + image.size.getY() * (1 - textureYScale);

        float textureXMax = image.start.getX() + image.size.getX() * textureXScale;
        float textureYMax = image.start.getY() + image.size.getY();

        // The overlap margin grows with the tile, e.g. 0.1 for a 100-wide tile; only the right and
        // top edges move, while the texture coordinates stay put.
        float widthError = width * floatError;
        float heightError = height * floatError;

        // Top vertices take textureYMin and bottom ones textureYMax; the triangles are top-left,
        // bottom-left, top-right, then bottom-left, bottom-right, top-right.
        buffer.putFloat(x);
        buffer.putFloat(y + height + heightError);
        buffer.putFloat(textureXMin);
        buffer.putFloat(textureYMin);
        buffer.putFloat(x);
        buffer.putFloat(y);
        buffer.putFloat(textureXMin);
        buffer.putFloat(textureYMax);
        buffer.putFloat(x + width + widthError);
        buffer.putFloat(y + height + heightError);
        buffer.putFloat(textureXMax);
        buffer.putFloat(textureYMin);

        buffer.putFloat(x);
        buffer.putFloat(y);
        buffer.putFloat(textureXMin);
        buffer.putFloat(textureYMax);
        buffer.putFloat(x + width + widthError);
        buffer.putFloat(y);
        buffer.putFloat(textureXMax);
        buffer.putFloat(textureYMax);
        buffer.putFloat(x + width + widthError);
        buffer.putFloat(y + height + heightError);
        buffer.putFloat(textureXMax);
        buffer.putFloat(textureYMin);
    }

    @Override
    protected Geometry createStatic(GeometryResourceKey key, int handle, int pointsCount)
    {
        return new Geometry(key, handle, pointsCount);
    }

    @Override
    protected Geometry createDynamic(GeometryResourceKey key, ByteBuffer buffer, int pointsCount)
    {
        return new Geometry(key, buffer, pointsCount);
    }
}
