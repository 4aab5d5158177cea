package com.GalraLia.Base.Renderable;

/**
 * The screen edge (or corner) a position is measured from, see Screen.convert.
 */
public enum ScreenAlign {
    centerLeft, centerRight, topLeft, topRight, bottomLeft, bottomRight
}
