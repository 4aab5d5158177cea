package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

import java.io.Serializable;

/**
 * Coordinates is a static nested class, so each entry serializes without an enclosing set. One
 * texture name covers every entry in coordinates.
 */
public class ParticleImagesSet extends Resource<StringResourceKey> {
    /// <summary>
    /// Номер версии класса для сериализации
    /// </summary>
    private static final long serialVersionUID = 1L;

    /// <summary>
    /// Конструктор
    /// </summary>
    /// <param name="key">Ключ</param>
    public ParticleImagesSet(StringResourceKey key) {
        // textureName and coordinates are null after construction; an empty set and an unassigned
        // one differ.
        super(key);
    }

    /// <summary>
    /// Имя объекта текстуры в библиотеке
    /// </summary>
    public String textureName;

    /// <summary>
    /// Массив координат для отрисовки
    /// </summary>
    public Coordinates[] coordinates;

    /// <summary>
    /// Класс координат для отрисовки
    /// </summary>
    public static class Coordinates implements Serializable {
        /// <summary>
        /// Номер версии класса для сериализации
        /// </summary>
        private static final long serialVersionUID = 1L;

        /// <summary>
        /// Начальная позиция части текстуры
        /// </summary>
        public Vector2 start;

        /// <summary>
        /// Размер части текстуры
        /// </summary>
        public Vector2 size;
    }

    /**
     * Name constants only; each value matches its field name.
     */
    public static final String particleLeafGreen = "particleLeafGreen";

    public static final String particleLeafRed = "particleLeafRed";
}
