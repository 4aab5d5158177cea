/*
 * Figure renderable that resolves a named figure resource around each draw. preDraw acquires the
 * figure named by data.figure, getGeometry turns it into a fill or line mesh from the shared
 * resources, and postDraw releases the figure again. The mesh is requested for each draw and
 * returned through release.
 */
package com.GalraLia.Base.Renderable.GL;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Resources.Entities.Figure;
import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Sources.FigureGeometrySource;
import com.GalraLia.Base.Resources.Sources.FigureMode;
import com.GalraLia.Base.Resources.Sources.FigureSource;
import com.GalraLia.Base.Resources.Sources.FillFigureGeometrySource;
import com.GalraLia.Base.Resources.Sources.LineFigureGeometrySource;

public class GLFigure extends GLFigureBase<GLFigure.Data> {
    private static final long serialVersionUID = 1L;

    public static class Data extends GLFigureBase.Data {
        private static final long serialVersionUID = 1L;

        /**
         * Resource name of the figure, looked up again on every draw.
         */
        public String figure;
        public boolean chain;
        public Vector3 colorCoefficient;

        public Data() {
            colorCoefficient = new Vector3(1, 1, 1, 1);
        }
    }

    /**
     * Holds a figure only between preDraw and postDraw and is null outside that window.
     */
    private transient Figure figure;

    public GLFigure(int renderType, IDataProvider<Data> dataProvider) {
        super(renderType, dataProvider);
    }

    @Override
    protected void preDraw(Data data) {
        // Acquired anew on each draw and paired with the release in postDraw.
        figure = GameContext.resources.getFigure(new FigureSource(data.figure));
    }

    @Override
    protected void postDraw(Data data) {
        GameContext.resources.release(figure);
        figure = null;
    }

    @Override
    protected Geometry getGeometry(Data data) {
        // Relies on preDraw having set figure. Any mode other than Fill builds a line mesh that
        // uses chain.
        final FigureGeometrySource source = data.figureMode == FigureMode.Fill ? new FillFigureGeometrySource(
                figure,
                MeshMode.Static
        ) : new LineFigureGeometrySource(
                figure,
                data.chain,
                MeshMode.Static
        );
        return GameContext.resources.getGeometry(source);
    }

    @Override
    protected void release(Geometry geometry) {
        // The geometry is requested on each draw, so each mesh has to be returned here.
        GameContext.resources.release(geometry);
    }

    @Override
    protected Vector3 getColorCoefficient(Data params) {
        return params.colorCoefficient;
    }
}
