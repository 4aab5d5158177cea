/*
 * Named figure button that flips its state on each release. A press only reapplies the current
 * state, and setToggle sets it directly.
 */
package com.GalraLia.Base.Menus.Controls;

public class NamedFigureToggleButton extends NamedFigureButton {

    public NamedFigureToggleButton(String name) {
        super(name);
    }

    public NamedFigureToggleButton(int name, String figureResName) {
        super(name, figureResName);
    }

    public void setToggle(boolean value){
        setState(value);
    }

    @Override
    public void onDown(float x, float y){
        setState(getState());
    }

    @Override
    public void onUp(float x, float y){
        setState(!getState());
    }
}
