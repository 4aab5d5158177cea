/*
 * Image button with a text label bound on top, driven by the sprite's position and z index. The
 * label follows the sprite at a configurable shift and stays 0.1 above its depth. It takes the
 * clicked colour while the state is true and the normal colour otherwise.
 */
package com.GalraLia.Base.Menus.Controls;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Providers.GLLabelProvider;
import com.GalraLia.Base.Providers.LabelAlignType;
import com.GalraLia.Base.Renderable.GL.GLLabel;

public class NamedImageButton extends ImageButton {

    private GLLabelProvider label;
    private float labelShiftX;
    private float labelShiftY;
    private Vector3 labelColor = new Vector3(Colors.white);
    private Vector3 clickedLabelColor = new Vector3(Colors.white);

    public NamedImageButton(int name, String imageName, String pressedImageName) {
        this(GameContext.localization.get(name), imageName, pressedImageName);
    }

    public NamedImageButton(String name, String imageName, String pressedImageName) {
        super(imageName, pressedImageName);
        label = new GLLabelProvider(name);
        // The label starts 0.1 above the default depth, matching the offset setSpriteZIndex
        // applies later.
        label.setZIndex(0.1f);
        bind(new GLLabel(label));
    }

    public void setLabelValue(String name){
        label.setValue(name);
    }

    public void setLabelColor(Vector3 color){
        labelColor.setFrom(color);
        // Applies the new colour immediately under the current state.
        updateColors(getState());
    }

    public void setClickedLabelColor(Vector3 color){
        clickedLabelColor.setFrom(color);
        updateColors(getState());
    }

    public void setLabelShift(float shiftX, float shiftY){
        // Used only by setSpritePosition, so a new shift shows after the next position update.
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
    public void setSpriteZIndex(float value) {
        super.setSpriteZIndex(value);
        label.setZIndex(value + 0.1f);
    }

    @Override
    public void setSpritePosition(float x, float y) {
        super.setSpritePosition(x, y);
        label.setPosition(x + labelShiftX, y + labelShiftY);
    }

    @Override
    protected void setState(boolean value){
        super.setState(value);
        // Colour follows the new state: the clicked colour when true, the normal colour when
        // false.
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
