/*
 * Gives the game typed access to its stored records: level progress, skill progress, editor
 * levels, the user and on/off settings, each kept in its own table of the BucketDataBase passed
 * in. Each getter reads a Record by name and unwraps its data, returning null when no record
 * exists. Each setter saves the value under that same name, so a later read with the name sees it.
 * Settings differ: a setting with no saved record reads as enabled.
 */
package com.GalraLia.Game.Data;

import com.GalraLia.Base.Data.Data;
import com.GalraLia.Base.Data.Record;
import com.GalraLia.Game.Data.Entities.LevelProgress;
import com.GalraLia.Game.Data.Entities.Settings;
import com.GalraLia.Game.Data.Entities.SkillsProgress;
import com.GalraLia.Game.EditorPublish.User;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;

import java.util.ArrayList;
import java.util.HashMap;

public class BucketData extends Data {
    /**
     * Kept with its concrete type so the package-level tables of BucketDataBase can be reached,
     * which the base Data reference does not give.
     */
    private final BucketDataBase dataBase;

    public BucketData(BucketDataBase dataBase) {
        super(dataBase);
        this.dataBase = dataBase;
    }

    public LevelProgress getLevelProgress(String levelName) {
        final Record<LevelProgress> record = this.dataBase.levelsProgress.read(levelName);
        return record == null ? null : record.data;
    }

    /**
     * Builds a map from each record's name to its progress, and if two records share a name the
     * later one wins through put. Returns null, not an empty map, when readAll returns null, so
     * callers must handle both cases.
     */
    public HashMap<String, LevelProgress> getLevelsProgress(Iterable<String> levelNames) {
        final ArrayList<Record<LevelProgress>> records = this.dataBase.levelsProgress.readAll(levelNames);
        final HashMap<String, LevelProgress> result;
        if (records == null) {
            result = null;
        } else {
            result = new HashMap<>(records.size());
            for(Record<LevelProgress> record : records) {
                result.put(record.name, record.data);
            }
        }

        return result;
    }

    public void saveLevelProgress(String levelName, LevelProgress progress) {
        this.dataBase.levelsProgress.save(levelName, progress);
    }

    public SkillsProgress getSkillsProgress(String name) {
        final Record<SkillsProgress> record = this.dataBase.skillsProgress.read(name);
        return record == null ? null : record.data;
    }

    public void saveSkillsProgress(String name, SkillsProgress progress) {
        this.dataBase.skillsProgress.save(name, progress);
    }

    public LevelDescription getLevel(String name) {
        final Record<LevelDescription> record = this.dataBase.editorLevels.read(name);
        return record == null ? null : record.data;
    }

    public ArrayList<String> getLevels() {
        return this.dataBase.editorLevels.readAllNames();
    }

    /**
     * The level's own name is the key, the same name getLevel and deleteLevel take. Saving a
     * renamed level writes under the new name and does not delete the old record here.
     */
    public void saveLevel(LevelDescription level) {
        final String name = level.getName();
        this.dataBase.editorLevels.save(name, level);
    }

    public void deleteLevel(String name) {
        this.dataBase.editorLevels.delete(name);
    }

    public User getUser(String recordName) {
        final Record<User> record = this.dataBase.users.read(recordName);
        return record == null ? null : record.data;
    }

    public void saveUser(String recordName, User user){
        this.dataBase.users.save(recordName, user);
    }

    /**
     * These strings are the stored record names. Changing one makes earlier saved values
     * unreachable under the new name, so that setting falls back to enabled.
     */
    private static final String SoundSettingsName = "SoundSettings";
    private static final String MusicSettingsName = "MusicEnabled";
    private static final String VibrationSettingsName = "VibrationEnabled";

    public boolean isSoundEnabled() {
        return this.isSettingEnabled(SoundSettingsName);
    }

    public void setSoundEnabled(boolean isEnabled) {
        this.setSettingEnabled(SoundSettingsName, isEnabled);
    }

    public boolean isMusicEnabled() {
        return this.isSettingEnabled(MusicSettingsName);
    }

    public void setMusicEnabled(boolean isEnabled) {
        this.setSettingEnabled(MusicSettingsName, isEnabled);
    }

    public boolean isVibrationEnabled() {
        return this.isSettingEnabled(VibrationSettingsName);
    }

    public void setVibrationEnabled(boolean isEnabled) {
        this.setSettingEnabled(VibrationSettingsName, isEnabled);
    }

    private boolean isSettingEnabled(String settingsName) {
        final Record<Settings> record = this.dataBase.settings.read(settingsName);
        // A missing record counts as enabled, so sound, music and vibration are on until the
        // player turns them off.
        return record == null || record.data.isEnabled;
    }

    private void setSettingEnabled(String settingName, boolean isEnabled) {
        // Each call stores a new Settings object rather than changing the saved one in place.
        this.dataBase.settings.save(settingName, new Settings(isEnabled));
    }
}
