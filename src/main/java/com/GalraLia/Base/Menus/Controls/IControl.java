package com.GalraLia.Base.Menus.Controls;

import com.GalraLia.Base.IHost;

/**
 * Control that receives touches already converted to menu coordinates.
 */
public interface IControl extends IHost {
    /**
     * pointerId is the MotionEvent pointer id; x and y are centred on the screen with y pointing
     * up.
     */
    void processDown(int pointerId, float x, float y);

    void processMove(int pointerId, float x, float y);

    void processUp(int pointerId, float x, float y);
}
