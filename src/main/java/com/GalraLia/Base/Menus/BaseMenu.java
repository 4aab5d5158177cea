/*
 * Base class for menus. It keeps two ObjectsHost collections, menu parts and controls, and passes
 * each Host lifecycle call (initialize, uninitialize, enable, disable, setViews) to both after the
 * superclass. processEvent turns one Android touch event into centred, y-up coordinates and sends
 * it to each enabled control as a down, move or up. processBack defers the back key by posting
 * backPressed to GameContext.content.
 */
package com.GalraLia.Base.Menus;

import android.view.MotionEvent;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Host;
import com.GalraLia.Base.Menus.Controls.IControl;
import com.GalraLia.Base.Menus.Parts.IMenuPart;
import com.GalraLia.Base.ObjectsHost;
import com.GalraLia.Base.Renderable.Screen;

import java.util.ArrayList;

public abstract class BaseMenu extends Host implements IMenu {
    private static final long serialVersionUID = 1;

    /**
     * Parts and controls both follow the menu lifecycle, but only controls receive touch input.
     */
    private final ObjectsHost<IMenuPart> menuParts = new ObjectsHost<>();
    private final ObjectsHost<IControl> controls = new ObjectsHost<>();

    /**
     * Reused buffer, so each event loops over a snapshot. Controls added or removed by a handler
     * do not disturb the loop, and no list is allocated per event.
     */
    private final ArrayList<IControl> controlsCopy = new ArrayList<>();

    protected BaseMenu() {
    }

    /**
     * Overloads choose the collection by the argument's static type. An object implementing both
     * interfaces needs a cast to pick one.
     */
    public void add(IMenuPart menuPart) {
        menuParts.add(menuPart);
    }

    public void remove(IMenuPart menuPart) {
        menuParts.remove(menuPart);
    }

    public void add(IControl control) {
        controls.add(control);
    }

    public void remove(IControl control) {
        controls.remove(control);
    }

    @Override
    protected void onInitialized() {
        // super runs first in each hook, so Host updates its own state before parts and controls
        // follow.
        super.onInitialized();

        menuParts.initialize();
        controls.initialize();
    }

    @Override
    protected void onUninitialized() {
        super.onUninitialized();

        menuParts.uninitialize();
        controls.uninitialize();
    }

    @Override
    protected void onEnabled() {
        super.onEnabled();

        menuParts.enable();
        controls.enable();
    }

    @Override
    protected void onDisabled() {
        super.onDisabled();

        menuParts.disable();
        controls.disable();
    }

    @Override
    public void setViews() {
        super.setViews();

        menuParts.setViews();
        controls.setViews();
    }

    /**
     * Empty by default. It runs inside the task that processBack posts, not in processBack itself.
     */
    protected void backPressed() {
    }

    @Override
    public final void processEvent(MotionEvent event) {
        // The masked action drops the pointer index bits, so POINTER_DOWN and POINTER_UP match the
        // cases below.
        final int action = event.getActionMasked();
        // For POINTER_DOWN and POINTER_UP this is the pointer that changed. For ACTION_MOVE it is
        // 0, so only the first pointer's position is sent.
        final int pointerIndex = event.getActionIndex();

        final Screen screen = GameContext.renderer.getScreen();

        // Origin moves to the screen centre and y is flipped to point up. With height 960, yScale
        // is 2, and a touch at the top edge gives y = 960.
        final float xScale = screen.getEtalonWidth() / screen.getWidth();
        final float yScale = 1920f / screen.getHeight();

        // x is scaled the same way against the etalon width. With etalon 1080 on a screen 540
        // wide, a touch at x 540 gives (540 - 270) * 2 = 540.
        final float x = (event.getX(pointerIndex) - screen.getWidth() / 2f) * xScale;
        final float y = -(event.getY(pointerIndex) - screen.getHeight() / 2f) * yScale;
        final int pointerId = event.getPointerId(pointerIndex);

        // Cleared before filling so that no control from the previous event remains.
        controlsCopy.clear();
        controls.getObjects(controlsCopy);

        for (IControl control : controlsCopy) {
            // Disabled controls receive nothing, not even up, so a control disabled during a press
            // never sees its release.
            if (!control.isEnabled())
                continue;

            // Other actions, such as ACTION_OUTSIDE or hover, match no case and are ignored.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    control.processDown(pointerId, x, y);
                    break;

                case MotionEvent.ACTION_MOVE:
                    control.processMove(pointerId, x, y);
                    break;

                case MotionEvent.ACTION_UP:
                // CANCEL is handled as a release, so a cancelled gesture ends a press the same way
                // a lift does.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    control.processUp(pointerId, x, y);
                    break;
            }
        }
    }

    @Override
    public final void processBack() {
        // Posts the call instead of running it here, so backPressed runs as a task on
        // GameContext.content.
        GameContext.content.post(new RunnableNoExcept("BaseMenu.processBack") {
            @Override
            protected void onRun() throws Exception {
                BaseMenu.this.backPressed();
            }
        });
    }
}
