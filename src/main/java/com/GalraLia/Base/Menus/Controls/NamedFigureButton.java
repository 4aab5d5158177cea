/*
 * Figure button with a text label bound on top of it, taking its text either as a string or as a
 * localization key. The label follows the button's position at a fixed shift and stays 0.1 above
 * its z index. Each state change swaps the label between the normal and the clicked colour.
 */
package com.GalraLia.Base.Menus.Controls;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Providers.GLLabelProvider;
import com.GalraLia.Base.Providers.LabelAlignType;
import com.GalraLia.Base.Renderable.GL.GLLabel;

public class NamedFigureButton extends FigureButton {

    private GLLabelProvider label;
    private float labelShiftX;
    private float labelShiftY;
    /**
     * Both colours default to white, and the setters write into these vectors instead of storing
     * the caller's reference.
     */
    private Vector3 labelColor = new Vector3(Colors.white);
    private Vector3 clickedLabelColor = new Vector3(Colors.white);

    public NamedFigureButton(int name) {
        this(name, "smallButton");
    }

    public NamedFigureButton(int name, String figureResName) {
        // The int constructors look up the text through GameContext.localization before
        // delegating.
        this(GameContext.localization.get(name), figureResName);
    }

    public NamedFigureButton(String name){
        this(name, "smallButton");
    }

    public NamedFigureButton(String name, String figureResName) {
        super(figureResName);
        label = new GLLabelProvider(name);
        // The label starts 0.1 in front of the default depth, and setVisualZIndex keeps that same
        // offset later.
        label.setZIndex(0.1f);
        bind(new GLLabel(label));
    }

    public void setLabelValue(int name){
        label.setValue(GameContext.localization.get(name));
    }

    public void setLabelValue(String name){
        label.setValue(name);
    }

    public void setLabelColor(Vector3 color){
        labelColor.setFrom(color);
        // Reapplies the colour for the current state at once, so the change shows without waiting
        // for a press.
        updateColors(getState());
    }

    public void setClickedLabelColor(Vector3 color){
        clickedLabelColor.setFrom(color);
        updateColors(getState());
    }

    public void setLabelShift(float shiftX, float shiftY){
        // The shift is only applied in setVisualPosition, so it takes effect on the next position
        // update.
        labelShiftX = shiftX;
        labelShiftY = shiftY;
    }

    public void setLabelAlign(LabelAlignType align){
        label.setAlign(align);
    }

    public void setLabelSize(int size){
        label.setSize(size);
    }

    @Override
    public void setVisualZIndex(float value) {
        super.setVisualZIndex(value);
        label.setZIndex(value + 0.1f);
    }

    @Override
    public void setVisualPosition(float x, float y) {
        super.setVisualPosition(x, y);
        label.setPosition(x + labelShiftX, y + labelShiftY);
    }

    @Override
    protected void setState(boolean value){
        super.setState(value);
        updateColors(value);
    }

    private void updateColors(boolean state){
        if (state){
            label.setColorCoefficients(clickedLabelColor);
        } else {
            label.setColorCoefficients(labelColor);
        }
    }
}
