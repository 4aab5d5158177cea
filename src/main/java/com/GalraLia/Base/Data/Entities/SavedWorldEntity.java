/*
 * Serializable record type of the SavedWorlds table, holding one IWorld.
 */
package com.GalraLia.Base.Data.Entities;

import com.GalraLia.Base.Worlds.IWorld;

import java.io.Serializable;

public class SavedWorldEntity implements Serializable {
    public IWorld world;

    public SavedWorldEntity(IWorld world) {
        this.world = world;
    }
}
