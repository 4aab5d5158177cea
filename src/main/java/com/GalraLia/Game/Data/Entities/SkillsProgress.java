/*
 * Serializable holder of skill state: coins, the selected active and passive skill names, and a
 * level per skill name. With no constructor, every field starts as 0 or null, skillLevels
 * included.
 */
package com.GalraLia.Game.Data.Entities;

import java.io.Serializable;
import java.util.HashMap;

public class SkillsProgress implements Serializable {
    private static final long serialVersionUID = 1;

    public int coins;
    public String selectedActive;
    public String selectedPassive;
    public HashMap<String, Integer> skillLevels;
}
