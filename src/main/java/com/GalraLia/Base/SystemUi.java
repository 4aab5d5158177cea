/*
 * Switches the window's decor view between immersive full-screen and visible system bars. It also
 * records when the bars last became visible so that tryHide waits 3000 ms after that before hiding
 * them again.
 */
package com.GalraLia.Base;

import android.os.Build;
import android.view.View;

class SystemUi implements View.OnSystemUiVisibilityChangeListener {
    private static final long showSystemUiTimeout = 3000;

    private final View decorView;

    /**
     * Milliseconds of the last moment the bars appeared; it starts at 0, so the first tryHide
     * always hides.
     */
    private long lastUiShowing;

    SystemUi(final View decorView) {
        this.decorView = decorView;
        decorView.setOnSystemUiVisibilityChangeListener(this);
    }

    void tryHide() {
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - lastUiShowing;
        // For example, bars shown at 10000 ms and tryHide at 12000 ms give a delta of 2000, which
        // is not above 3000, so nothing happens; at 13500 ms the delta is 3500 and the bars are
        // hidden.
        if (showSystemUiTimeout < delta) {
            hide();
        }
    }

    void show() {
        decorView.setSystemUiVisibility(getVisibleUi());
    }

    void hide() {
        decorView.setSystemUiVisibility(getHiddenUi());
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The fullscreen bit is clear when the status bar is showing, so the time is recorded only
        // when the bars appear.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            lastUiShowing = System.currentTimeMillis();
        }
    }

    private int getHiddenUi() {
        // From KitKat on, the IMMERSIVE flag is added so the bars stay hidden while the user
        // interacts, until they swipe them back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        } else {
            return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
    }

    private int getVisibleUi() {
        // Keeps the stable full-screen layout flags, so the content does not resize or shift when
        // the bars appear.
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }
}
