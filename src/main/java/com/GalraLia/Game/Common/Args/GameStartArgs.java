/*
 * Describes a game to start, either by level name or by an already built level description, and
 * marks whether it is an editor level. When only the name is set, getLevel loads the level through
 * the shared resources. release returns a level to the resources only in that case, so each
 * by-name getLevel should be paired with a release.
 */
package com.GalraLia.Game.Common.Args;

import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;
import com.GalraLia.Game.Resources.Sources.LevelDescriptionSource;

import java.io.Serializable;

public class GameStartArgs implements Serializable {

	public GameStartArgs(String levelName, boolean isEditorLevel) {
		this.levelName = levelName;
		this.isEditorLevel = isEditorLevel;
	}

	public GameStartArgs(LevelDescription level, boolean isEditorLevel) {
		this.level = level;
		this.isEditorLevel = isEditorLevel;
	}

	public String getLevelName() {
		return levelName != null
			? levelName
			: level != null
				? level.getName()
				: null;
	}

	/**
	 * The by-name lookup goes to resources on every call; the result is not cached here.
	 */
	public LevelDescription getLevel() {
		return level != null
			? level
			: levelName != null
				? BucketContext.resources.getLevel(new LevelDescriptionSource(levelName))
				: null;
	}

	public boolean isEditorLevel() {
		return isEditorLevel;
	}

	/**
	 * Levels passed in directly are left alone, because they were not obtained from resources
	 * here.
	 */
	public void release(LevelDescription level) {
		if (levelName != null)
			BucketContext.resources.release(level);
	}

	private String levelName;
	private LevelDescription level;
	private boolean isEditorLevel;

	private static final long serialVersionUID = 1L;
}
