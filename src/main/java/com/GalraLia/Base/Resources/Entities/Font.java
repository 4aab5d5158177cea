/*
 * Holds font metrics as public integer and string fields plus a map from characters to their glyph
 * entries, all filled in after construction. The class reads and checks none of them.
 */
package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Resources.Keys.StringResourceKey;

import java.util.HashMap;

public class Font extends Resource<StringResourceKey> {
    public static final String arial48 = "arial48";
    public static final String arial96 = "arial96";

    /**
     * Keyed by Character, so each character has at most one FontChar, and a later put for the same
     * character replaces the earlier one. The map is null until assigned.
     */
    public HashMap<Character, FontChar> chars;

    /// <summary>
    /// Конструктор
    /// </summary>
    /// <param name="key">Ключ</param>
    public Font(StringResourceKey key)
    {
        super(key);
    }

    public int bitFieldBlock2;
    public int size;
    public int bitFieldBlock1;
    public int charSet;
    public int aa;
    public int paddingUp;
    public int paddingRight;
    public int paddingDown;
    public int paddingLeft;
    public int spacingHoriz;
    public int spacingVert;
    public int redChannel;
    public int greenChannel;
    public int blueChannel;
    public int alphaChannel;
    public int outline;
    public String fontName;
    public int lineHeight;
    public int basePixels;
    public int stretchH;
    public int scaleW;
    public int scaleH;
    public int pages;
    /**
     * pages and pageNames are separate fields, and nothing here keeps pageNames.length equal to
     * pages.
     */
    public String[] pageNames;
}
