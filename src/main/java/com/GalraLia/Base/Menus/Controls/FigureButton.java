/*
 * Button drawn as a named figure in two layers, a fill and an outline with thickness 2 and chain
 * enabled. Each layer has its own GLFigureProvider bound as a menu GLFigure. The button keeps
 * normal and clicked colors for both layers and applies one pair whenever the state changes or a
 * color setter runs. The visual setters move, rotate and layer both providers together and keep
 * the outline just above the fill.
 */
package com.GalraLia.Base.Menus.Controls;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLFigureProvider;
import com.GalraLia.Base.Renderable.GL.GLFigure;
import com.GalraLia.Base.Resources.Sources.FigureMode;

public class FigureButton extends Button {
    /**
     * Gap by which setVisualZIndex places the outline above the fill.
     */
    private final static float lineZIndexShift = 0.01f;

    private Vector3 fillColor;
    private Vector3 cornerColor;
    private Vector3 clickedFillColor;
    private Vector3 clickedCornerColor;

    private final GLFigureProvider fillProvider;
    private final GLFigureProvider lineProvider;

    public FigureButton() {
        this("smallButton");
    }

    public FigureButton(String figureName) {
        setSize(200, 100);

        // Each color is a new Vector3 built from a Colors constant, so the setters change these
        // objects and not the shared constants.
        fillColor = new Vector3(Colors.lightBlack);
        cornerColor = new Vector3(Colors.gray);

        clickedFillColor = new Vector3(Colors.lightBlue);
        clickedCornerColor = new Vector3(Colors.blue);

        fillProvider = new GLFigureProvider(figureName, FigureMode.Fill);
        fillProvider.setColorCoefficients(fillColor);
        fillProvider.setZIndex(0);

        bind(new GLFigure(ViewDescription.menuRenderType, fillProvider));

        lineProvider = new GLFigureProvider(figureName, FigureMode.Line);
        lineProvider.setColorCoefficients(cornerColor);
        lineProvider.setThickness(2f);
        lineProvider.setChain(true);
        // The constructor puts the outline at 0.1 above the fill, while setVisualZIndex later uses
        // the smaller 0.01 gap.
        lineProvider.setZIndex(0.1f);

        bind(new GLFigure(ViewDescription.menuRenderType, lineProvider));
    }

    /**
     * Each setter reapplies the colors for the current state. A change to the inactive pair is
     * stored and shows on the next state switch.
     */
    public void setFillColor(Vector3 value) {
        fillColor.setFrom(value);
        updateColors(getState());
    }

    public void setCornerColor(Vector3 value) {
        cornerColor.setFrom(value);
        updateColors(getState());
    }

    public void setClickedFillColor(Vector3 value) {
        clickedFillColor.setFrom(value);
        updateColors(getState());
    }

    public void setClickedCornerColor(Vector3 value) {
        clickedCornerColor.setFrom(value);
        updateColors(getState());
    }

    /**
     * Example: value 0.5 puts the fill at 0.5 and the outline at 0.51.
     */
    public void setVisualZIndex(float value) {
        fillProvider.setZIndex(value);
        lineProvider.setZIndex(value + lineZIndexShift);
    }

    public void setVisualPosition(float x, float y) {
        fillProvider.setPosition(x, y);
        lineProvider.setPosition(x, y);
    }

    public void setVisualAngle(float value) {
        fillProvider.setAngle(value);
        lineProvider.setAngle(value);
    }

    /**
     * Overrides Button.setState, so each press in onDown and each release in onUp recolors both
     * layers.
     */
    @Override
    protected void setState(boolean value) {
        super.setState(value);

        updateColors(value);
    }

    /**
     * true selects the clicked pair, false the normal pair.
     */
    private void updateColors(boolean isClicked) {
        if (isClicked) {
            fillProvider.setColorCoefficients(clickedFillColor);
            lineProvider.setColorCoefficients(clickedCornerColor);
        } else {
            fillProvider.setColorCoefficients(fillColor);
            lineProvider.setColorCoefficients(cornerColor);
        }
    }
}
