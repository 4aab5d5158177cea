/*
 * A content state that can hand over the start arguments of a game.
 */
package com.GalraLia.Game.ContentState.States;

import com.GalraLia.Game.Common.Args.GameStartArgs;

public interface IGameArgsState extends IContentState {
    GameStartArgs getArgs();
}
