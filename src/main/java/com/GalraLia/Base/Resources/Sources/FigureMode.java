package com.GalraLia.Base.Resources.Sources;

/**
 * Fill or line drawing; FigureGeometryResourceKey compares and hashes it.
 */
public enum FigureMode {
    Fill,
    Line
}
