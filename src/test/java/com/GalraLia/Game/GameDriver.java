package com.GalraLia.Game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.GalraLia.Base.Audio.Sounds;
import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Renderable.GL.GLLabel;
import com.GalraLia.Base.Renderable.Renderable;
import com.GalraLia.Base.Renderable.Renderer;
import com.GalraLia.Base.Renderable.Screen;
import com.GalraLia.Game.ContentState.ContentStateType;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts BucketActivity as a user would and drives it: touches in menu coordinates through the
 * activity's touch path, Back, and work run on the content thread while the main looper idles.
 */
public class GameDriver {
    public final ActivityController<BucketActivity> controller;
    public final BucketActivity activity;

    public GameDriver() {
        // The silent placeholder tracks play for a second under Robolectric's media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(BucketActivity.class).setup();
        activity = controller.get();
        // Robolectric never makes the GL surface: its thread gets the surface calls and frames here.
        surfaceView = find(activity.getWindow().getDecorView());
        renderer = (Renderer) GameContext.renderer;
        final Screen screen = renderer.getScreen();
        final int width = (int) screen.getWidth(), height = (int) screen.getHeight();
        surfaceView.queueEvent(() -> {
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, width, height);
        });
    }

    private final GLSurfaceView surfaceView;
    private final Renderer renderer;
    private final AtomicBoolean drawing = new AtomicBoolean();

    private static GLSurfaceView find(View view) {
        if (view instanceof GLSurfaceView)
            return (GLSurfaceView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GLSurfaceView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Queues one frame on the GL thread unless the last one is still drawing. */
    private void drawFrame() {
        if (drawing.compareAndSet(false, true))
            surfaceView.queueEvent(() -> {
                renderer.onDrawFrame(null);
                drawing.set(false);
            });
    }

    /** Runs the call on the content thread and returns its result. */
    public <T> T onContent(final Callable<T> call) {
        final AtomicReference<Object> result = new AtomicReference<>();
        GameContext.contentThread.post(new RunnableNoExcept("GameDriver.onContent") {
            @Override
            protected void onRun() {
                try {
                    result.set(new Object[]{call.call()});
                } catch (Throwable e) {
                    result.set(e);
                }
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("the content thread did not answer");
            idle(5);
        }
        if (result.get() instanceof Throwable)
            throw new AssertionError(result.get());
        @SuppressWarnings("unchecked")
        T value = (T) ((Object[]) result.get())[0];
        return value;
    }

    /** Lets a few content frames and the main looper run. */
    public void idle(long millis) {
        drawFrame();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public ContentStateType state() {
        return onContent(() -> BucketContext.contentState.getCurrent() == null ? null
                : BucketContext.contentState.getCurrent().getType());
    }

    public void waitState(ContentStateType type, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (state() != type) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("expected " + type + " but was " + state());
            idle(20);
        }
        idle(60);
    }

    public void waitState(ContentStateType type) {
        waitState(type, 10000);
    }

    /** Taps past the splash (on the main menu the tap hits no button) and waits for the main menu. */
    public void toMainMenu() {
        tap(0, 0);
        waitState(ContentStateType.MAIN);
    }

    /** Presses the point (x, y) of the menu's 1920-high space, y up from the centre. */
    public void press(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void release(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void tap(float x, float y) {
        press(x, y);
        release(x, y);
    }

    private void touch(int action, float x, float y) {
        Screen screen = GameContext.renderer.getScreen();
        float px = x * screen.getWidth() / screen.getEtalonWidth() + screen.getWidth() / 2f;
        float py = screen.getHeight() / 2f - y * screen.getHeight() / 1920f;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        idle(60);
    }

    public void back() {
        activity.onBackPressed();
        idle(60);
    }

    /** The text of the label drawn now with its anchor at (x, y) of the menu space, or null. */
    public String textAt(float x, float y) {
        return onContent(() -> {
            Field field = Renderer.class.getDeclaredField("renderables");
            field.setAccessible(true);
            for (Object renderable : (Iterable<?>) field.get(GameContext.renderer)) {
                GLLabel.Data data = renderable instanceof GLLabel && ((GLLabel) renderable).isEnabled()
                        ? (GLLabel.Data) ((GLLabel) renderable).getDrawData() : null;
                if (data != null && Math.abs(data.modelMatrix[12] - x) < 1 && Math.abs(data.modelMatrix[13] - y) < 1)
                    return data.value;
            }
            return null;
        });
    }

    /** The draw data of that type drawn now with its position at (x, y) of the menu space, or null. */
    public <T extends Renderable.Data> T dataAt(final Class<T> type, final float x, final float y) {
        return onContent(() -> {
            Field field = Renderer.class.getDeclaredField("renderables");
            field.setAccessible(true);
            for (Object renderable : (Iterable<?>) field.get(GameContext.renderer)) {
                Renderable.Data data = ((Renderable<?, ?>) renderable).isEnabled()
                        ? ((Renderable<?, ?>) renderable).getDrawData() : null;
                if (type.isInstance(data) && Math.abs(data.modelMatrix[12] - x) < 1 && Math.abs(data.modelMatrix[13] - y) < 1)
                    return type.cast(data);
            }
            return null;
        });
    }

    /** Waits until the label at (x, y) shows the text. */
    public void waitText(float x, float y, String text) {
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(textAt(x, y))) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("expected \"" + text + "\" at " + x + ", " + y + " but was \"" + textAt(x, y) + "\"");
            idle(20);
        }
    }

    /** Waits for the open dialog, types the text into its field (unless null) and presses OK. */
    public void answer(String text) {
        long end = System.currentTimeMillis() + 10000;
        AlertDialog dialog;
        while ((dialog = ShadowAlertDialog.getLatestAlertDialog()) == null || !dialog.isShowing()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("no dialog");
            idle(20);
        }
        if (text != null)
            ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(60);
    }

    /** The shadow of the SoundPool that Sounds plays through. */
    public ShadowSoundPool soundPool() {
        try {
            Field field = Sounds.class.getDeclaredField("pool");
            field.setAccessible(true);
            return shadowOf((SoundPool) field.get(GameContext.sounds));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Ends the activity the way the system does, so the next start begins clean. */
    public void close() {
        if (!activity.isDestroyed())
            controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
