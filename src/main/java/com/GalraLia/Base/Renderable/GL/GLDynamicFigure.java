/*
 * Figure renderable whose shape comes straight from each draw's data instead of from a named
 * resource. getGeometry builds either a fill source or a line source around data.figure and
 * requests the mesh from the shared resources; release returns a mesh to them.
 */
package com.GalraLia.Base.Renderable.GL;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Resources.Entities.Figure;
import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Sources.FigureGeometrySource;
import com.GalraLia.Base.Resources.Sources.FigureMode;
import com.GalraLia.Base.Resources.Sources.FillFigureGeometrySource;
import com.GalraLia.Base.Resources.Sources.LineFigureGeometrySource;

public class GLDynamicFigure extends GLFigureBase<GLDynamicFigure.Data> {
    private static final long serialVersionUID = 1L;

    public static class Data extends GLFigureBase.Data {
        private static final long serialVersionUID = 1L;

        public Figure figure;
        /**
         * Passed only to the line source and ignored when the figure is filled.
         */
        public boolean chain;
        public Vector3 colorCoefficient;

        public Data() {
            // Starts at (1, 1, 1, 1) and is returned as the colour coefficient on each draw.
            colorCoefficient = new Vector3(1, 1, 1, 1);
        }

    }

    public GLDynamicFigure(ViewDescription viewDescription,
                           IDataProvider<Data> dataProvider) {
        super(viewDescription.renderType, dataProvider);
    }

    public GLDynamicFigure(int renderType, IDataProvider<Data> dataProvider) {
        super(renderType, dataProvider);
    }

    @Override
    protected Geometry getGeometry(Data data) {
        // Any figureMode other than Fill produces a line geometry that uses chain; in both cases
        // the mesh mode is Static.
        final FigureGeometrySource source = data.figureMode == FigureMode.Fill ? new FillFigureGeometrySource(
                data.figure,
                MeshMode.Static
        ) : new LineFigureGeometrySource(
                data.figure,
                data.chain,
                MeshMode.Static
        );
        return GameContext.resources.getGeometry(source);
    }

    @Override
    protected void release(Geometry geometry) {
        // Geometry is requested anew on each draw, so unlike in the sprites, this override has to
        // give it back to the resources.
        GameContext.resources.release(geometry);
    }

    @Override
    protected Vector3 getColorCoefficient(Data params) {
        return params.colorCoefficient;
    }
}
