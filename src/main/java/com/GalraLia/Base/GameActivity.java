package com.GalraLia.Base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.GalraLia.Base.Audio.Music;
import com.GalraLia.Base.Audio.Sounds;
import com.GalraLia.Base.Common.Input;
import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Menus.IMenu;
import com.GalraLia.Base.Renderable.IRenderer;
import com.GalraLia.Base.Renderable.Renderer;
import com.GalraLia.Base.Vibration.VibrationManager;
import com.GalraLia.Roots.BuildConfig;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Base activity of the engine: fills GameContext, builds a full-screen GL view with the ad banner
 * at the bottom, and forwards touches, back and permission results to the content. The hooks run
 * in onCreate in this order: initializeRenderer, initializeContext, initializeFactory,
 * initializeContent; onDestroy runs uninitialize.
 */
public abstract class GameActivity extends Activity {
    protected AdView adView;

    private GLSurfaceView surfaceView;
    private SystemUi systemUi;

    /**
     * Set in onPause, so onResume restarts only the music that onPause stopped.
     */
    private boolean isMusicStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GameContext.activity = this;
        GameContext.mainThread = new MainThread();
        GameContext.errors = new Errors();
        GameContext.sounds = new Sounds(this);
        GameContext.music = new Music(this);
        GameContext.vibration = new VibrationManager(this);
        GameContext.input = new Input();
        GameContext.permissions = new Permissions(this);
        GameContext.factory = new Factory();
        GameContext.content = new Content();
        GameContext.contentThread = new ContentThread();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Renderer renderer = new Renderer(metrics.widthPixels, metrics.heightPixels);
        GameContext.renderer = renderer;
        initializeRenderer(renderer);

        // No layout resources: the views are built here.
        FrameLayout layout = new FrameLayout(this);
        surfaceView = new GLSurfaceView(this);
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(renderer);
        renderer.setSurfaceView(surfaceView);
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                postTouch(event);
                return true;
            }
        });
        layout.addView(surfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView = new AdView(this);
        adView.setAdUnitId(BuildConfig.adMobPromoId);
        adView.setAdSize(AdSize.BANNER);
        layout.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);
        systemUi = new SystemUi(getWindow().getDecorView());

        initializeContext();
        initializeFactory();
        initializeContent();
    }

    @Override
    protected void onDestroy() {
        uninitialize();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceView.onResume();
        systemUi.hide();
        if (isMusicStopped) {
            isMusicStopped = false;
            if (GameContext.music.getCurrentTrack() != null) {
                GameContext.music.start();
            }
        }
    }

    @Override
    protected void onPause() {
        GameContext.music.stop();
        isMusicStopped = true;
        surfaceView.onPause();
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            systemUi.hide();
        }
    }

    /**
     * Runs in onCreate on the main thread, before the GL view exists. The game adds its shaders
     * and renderer contexts here; the renderer compiles them once its surface is created. The
     * base adds none.
     */
    public void initializeRenderer(IRenderer renderer) {
    }

    /**
     * GameContext's engine fields are already set when this runs; the game adds its managers.
     */
    protected void initializeContext() {
    }

    /**
     * GameContext.factory exists when this runs; the game registers its classes.
     */
    protected void initializeFactory() {
    }

    /**
     * Starts the content loop. Runnables posted to GameContext.content run in its first frame.
     */
    protected void initializeContent() {
        GameContext.contentThread.start();
    }

    /**
     * Sets world and menu to null on the content thread, so they uninitialize while the managers
     * still exist, waits for the content loop to end, then releases sounds and music.
     */
    protected void uninitialize() {
        GameContext.contentThread.post(new RunnableNoExcept("GameActivity.uninitialize") {
            @Override
            protected void onRun() throws Exception {
                GameContext.content.setWorld(null);
                GameContext.content.setMenu(null);
            }
        });
        GameContext.contentThread.quit();
        try {
            GameContext.contentThread.join();
        } catch (InterruptedException e) {
            GameContext.errors.error(e);
        }

        GameContext.sounds.release();
        GameContext.music.release();
    }

    /**
     * The menu's controls live on the content thread, so a copy of the event is handled there.
     */
    private void postTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            systemUi.tryHide();
        }
        final MotionEvent copy = MotionEvent.obtain(event);
        GameContext.contentThread.post(new RunnableNoExcept("GameActivity.onTouch") {
            @Override
            protected void onRun() throws Exception {
                try {
                    IMenu menu = GameContext.content.getMenu();
                    if (menu != null) {
                        menu.processEvent(copy);
                    }
                } finally {
                    copy.recycle();
                }
            }
        });
    }

    /**
     * The menu decides what back does; the activity does not finish.
     */
    @Override
    public void onBackPressed() {
        IMenu menu = GameContext.content.getMenu();
        if (menu != null) {
            menu.processBack();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            GameContext.permissions.grant(requestCode);
        } else {
            GameContext.permissions.deny(requestCode);
        }
    }
}
