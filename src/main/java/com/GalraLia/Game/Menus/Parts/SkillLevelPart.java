/*
 * Draws a horizontal row of circle markers, one per level, and shows a level by filling markers
 * from the left. Each Point binds a yellow outline figure and a hidden yellow fill figure of the
 * same shape to the owning host, so the two always move together and only the fill's visibility
 * changes. The row is centred on its x position: getLeftBorder gives the first marker's offset,
 * and both the constructor and setPosition place marker i at that offset plus 70 per index.
 */
package com.GalraLia.Game.Menus.Parts;

import com.GalraLia.Base.Host;
import com.GalraLia.Base.IHost;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Menus.Parts.IMenuPart;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLFigureProvider;
import com.GalraLia.Base.Renderable.GL.GLFigure;
import com.GalraLia.Base.Resources.Sources.FigureMode;

import java.util.ArrayList;

public class SkillLevelPart extends Host implements IMenuPart {
    /**
     * Pairs the outline and fill providers of one marker so that position changes go to both.
     */
    private final class Point {
        private final GLFigureProvider corner;
        private final GLFigureProvider fill;

        Point(IHost host) {
            this.corner = new GLFigureProvider("circle50", FigureMode.Line);
            this.corner.setThickness(3);
            this.corner.setChain(true);
            this.corner.setPosition(0, 0);
            this.corner.setColorCoefficients(Colors.yellow);
            GLFigure figure = new GLFigure(ViewDescription.menuRenderType, this.corner);
            host.bind(figure);

            this.fill = new GLFigureProvider("circle50", FigureMode.Fill);
            this.fill.setPosition(0, 0);
            this.fill.setVisible(false);
            this.fill.setColorCoefficients(Colors.yellow);
            figure = new GLFigure(ViewDescription.menuRenderType, this.fill);
            host.bind(figure);
        }

        private void setPosition(float x, float y) {
            this.corner.setPosition(x, y);
            this.fill.setPosition(x, y);
        }

        private void setState(boolean value) {
            this.fill.setVisible(value);
        }
    }

    /**
     * Horizontal spacing between marker centres.
     */
    private static final float distance = 70;

    private final int levelsCount;
    private final ArrayList<Point> points;

    /**
     * Markers are created and bound here rather than on initialization. A count of zero or less
     * creates no markers.
     */
    public SkillLevelPart(final int levelsCount) {
        this.levelsCount = levelsCount;
        this.points = new ArrayList<>();
        // This call has to come after levelsCount is assigned, because getLeftBorder reads it.
        final float leftBorder = getLeftBorder();

        for (int i = 0; i < levelsCount; i++) {
            final Point point = new Point(this);
            point.setPosition(i * distance + leftBorder, 0);
            this.points.add(point);
        }
    }

    /**
     * Places the row centred on x, with every marker at height y.
     */
    public void setPosition(float x, float y) {
        final float leftBorder = getLeftBorder();

        for (int i = 0; i < this.levelsCount; i++) {
            final Point point = points.get(i);
            point.setPosition(x + leftBorder + i * distance, y);
        }
    }

    private float getLeftBorder() {
        // Uses float arithmetic. With 3 levels this gives -70 * 2 / 2 = -70, so markers sit at
        // -70, 0 and 70. With 4 levels it gives -105, so markers sit at -105, -35, 35 and 105.
        return -distance * (this.levelsCount - 1) / 2;
    }

    /**
     * Fills each marker whose 1-based index is at most value. For example, setLevel(2) on 3
     * markers fills the first two. A value of 0 or less clears every marker, and a value above
     * levelsCount fills them all.
     */
    public void setLevel(final int value) {
        for (int i = 0; i < this.levelsCount; i++) {
            final int level = i + 1;
            final Point point = points.get(i);
            point.setState(level <= value);
        }
    }
}
