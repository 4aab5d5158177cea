package com.GalraLia.Base.Menus.Controls;

import com.GalraLia.Base.Common.Observable;
import com.GalraLia.Base.Host;

/**
 * Base of the menu controls. It follows one pointer from a down inside it until that pointer is
 * released: onDown, onMove, then onUp wherever the release happens, and onClick only when the
 * release is inside too.
 */
public abstract class Control extends Host implements IControl {
    private static final long serialVersionUID = 1L;

    private static final int noPointer = -1;

    /**
     * Runs on click, on the thread that built the control, and only while the control is enabled.
     */
    public final Observable onClick = new Observable(this, "Control.onClick");

    private int trackedPointerId = noPointer;

    @Override
    public void processDown(int pointerId, float x, float y) {
        if (trackedPointerId == noPointer && canProcess(x, y)) {
            trackedPointerId = pointerId;
            onDown(x, y);
        }
    }

    @Override
    public void processMove(int pointerId, float x, float y) {
        if (trackedPointerId == pointerId) {
            onMove(x, y);
        }
    }

    /**
     * onUp runs before onClick, so click listeners see the state onUp has set (toggle buttons).
     */
    @Override
    public void processUp(int pointerId, float x, float y) {
        if (trackedPointerId == pointerId) {
            trackedPointerId = noPointer;
            onUp(x, y);

            if (canProcess(x, y)) {
                onClick();
            }
        }
    }

    /**
     * A disabled control gets no more events, so the pointer it follows is forgotten.
     */
    @Override
    protected void onDisabled() {
        super.onDisabled();
        trackedPointerId = noPointer;
    }

    protected void onDown(float x, float y) {
    }

    protected void onMove(float x, float y) {
    }

    protected void onUp(float x, float y) {
    }

    protected void onClick() {
        onClick.run();
    }

    /**
     * Hit test in menu coordinates.
     */
    protected abstract boolean canProcess(float x, float y);
}
