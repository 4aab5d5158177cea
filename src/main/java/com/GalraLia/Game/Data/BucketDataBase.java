/*
 * Defines the game's storage as named tables, one per stored entity type, and registers each with
 * the DataBase base class during construction.
 */
package com.GalraLia.Game.Data;

import android.content.Context;

import com.GalraLia.Base.Data.DataBase;
import com.GalraLia.Base.Data.Table;
import com.GalraLia.Game.Data.Entities.LevelProgress;
import com.GalraLia.Game.Data.Entities.Settings;
import com.GalraLia.Game.Data.Entities.SkillsProgress;
import com.GalraLia.Game.EditorPublish.User;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;

public class BucketDataBase extends DataBase {

    /**
     * This inline initializer runs right after super(...) returns, so the table exists before
     * register is called in the constructor body.
     */
    final Table<LevelProgress> levelsProgress = new Table<>(this, "LevelsProgress");
    /**
     * The tables are package-private so that BucketData, in the same package, can read and write
     * them directly.
     */
    final Table<SkillsProgress> skillsProgress;
    final Table<LevelDescription> editorLevels;
    final Table<User> users;
    final Table<Settings> settings;

    public BucketDataBase(Context context) {
        super(context, 5);

        this.register(this.levelsProgress);

        this.skillsProgress = new Table<>(this, "SkillsProgress");
        this.register(this.skillsProgress);

        this.editorLevels = new Table<>(this, "EditorLevels");
        this.register(this.editorLevels);

        this.users = new Table<>(this, "Users");
        this.register(this.users);

        this.settings = new Table<>(this, "Settings");
        this.register(this.settings);
    }
}
