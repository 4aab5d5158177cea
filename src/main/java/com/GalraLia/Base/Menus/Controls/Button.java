/*
 * Rectangular control that holds a pressed state: onDown sets it and onUp clears it. canProcess
 * accepts only points strictly inside a box centred on position with the given size. onClick runs
 * Control's own handling and then plays the chosen sound if setSound was called.
 */
package com.GalraLia.Base.Menus.Controls;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.GameContext;

public class Button extends Control {
    private boolean state;
    private Vector2 position = new Vector2();
    private Vector2 size = new Vector2();

    private boolean withSound;
    private int soundResourceId;

    public boolean getState() {
        return state;
    }

    /**
     * Protected so subclasses can react to every state change, as the figure buttons do to
     * recolor.
     */
    protected void setState(boolean value) {
        state = value;
    }

    public void setPosition(float x, float y) {
        position.setFrom(x, y);
    }

    public void setPosition(Vector2 value) {
        position.setFrom(value);
    }

    public void setSize(float width, float height) {
        size.setFrom(width, height);
    }

    /**
     * Choosing a sound also enables playback, and nothing here turns it off again.
     */
    public void setSound(int soundId) {
        withSound = true;
        soundResourceId = soundId;
    }

    @Override
    public void onDown(float x, float y) {
        setState(true);
    }

    @Override
    public void onUp(float x, float y) {
        setState(false);
    }

    @Override
    protected boolean canProcess(float x, float y) {
        float left = position.getX() - size.getX() / 2f;
        float right = position.getX() + size.getX() / 2f;
        float bottom = position.getY() - size.getY() / 2f;
        float top = position.getY() + size.getY() / 2f;

        return isBetween(x, left, right) && isBetween(y, bottom, top);
    }

    private static boolean isBetween(float value, float min, float max) {
        return value > min && value < max;
    }

    @Override
    protected void onClick() {
        super.onClick();

        if (withSound)
            GameContext.sounds.play(soundResourceId);
    }
}
