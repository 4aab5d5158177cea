/*
 * Turns a figure's attribute list into line-segment geometry, two points per segment. Consecutive
 * attributes are joined in order, and when chain is set a final segment links the last attribute
 * back to the first, closing the outline. Each endpoint is written through writePack into a buffer
 * sized by getBytes for the point count.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.Figure;
import com.GalraLia.Base.Resources.Keys.FigureGeometryResourceKey;
import com.GalraLia.Base.Resources.Keys.GeometryResourceKey;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;
import com.GalraLia.Base.Resources.MeshMode;

import java.nio.ByteBuffer;

public class LineFigureGeometrySource extends FigureGeometrySource
{
    private final Figure.Attribute[] data;
    private final boolean chain;

    public LineFigureGeometrySource(Figure figure, boolean chain, MeshMode meshMode)
    {
        super(getKey(figure, chain, meshMode), meshMode);

        this.data = figure.data;
        this.chain = chain;
    }

    private static GeometryResourceKey getKey(Figure figure, boolean chain, MeshMode meshMode)
    {
        StringResourceKey key = figure.getKey();
        // The key records the figure name, the Line mode and chain, so open and closed versions of
        // one figure get different keys.
        return new FigureGeometryResourceKey(key.getName(), FigureMode.Line, chain, meshMode);
    }

    @Override
    protected LoadResult buildGeometry()
    {
        // An open path of n attributes gives n - 1 segments and a closed one gives n; e.g. 4
        // attributes make 6 points open and 8 closed.
        int pointsCount = 2 * (chain ? data.length : data.length - 1);
        ByteBuffer buffer = allocate(getBytes(pointsCount));

        for(int i = 1; i < data.length; i++)
        {
            Figure.Attribute start = data[i - 1];
            Figure.Attribute end = data[i];

            writeLine(buffer, start, end);
        }

        if(chain)
        {
            Figure.Attribute start = data[data.length - 1];
            Figure.Attribute end = data[0];

            writeLine(buffer, start, end);
        }

        return new LoadResult(buffer, pointsCount);
    }

    private void writeLine(ByteBuffer buffer, Figure.Attribute start, Figure.Attribute end)
    {
        writePack(buffer, start);
        writePack(buffer, end);
    }
}
