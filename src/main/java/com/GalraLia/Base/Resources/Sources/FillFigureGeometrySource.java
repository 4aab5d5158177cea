/*
 * Turns a figure's outline into a filled triangle list by ear clipping and packs the triangles as
 * vertex data. The constructor keys the geometry by the figure's name in Fill mode and keeps the
 * figure's attribute array. buildGeometry clips ears from a working copy of that array, then
 * writes three vertices per triangle into one buffer. Vertices that cannot be clipped produce no
 * output.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Resources.Entities.Figure;
import com.GalraLia.Base.Resources.Keys.FigureGeometryResourceKey;
import com.GalraLia.Base.Resources.Keys.GeometryResourceKey;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;
import com.GalraLia.Base.Resources.MeshMode;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FillFigureGeometrySource extends FigureGeometrySource {

    private final Figure.Attribute[] data;

    public FillFigureGeometrySource(Figure figure, MeshMode meshMode) {
        super(
                getKey(figure, meshMode),
                meshMode);
        data = figure.data;
    }

    /**
     * The key uses the figure's name, Fill mode, false and the mesh mode, so one figure gets a
     * separate key for each mesh mode.
     */
    private static GeometryResourceKey getKey(Figure figure, MeshMode meshMode) {
        StringResourceKey key = figure.getKey();
        return new FigureGeometryResourceKey(
                key.getName(),
                FigureMode.Fill,
                false,
                meshMode);
    }

    @Override
    protected LoadResult buildGeometry() {
        ArrayList<Triangle> triangles = new ArrayList<>();
        List<Figure.Attribute> collectedData = new ArrayList<>(data.length);
        Collections.addAll(collectedData, data);
        // Триангуляция отсечением "ушей": пока удаётся отрезать треугольник
        while (collectedData.size() != 2) {
            int trianglesCount = 0;
            // Walks downward so that removing index i leaves the next candidate, i-1, in place.
            // count is read again on each step because the list shrinks.
            for (int i = collectedData.size() - 1; i >= 0; i--) {
                int count = collectedData.size();
                // The neighbours wrap around: at i = 0 with 5 vertices the triangle uses indices
                // 4, 0 and 1.
                int i1 = correctIndex(i - 1, count);
                int i2 = correctIndex(i - 0, count);
                int i3 = correctIndex(i + 1, count);
                Figure.Attribute a1 = collectedData.get(i1);
                Figure.Attribute a2 = collectedData.get(i2);
                Figure.Attribute a3 = collectedData.get(i3);
                Vector2 p1 = a1.position;
                Vector2 p2 = a2.position;
                Vector2 p3 = a3.position;
                Vector2 v1 = p1.getSubtract(p2);
                Vector2 v2 = p3.getSubtract(p2);
                boolean notConvex;
                try {
                    // Only a positive cross product makes an ear candidate. For the order
                    // (0,0),(0,1),(1,1),(1,0), the vertex (0,1) gives v1 = (0,-1), v2 = (1,0) and
                    // a cross of 1. The reversed order gives -1 there, and zero rejects collinear
                    // vertices.
                    notConvex = v1.getCross(v2) <= 0;
                } finally {
                    Vector2.release(v1);
                    Vector2.release(v2);
                }
                if(notConvex) {
                    // Не треугольная форма
                } else {
                    boolean inside = false;
                    for (int j = 0; j < collectedData.size(); j++) {
                        if(j == i1 || j == i2 || j == i3) continue;
                        Figure.Attribute other = collectedData.get(j);
                        inside = isPointInTriangle(other.position, p1, p2, p3);
                        if(inside) break;
                    }
                    // Найдем точки которые не попадаются в треугольнике
                    if(!inside) {
                        trianglesCount++;
                        triangles.add(new Triangle(
                                a1,
                                a2,
                                a3));

                        collectedData.remove(i);
                    }
                }
            }
            // A full pass with no ear ends clipping. Inputs of fewer than three vertices also end
            // with no triangles.
            if (trianglesCount == 0) break;
        }
        int vertexCount = triangles.size() * 3;
        ByteBuffer vBuffer = allocate(getBytes(vertexCount));
        for (Triangle triangle : triangles) {
            writePack(vBuffer, triangle.first);
            // Second and third are swapped, so each triangle is written as previous neighbour,
            // next neighbour, ear tip.
            writePack(vBuffer, triangle.third);
            writePack(vBuffer, triangle.second);
        }
        return new LoadResult(
                vBuffer,
                vertexCount
        );
    }

    /**
     * Wraps an index into 0..count-1; count must be positive.
     */
    private int correctIndex(int i, int count) {
        while (i < 0) {
            i += count;
        }
        while (i >= count) {
            i -= count;
        }
        return i;
    }

    /**
     * True when pt lies on the same side of all three edges, for either winding.
     */
    private static boolean isPointInTriangle(Vector2 pt, Vector2 v1, Vector2 v2, Vector2 v3)
    {
        boolean b1, b2, b3;

        b1 = sign(pt, v1, v2) < 0.0f;
        b2 = sign(pt, v2, v3) < 0.0f;
        b3 = sign(pt, v3, v1) < 0.0f;

        return ((b1 == b2) && (b2 == b3));
    }

    /**
     * Twice the signed area of p1, p2, p3; its sign gives the side of line p3-p2 that p1 lies on.
     */
    private static float sign (Vector2 p1, Vector2 p2, Vector2 p3)
    {
        return (p1.getX() - p3.getX()) * (p2.getY() - p3.getY()) - (p2.getX() - p3.getX()) * (p1.getY() - p3.getY());
    }

    private static class Triangle {
        private final Figure.Attribute first;
        private final Figure.Attribute second;
        private final Figure.Attribute third;

        Triangle(
                Figure.Attribute first,
                Figure.Attribute second,
                Figure.Attribute third
        ) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }
}
