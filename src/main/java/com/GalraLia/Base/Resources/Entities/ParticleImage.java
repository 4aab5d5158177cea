package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

/// <summary>
/// Класс, описывающий изображение текстуры для прорисовки простых частиц
/// </summary>
public class ParticleImage extends Resource<StringResourceKey>
{
    /// <summary>
    /// Номер версии класса для сериализации
    /// </summary>
    private static final long serialVersionUID = 1L;

    /// <summary>
    /// Конструктор
    /// </summary>
    /// <param name="key">Ключ</param>
    public ParticleImage(StringResourceKey key)
    {
        // textureName, start and size all remain null after construction until they are assigned.
        super(key);
    }

    /// <summary>
    /// Имя текстуры для частиц
    /// </summary>
    public String textureName;

    /// <summary>
    /// Начальная позиция частиц в текстуре
    /// </summary>
    public Vector2 start;

    /// <summary>
    /// Размер частицы в текстуре
    /// </summary>
    public Vector2 size;

    /**
     * The particle names are plain strings equal to their field names. They are static, so they
     * are not serialized with an instance.
     */
    public static final String particle1 = "particle1";

    public static final String particle2 = "particle2";

    public static final String particle3 = "particle3";

    public static final String coinParticle = "coinParticle";
}
