package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

/// <summary>
/// Класс, описывающий повторяющееся изображение текстуры для фона
/// </summary>
public class TiledImage extends Resource<StringResourceKey>
{
    /// <summary>
    /// Номер версии класса для сериализации
    /// </summary>
    private static final long serialVersionUID = 1L;

    /// <summary>
    /// Конструктор
    /// </summary>
    /// <param name="key">Ключ</param>
    public TiledImage(StringResourceKey key)
    {
        // Every instance field stays null or zero after construction until the loader assigns it.
        super(key);
    }

    /// <summary>
    /// Имя текстуры для фона
    /// </summary>
    public String textureName;

    /// <summary>
    /// Начальная позиция фона в текстуре
    /// </summary>
    public Vector2 start;

    public Vector2 size;
    public float width;
    public float height;

    /**
     * The name constant equals its field name and is static, so it is not serialized.
     */
    public static final String gameBackgroundSmoke = "gameBackgroundSmoke";
}
