/*
 * Plain holder of integer glyph fields with no constructor logic, so every field starts at zero.
 */
package com.GalraLia.Base.Resources.Entities;

public class FontChar {
    public int id;
    public int x;
    public int y;
    public int width;
    public int height;
    public int xOffset;
    public int yOffset;
    public int xAdvance;
    public int channel;
    public int page;
}
