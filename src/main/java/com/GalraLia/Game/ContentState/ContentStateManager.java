package com.GalraLia.Game.ContentState;

import com.GalraLia.Game.ContentState.States.IContentState;

/**
 * Holds the current screen state. States are applied at once on the calling thread (the content
 * thread), and an exception from apply reaches the caller with the current state unchanged.
 */
public class ContentStateManager {
    private IContentState current;

    public void set(IContentState state) {
        state.apply(current);
        current = state;
    }

    /**
     * Moves to the successor of the current state. Does nothing when there is none, since the
     * splash's tap and timer can both ask.
     */
    public void next() {
        if (current == null)
            return;

        IContentState next = current.buildNext();
        if (next != null)
            set(next);
    }

    public IContentState getCurrent() {
        return current;
    }
}
