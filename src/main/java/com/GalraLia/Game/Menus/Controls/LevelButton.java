/*
 * Builds a level-select button on the square figure, showing the level number and a row of three
 * coin circles. Earned coins are filled yellow and the others are drawn as gray outlines. The
 * label and coins keep fixed offsets from the button centre, both at construction and whenever
 * setVisualPosition moves it, and setVisualZIndex places them 0.2 above the given z value.
 */
package com.GalraLia.Game.Menus.Controls;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Menus.Controls.FigureButton;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLFigureProvider;
import com.GalraLia.Base.Providers.GLLabelProvider;
import com.GalraLia.Base.Renderable.GL.GLFigure;
import com.GalraLia.Base.Renderable.GL.GLLabel;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Sources.FigureMode;

public class LevelButton extends FigureButton {
    /**
     * Coin x offsets from the centre are -40, 0 and +40, all 60 below the centre, while the number
     * sits 20 above it.
     */
    private static final float firstStarShiftX = -40f;

    private static final float thirdStarShiftX = 40f;

    private static final float numberShiftY = 20f;
    private static final float starsShiftY = -60f;

    private GLLabelProvider number;
    private GLFigureProvider firstCoin;
    private GLFigureProvider secondCoin;
    private GLFigureProvider thirdCoin;

    public LevelButton(int num, int coins) {
        super("squareButton");

        number = new GLLabelProvider(Integer.toString(num), 130, MeshMode.Static);
        number.setZIndex(0.1f);
        number.setPosition(0f, numberShiftY);

        bind(new GLLabel("arial96", number));

        // Coin k counts as earned when coins >= k. With coins = 2, the first two are filled yellow
        // and the third is a gray outline; 0 or less leaves all three outlined, and more than 3
        // fills all three.
        firstCoin = new GLFigureProvider("circle24", getCoinMode(1, coins));
        firstCoin.setColorCoefficients(getCoinColor(1, coins));
        firstCoin.setThickness(2);
        firstCoin.setChain(true);
        firstCoin.setPosition(firstStarShiftX, starsShiftY);
        firstCoin.setZIndex(0.1f);

        bind(new GLFigure(ViewDescription.menuRenderType, firstCoin));

        secondCoin = new GLFigureProvider("circle24", getCoinMode(2, coins));
        secondCoin.setColorCoefficients(getCoinColor(2, coins));
        secondCoin.setThickness(2);
        secondCoin.setChain(true);
        secondCoin.setPosition(0f, starsShiftY);
        secondCoin.setZIndex(0.1f);

        bind(new GLFigure(ViewDescription.menuRenderType, secondCoin));

        thirdCoin = new GLFigureProvider("circle24", getCoinMode(3, coins));
        thirdCoin.setColorCoefficients(getCoinColor(3, coins));
        thirdCoin.setThickness(2);
        thirdCoin.setChain(true);
        thirdCoin.setPosition(thirdStarShiftX, starsShiftY);
        thirdCoin.setZIndex(0.1f);

        bind(new GLFigure(ViewDescription.menuRenderType, thirdCoin));
    }

    @Override
    public void setClickedCornerColor(Vector3 value) {
        super.setClickedCornerColor(value);
        number.setColorCoefficients(value);
    }

    @Override
    public void setVisualPosition(float x, float y) {
        super.setVisualPosition(x, y);

        number.setPosition(x, y + numberShiftY);

        firstCoin.setPosition(x + firstStarShiftX, y + starsShiftY);
        secondCoin.setPosition(x, y + starsShiftY);
        thirdCoin.setPosition(x + thirdStarShiftX, y + starsShiftY);
    }

    @Override
    public void setVisualZIndex(float value) {
        // The label and all three coins go to value + 0.2, whereas the constructor starts them at
        // 0.1.
        super.setVisualZIndex(value);

        number.setZIndex(value + 0.2f);
        firstCoin.setZIndex(value + 0.2f);
        secondCoin.setZIndex(value + 0.2f);
        thirdCoin.setZIndex(value + 0.2f);
    }

    private static FigureMode getCoinMode(int num, int coins) {
        return coins >= num ? FigureMode.Fill : FigureMode.Line;
    }

    private static Vector3 getCoinColor(int num, int coins) {
        return coins >= num ? Colors.yellow : Colors.gray;
    }
}
