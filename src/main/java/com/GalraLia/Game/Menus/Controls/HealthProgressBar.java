/*
 * Draws a horizontal health bar from four sprites: a background, plus a progress strip made of a
 * fixed-width back cap, a middle piece whose width scales with current/max, and a fixed-width
 * front cap. Every setter stores its value and calls apply, which recomputes all sizes and
 * positions from the stored fields, so setters may be called in any order. The strip is laid out
 * left to right from the background's left edge plus a shift.
 */
package com.GalraLia.Game.Menus.Controls;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Menus.Controls.Control;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLSprite;

public class HealthProgressBar extends Control {
    /**
     * Added only to the middle sprite's width, not to its position, so the middle extends 0.125
     * into each neighbouring cap.
     */
    private static final float middleFault = 0.25f;

    private float progressShiftX;
    private float progressShiftY;
    /**
     * Total strip width shared by both caps and the middle; it is zero until setProgressSize is
     * called.
     */
    private float progressWidth;

    private GLSpriteProvider background = new GLSpriteProvider("healthProgressBackground");
    private GLSpriteProvider back = new GLSpriteProvider("healthProgressBack");
    private GLSpriteProvider middle = new GLSpriteProvider("healthProgressMiddle");
    private GLSpriteProvider front = new GLSpriteProvider("healthProgressFront");

    private Vector2 position;
    private Vector2 size;
    private float progressHeight;
    private float backWidth;
    private float frontWidth;
    private float current;
    private float max;

    public HealthProgressBar() {
        bind(new GLSprite(ViewDescription.menuRenderType, background));
        bind(new GLSprite(ViewDescription.menuRenderType, back));
        bind(new GLSprite(ViewDescription.menuRenderType, middle));
        bind(new GLSprite(ViewDescription.menuRenderType, front));

        position = new Vector2(0, 0);
        size = new Vector2(100, 30);
        progressHeight = 20;
        backWidth = 10;
        frontWidth = 10;
        current = 20;
        max = 100;

        apply();
    }

    @Override
    protected boolean canProcess(float x, float y) {
        return false;
    }

    public void setSpriteZIndex(float value) {
        background.setZIndex(value);
        back.setZIndex(value);
        middle.setZIndex(value);
        front.setZIndex(value);
    }

    public void setPosition(float x, float y) {
        position.setFrom(x, y);
        apply();
    }

    public void setPosition(Vector2 value) {
        position.setFrom(value);
        apply();
    }

    public void setSize(float width, float height) {
        // Only this new height is checked against progressHeight; setProgressSize does not
        // re-check it against the background height.
        if (height < progressHeight) {
            throw new IllegalStateException("background height can't be smaller than progress height");
        }

        background.setSize(width, height);

        size.setFrom(width, height);

        apply();
    }

    public void setBackWidth(float value) {
        backWidth = value;
        apply();
    }

    public void setFrontWidth(float value) {
        frontWidth = value;
        apply();
    }

    public void setProgressShift(float x, float y) {
        progressShiftX = x;
        progressShiftY = y;
        apply();
    }

    public void setProgressSize(float width, float height) {
        progressWidth = width;
        progressHeight = height;
        apply();
    }

    public void setProgress(float value) {
        current = value;
        apply();
    }

    public void setMaxProgress(float value) {
        max = value;
        apply();
    }

    private void apply() {
        setBackgroundPosition(position);
        setBackPosition(position);
        setMiddlePosition(position);
        setFrontPosition(position);

        background.setSize(size.getX(), size.getY());

        back.setSize(backWidth, progressHeight);
        front.setSize(frontWidth, progressHeight);

        middle.setSize(getMiddleWidth() + middleFault, progressHeight);
    }

    private void setBackgroundPosition(Vector2 position) {
        float x = position.getX();
        float y = position.getY();

        background.setPosition(x, y);
    }

    private void setBackPosition(Vector2 position) {
        // Positions are centres, so each piece sits at its left edge plus half its width. With
        // position (0,0), size 100 x 30, progressWidth 90, caps of 10, progress 20 of 100 and no
        // shift: the start is -50, the back centre -45, the middle is 14 wide centred at -33, and
        // the front centre is -31.
        float xProgressStart = getProgressStartX();
        float x = progressShiftX + xProgressStart + backWidth / 2;
        float y = progressShiftY + position.getY();

        back.setPosition(x, y);
    }

    private void setMiddlePosition(Vector2 position) {
        float xProgressStart = getProgressStartX();
        float x = progressShiftX + xProgressStart + backWidth + getMiddleWidth() / 2;
        float y = progressShiftY + position.getY();

        middle.setPosition(x, y);
    }

    private void setFrontPosition(Vector2 position) {
        float xProgressStart = getProgressStartX();
        float x = progressShiftX + xProgressStart + backWidth + getMiddleWidth() + frontWidth / 2;
        float y = progressShiftY + position.getY();

        front.setPosition(x, y);
    }

    private float getMiddleWidth() {
        // Scales the space between the caps by current/max. max must be nonzero, and current is
        // not clamped, so values above max or below zero give a wider or a negative width.
        float progress = current / max;
        return (progressWidth - frontWidth - backWidth) * progress;
    }

    private float getProgressStartX() {
        // Left edge of the background, since the background is placed by its centre.
        return position.getX() - size.getX() / 2;
    }
}
