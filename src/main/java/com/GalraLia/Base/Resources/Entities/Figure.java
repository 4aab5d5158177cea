/*
 * Describes a keyed shape as an array of per-vertex attributes, each pairing a 2D position with a
 * 3D color, and declares string constants whose values match their field names. The array is set
 * from outside after construction. Attribute is a static nested class, so it serializes without a
 * hidden reference to an enclosing Figure.
 */
package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

import java.io.Serializable;

public class Figure extends Resource<StringResourceKey> {
    /// <summary>
    /// Номер версии класса для сериализации
    /// </summary>
    private static final long serialVersionUID = 1L;

    /// <summary>
    /// Конструктор
    /// </summary>
    /// <param name="key">Ключ</param>
    public Figure(StringResourceKey key) {
        // Only the key is stored here, so data remains null until assigned, and nothing checks its
        // length or that its entries are non-null.
        super(key);
    }

    /// <summary>
    /// Данные об углах фигуры
    /// </summary>
    public Attribute[] data;

    /// <summary>
    /// Круг 24
    /// </summary>
    public final static String circle24 = "circle24";

    /**
     * Like circle24, each of these constants holds its own field name as its value, for example
     * middleButton is "middleButton".
     */
    public final static String middleButton = "middleButton";

    public final static String largeButton = "largeButton";

    public final static String smallButton = "smallButton";

    public final static String squareButton = "squareButton";

    public final static String smallSquareButton = "smallSquareButton";

    public final static String selectedSkill = "selectedSkill";

    public final static String largeButton2 = "largeButton2";

    public final static String wizardTextBackground = "wizardTextBackground";

    public final static String wizardBigSquareSelection = "wizardBigSquareSelection";

    public final static String wizardRectSelection = "wizardRectSelection";

    public final static String wizardSquareActivatorSelection = "wizardSquareActivatorSelection";

    public final static String wizardSquareSelection = "wizardSquareSelection";

    public final static String roundedSquare = "roundedSquare";

    /// <summary>
    /// Класс атрибутов вершин прямоугольника
    /// </summary>
    public static class Attribute implements Serializable {
        /// <summary>
        /// Номер версии класса для сериализации
        /// </summary>
        private static final long serialVersionUID = 1L;

        /// <summary>
        /// Позиция вершины
        /// </summary>
        public Vector2 position;

        /// <summary>
        /// Цвет вершины
        /// </summary>
        public Vector3 color;
    }

    /**
     * These constants sit after the nested class but follow the same rule, so square holds
     * "square".
     */
    public final static String circle50 = "circle50";

    public final static String loseMenuBackground = "loseMenuBackground";

    public final static String square = "square";

    public final static String winMenuBackground = "winMenuBackground";
}
