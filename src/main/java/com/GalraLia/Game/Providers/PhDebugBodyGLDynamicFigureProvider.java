/*
 * Debug view that outlines a body's physics shape. On initialisation it reads the geometry named
 * in the body's description, copies each vertex into a red figure attribute and then releases the
 * geometry. Each set call hands that figure to the render data as a chained line of thickness 3,
 * placed by the inherited body matrix.
 */
package com.GalraLia.Game.Providers;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;
import com.GalraLia.Base.Objects.Descriptions.ViewBodyDescription;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Renderable.GL.GLDynamicFigure;
import com.GalraLia.Base.Resources.Entities.Figure;
import com.GalraLia.Base.Resources.Entities.PhGeometry;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;
import com.GalraLia.Base.Resources.Sources.FigureMode;
import com.GalraLia.Base.Resources.Sources.SerializedPhGeometrySource;
import com.GalraLia.Game.BucketContext;

public class PhDebugBodyGLDynamicFigureProvider extends BodyProvider<GLDynamicFigure.Data> {
    private static final long serialVersionUID = 1L;
    /**
     * Transient, so it is not serialised; set passes whatever is here, so onInitialized must have
     * run first.
     */
    private transient Figure figure;

    public PhDebugBodyGLDynamicFigureProvider(ViewBodyDescription viewDescription, WorldObject<?, ?> obj) {
        super(GLDynamicFigure.Data.class, viewDescription, obj);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        BodyDescription description = body.getDescription();
        PhGeometry geometry = BucketContext.resources.getPhGeometry(new SerializedPhGeometrySource(description.geometryName));
        try {
            int size = geometry.vertices.size();

            figure = new Figure(new StringResourceKey(description.geometryName));
            figure.data = new Figure.Attribute[size];
            for (int i = 0; i < size; i++) {
                Figure.Attribute attribute = figure.data[i] = new Figure.Attribute();
                attribute.color = new Vector3(1f, 0f, 0f);
                attribute.position = new Vector2(geometry.vertices.get(i));
            }
        } finally {
            BucketContext.resources.release(geometry);
        }
    }

    @Override
    public void set(GLDynamicFigure.Data data) {
        super.set(data);

        data.figure = figure;
        data.figureMode = FigureMode.Line;
        data.thickness = 3;
        data.chain = true;
    }
}
