package com.GalraLia.Base.Resources.Entities;

/**
 * FontChar is a plain holder whose ints all default to zero; no field is checked or derived here.
 */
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
