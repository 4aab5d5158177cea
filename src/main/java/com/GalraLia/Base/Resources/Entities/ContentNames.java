/*
 * Holds a keyed list of name strings, plus string constants that callers can use as name text;
 * each constant equals its own field name, so skills holds "skills". The list is not built here
 * and must be filled by whoever creates the object.
 */
package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Resources.Keys.StringResourceKey;

import java.util.ArrayList;

public class ContentNames extends Resource<StringResourceKey> {
    public static final String buckets = "buckets";
    public static final String spheres = "spheres";
    public static final String staticObjects = "staticObjects";
    public static final String ropes = "ropes";
    public static final String other = "other";
    public static final String skills = "skills";

    /// <summary>
    /// Номер версии класса для сериализации
    /// </summary>
    private static final long serialVersionUID = 1L;

    /// <summary>
    /// Конструктор
    /// </summary>
    /// <param name="key">Ключ</param>
    public ContentNames(StringResourceKey key) {
        // Only the key is stored, so names stays null until a caller assigns a list, and any code
        // reading names must allow for that.
        super(key);
    }

    /// <summary>
    /// Имена префабов
    /// </summary>
    public ArrayList<String> names;

    public static final String levels = "levels";

    public static final String unstableObjects = "unstableObjects";

    public static final String collects = "collects";

    public static final String dangerObjects = "dangerObjects";

    public static final String dangerStaticObjects = "dangerStaticObjects";

    public static final String music = "music";
}
