/*
 * Menu contract for receiving Android touch events and back presses.
 */
package com.GalraLia.Base.Menus;

import android.view.MotionEvent;

import com.GalraLia.Base.IHost;

public interface IMenu extends IHost {
    void processEvent(MotionEvent event);

    void processBack();
}
