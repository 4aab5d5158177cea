package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

import java.util.ArrayList;

/**
 * vertices is null until assigned, so an unfilled PhGeometry has no vertex list at all, not an
 * empty one.
 */
public class PhGeometry extends Resource<StringResourceKey> {
    /// <summary>
    /// Номер версии класса для сериализации
    /// </summary>
    private static final long serialVersionUID = 1L;

    /// <summary>
    /// Конструктор
    /// </summary>
    /// <param name="key">Ключ</param>
    public PhGeometry(StringResourceKey key) {
        // Only the key is stored here.
        super(key);
    }

    /// <summary>
    /// Массив 2D-кординат для геометрии физики
    /// </summary>
    public ArrayList<Vector2> vertices;
}
