/*
 * A screen state that names its type, an optional follow-up state, and how to enter it from a
 * predecessor.
 */
package com.GalraLia.Game.ContentState.States;

import com.GalraLia.Game.ContentState.ContentStateType;

public interface IContentState {
    ContentStateType getType();
    IContentState buildNext();
    void apply(IContentState prev);
}
