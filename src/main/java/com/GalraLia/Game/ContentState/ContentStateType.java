/*
 * Lists the screen kinds that each content state reports through getType.
 */
package com.GalraLia.Game.ContentState;

public enum  ContentStateType {
    SPLASH,
    MAIN,
    LEVEL_SELECT,
    SKILLS,
    GAME,
    GAME_WIN,
    GAME_LOSE,
    COMMUNITY,
    COMMUNITY_LEVELS,
    EDITOR_LOAD,
    EDITOR,
    SETTINGS,
}
