/*
 * Creation context, game or editor, that descriptions use to pick which parts are enabled.
 */
package com.GalraLia.Base.Objects;

public enum CreateType {

    GAME,

    EDITOR
}
