package com.GalraLia.Base.Subprograms;

import com.GalraLia.Base.Bindable;
import com.GalraLia.Base.GameContext;

/**
 * Runs onUpdate on the content thread once a frame while enabled. It registers with
 * GameContext.content when enabled and unregisters when disabled.
 */
public abstract class Subprogram extends Bindable implements ISubprogram {
    private static final long serialVersionUID = 1L;

    /**
     * System.nanoTime before which onUpdate is skipped; only meaningful while delayed is true.
     */
    private transient long delayEndNano;
    private transient boolean delayed;

    @Override
    protected void onEnabled() {
        super.onEnabled();
        GameContext.content.addSubprogram(this);
    }

    @Override
    protected void onDisabled() {
        GameContext.content.removeSubprogram(this);
        super.onDisabled();
    }

    /**
     * Skipped while disabled, for example after an earlier subprogram of the same frame unbound
     * this one.
     */
    @Override
    public void update() {
        if (!isEnabled()) {
            return;
        }
        if (delayed) {
            if (System.nanoTime() - delayEndNano < 0) {
                return;
            }
            delayed = false;
        }
        onUpdate();
    }

    protected abstract void onUpdate();

    /**
     * No onUpdate runs until ms wall-clock milliseconds have passed from this call. A later call
     * replaces the deadline.
     */
    protected void delay(float ms) {
        delayEndNano = System.nanoTime() + (long) (ms * 1000000.0);
        delayed = true;
    }

    /**
     * Unbinds this from its host; safe inside onUpdate.
     */
    protected void unbind() {
        getHost().unbind(this);
    }
}
