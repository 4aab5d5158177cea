/*
 * Shows a text label over a filled and outlined background, and can make it visible for a limited
 * time. show binds a VisibleSubprogram that makes the hint visible, then later hides it again and
 * removes itself; while one is pending, further show calls only push out its delay through extend.
 * setVisible changes visibility directly and cancels any pending timed change. By default a click
 * hides a visible hint, but only after it has been visible for longer than minHintTimeout.
 */
package com.GalraLia.Game.Menus.Controls;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Menus.Controls.Control;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLFigureProvider;
import com.GalraLia.Base.Providers.GLLabelProvider;
import com.GalraLia.Base.Renderable.GL.GLFigure;
import com.GalraLia.Base.Renderable.GL.GLLabel;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Sources.FigureMode;
import com.GalraLia.Base.Subprograms.Subprogram;
import com.GalraLia.Game.BucketContext;

public class Hint extends Control {

    /**
     * Applies value on initialization and the opposite in onUpdate before unbinding itself. For
     * its lifetime it is registered in visibleSubprogram so show and setVisible can reach it.
     */
    private class VisibleSubprogram extends Subprogram {
        private final boolean value;
        private final float timeoutMs;

        private VisibleSubprogram(boolean value, float timeoutMs) {
            this.value = value;
            this.timeoutMs = timeoutMs;
        }

        private void extend(float timeoutMs) {
            delay(timeoutMs);
        }

        @Override
        protected void onInitialized() {
            super.onInitialized();

            visibleSubprogram = this;

            setVisibleImpl(value);

            delay(timeoutMs);
        }

        @Override
        protected void onUninitialized() {
            super.onUninitialized();

            // Clearing the field here lets the next show bind a fresh subprogram instead of
            // extending one that is no longer bound.
            visibleSubprogram = null;
        }

        @Override
        protected void onUpdate() {
            // Runs only once, because the revert is followed at once by unbind.
            setVisibleImpl(!value);
            unbind();
        }
    }

    private static final float defaultZIndex = 0.8f;
    private static final float labelZIndexShift = 0.1F;

    /**
     * Both values are in milliseconds: the default visible time for show(), and the minimum
     * visible time before a click may hide the hint.
     */
    private static final float hintTimeout = 5000;
    private static final float minHintTimeout = 500;

    private static final Vector3 defaultFillColor = Colors.fullBlack;
    private static final Vector3 defaultLineColor = Colors.blue;
    private static final Vector3 defaultLabelColor = Colors.white;

    private GLLabelProvider provider = new GLLabelProvider("Empty", 48, MeshMode.Static);

    private GLFigureProvider lineBackgroundProvider;
    private GLFigureProvider fillBackgroundProvider;

    /**
     * Time the hint last went from hidden to visible; the click handler measures against it.
     */
    private long showMillis;
    private boolean visible;

    private VisibleSubprogram visibleSubprogram;

    public Hint() {
        this(true);
    }

    public Hint(boolean disableOnClick) {
        provider.setPosition(0f, 0f);
        provider.setZIndex(defaultZIndex + labelZIndexShift);
        provider.setMaxWidth(670f);
        provider.setColorCoefficients(defaultLabelColor);

        bind(new GLLabel("arial48", provider));

        lineBackgroundProvider = new GLFigureProvider("wizardTextBackground", FigureMode.Line);
        lineBackgroundProvider.setPosition(0f, 0f);
        lineBackgroundProvider.setChain(true);
        lineBackgroundProvider.setThickness(2f);
        lineBackgroundProvider.setZIndex(defaultZIndex);
        lineBackgroundProvider.setColorCoefficients(defaultLineColor);

        bind(new GLFigure(ViewDescription.menuRenderType, lineBackgroundProvider));

        fillBackgroundProvider = new GLFigureProvider("wizardTextBackground", FigureMode.Fill);
        fillBackgroundProvider.setPosition(0f, 0f);
        fillBackgroundProvider.setZIndex(defaultZIndex);
        fillBackgroundProvider.setColorCoefficients(defaultFillColor);

        bind(new GLFigure(ViewDescription.menuRenderType, fillBackgroundProvider));

        if (disableOnClick) {
            onClick.add(new RunnableNoExcept("Hint.onClick") {
                @Override
                protected void onRun() throws Exception {
                    if (visible) {
                        long nowMillis = System.currentTimeMillis();
                        // Example: shown at t = 1000 ms, a click at 1300 ms is ignored (300 is not
                        // over 500) while a click at 1600 ms hides it. The comparison promotes the
                        // long delta to float.
                        long deltaMillis = nowMillis - showMillis;
                        if (deltaMillis > minHintTimeout) {
                            // Uses setVisible rather than setVisibleImpl, so any pending timed
                            // subprogram is cancelled as well.
                            setVisible(false);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected boolean canProcess(float x, float y) {
        // Accepts every point, so the click handler can run wherever the hint is clicked.
        return true;
    }

    public void setHint(int resourceId) {
        setHint(BucketContext.localization.get(resourceId));
    }

    public void setHint(String value) {
        provider.setValue(value);
    }

    public void setPosition(float x, float y) {
        provider.setPosition(x, y);
        lineBackgroundProvider.setPosition(x, y);
        fillBackgroundProvider.setPosition(x, y);
    }

    public void setZIndex(float value) {
        provider.setZIndex(value + labelZIndexShift);
        lineBackgroundProvider.setZIndex(value);
        fillBackgroundProvider.setZIndex(value);
    }

    public void show() {
        show(hintTimeout);
    }

    public void show(float timeout) {
        if (visibleSubprogram != null) {
            // Extending instead of binding again keeps at most one timed subprogram per hint.
            visibleSubprogram.extend(timeout);
        }
        else {
            bind(new VisibleSubprogram(true, timeout));
        }
    }

    public void setVisible(boolean value) {
        setVisibleImpl(value);

        // Unbinding after applying the value stops a pending subprogram from later reverting this
        // explicit choice.
        if (visibleSubprogram != null) {
            unbind(visibleSubprogram);
        }
    }

    private void setVisibleImpl(boolean value) {
        // showMillis changes only on a hidden-to-visible transition, so showing an already visible
        // hint does not restart the click grace period.
        if (!visible && value) {
            showMillis = System.currentTimeMillis();
        }

        visible = value;

        provider.setVisible(value);
        lineBackgroundProvider.setVisible(value);
        fillBackgroundProvider.setVisible(value);
    }

    public void setLabelColor(Vector3 color) {
        provider.setColorCoefficients(color);
    }

    public void setLineColor(Vector3 color) {
        lineBackgroundProvider.setColorCoefficients(color);
    }

    public void setFillColor(Vector3 color) {
        fillBackgroundProvider.setColorCoefficients(color);
    }
}
