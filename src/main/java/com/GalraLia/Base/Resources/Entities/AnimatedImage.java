package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Resources.Keys.StringResourceKey;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Frame is an inner class, not a static nested one. Each Frame holds a hidden reference to the
 * AnimatedImage that created it, so serializing a Frame also writes that image.
 */
public class AnimatedImage extends Resource<StringResourceKey> {
    /// <summary>
    /// Номер версии класса для сериализации
    /// </summary>
    private static final long serialVersionUID = 1L;

    /// <summary>
    /// Конструктор
    /// </summary>
    /// <param name="key">Ключ</param>
    public AnimatedImage(StringResourceKey key) {
        super(key);
        // Only frames starts non-null, as an empty list, so frames can be appended at once.
        // textureName stays null until it is assigned.
        this.frames = new ArrayList<Frame>();
    }

    /// <summary>
    /// Объект текстуры для анимации изображения
    /// </summary>
    public String textureName;

    /// <summary>
    /// Список кадров для передачи
    /// </summary>
    public ArrayList<Frame> frames;

    /// <summary>
    /// Класс кадра анимации
    /// </summary>
    public class Frame implements Serializable {
        /// <summary>
        /// Номер версии класса для сериализации
        /// </summary>
        private static final long serialVersionUID = 1L;

        /// <summary>
        /// Объект геометрии для прорисовки анимации
        /// </summary>
        public float[] geometry;

        /// <summary>
        /// Период анимации
        /// </summary>
        public long periodMillis;
    }
}
