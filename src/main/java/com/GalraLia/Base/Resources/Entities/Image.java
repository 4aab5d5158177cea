/*
 * Describes a keyed image as a texture name plus a float array for its geometry. It also gathers
 * string constants that each equal their own field name, for use as name text.
 */
package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Resources.Keys.StringResourceKey;

/**
 * Both data fields are public and unset after construction, so textureName and geometry stay null
 * until assigned.
 */
public class Image extends Resource<StringResourceKey> {
    /// <summary>
    /// Номер версии класса для сериализации
    /// </summary>
    private static final long serialVersionUID = 1L;

    /// <summary>
    /// Конструктор
    /// </summary>
    /// <param name="key">Ключ</param>
    private Image(StringResourceKey key) {
        // The constructor is private, so code outside this class cannot create an Image with new.
        // Java deserialization of this Serializable class does not run it either, since it calls
        // the no-argument constructor of the first non-serializable superclass, Object.
        super(key);
    }

    /// <summary>
    /// Объект текстуры для изображения
    /// </summary>
    public String textureName;

    /// <summary>
    /// Объект геометрии изображения
    /// </summary>
    public float[] geometry;

    /**
     * Each constant is a plain String whose value matches its name, for example splash holds
     * "splash". Renaming a field therefore changes no stored text unless the literal is edited
     * too.
     */
    public static final String splash = "splash";

    public static final String background = "background";

    public static final String downloadSorting = "downloadSorting";

    public static final String voteSorting = "voteSorting";

    public static final String newSorting = "newSorting";

    public static final String skillsTracery = "skillsTracery";

    public static final String rootCircle = "rootCircle";

    public static final String rootCircleSmall = "rootCircleSmall";

    public static final String rootCircleGray = "rootCircleGray";

    public static final String loupe = "loupe";

    public static final String logo1 = "logo1";

    public static final String logo2 = "logo2";

    public static final String popupWin = "popupWin";

    public static final String popupLose = "popupLose";

    public static final String menuBtn = "menuBtn";

    /**
     * Pressed states are separate constants, such as pressedMenuBtn beside menuBtn, so each state
     * is found by its own string.
     */
    public static final String pressedMenuBtn = "pressedMenuBtn";

    public static final String nextBtn = "nextBtn";

    public static final String retryBtn = "retryBtn";

    public static final String pressedNextBtn = "pressedNextBtn";

    public static final String pressedRetryBtn = "pressedRetryBtn";

    public static final String pressedYellowNextBtn = "pressedYellowNextBtn";

    public static final String gameBtn = "gameBtn";

    public static final String pressedGameBtn = "pressedGameBtn";

    public static final String gameUpDownBtn = "gameUpDownBtn";

    public static final String coinMenu = "coinMenu";

    public static final String pressedGameUpDownBtn = "pressedGameUpDownBtn";

    public static final String gameBackgroundTop = "gameBackgroundTop";

    public static final String gameBackgroundMiddle = "gameBackgroundMiddle";

    public static final String levelProgressBottom = "levelProgressBottom";

    public static final String levelProgressTop = "levelProgressTop";

    public static final String levelProgressMiddle = "levelProgressMiddle";

    public static final String levelProgressTopLine = "levelProgressTopLine";

    public static final String levelProgressBottomLine = "levelProgressBottomLine";

    /**
     * The health and level progress pieces are also separate names, one constant per layer.
     */
    public static final String healthProgressFront = "healthProgressFront";

    public static final String healthProgressMiddle = "healthProgressMiddle";

    public static final String healthProgressBack = "healthProgressBack";

    public static final String healthProgressBackground = "healthProgressBackground";

    public static final String gameBackgroundBottom = "gameBackgroundBottom";

    public static final String damageCorner = "damageCorner";

    public static final String time = "time";
}
