/*
 * Static holders for the game's own services, set in BucketActivity.initializeContext and reset to
 * null in uninitialize. The data, physics and resources fields hide same-named GameContext fields
 * and have game-specific types, so each value is assigned to both.
 */
package com.GalraLia.Game;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Game.Ads.AdManager;
import com.GalraLia.Game.Analytics.TrackingManager;
import com.GalraLia.Game.ContentState.ContentStateManager;
import com.GalraLia.Game.Data.BucketData;
import com.GalraLia.Game.EditorPublish.EditorManager;
import com.GalraLia.Game.EditorPublish.UserManager;
import com.GalraLia.Game.Physics.BucketPhysics;
import com.GalraLia.Game.Resources.BucketResources;
import com.GalraLia.Game.Skills.SkillsManager;

public class BucketContext extends GameContext {
    public static AdManager ads;
    public static ContentStateManager contentState;
    public static BucketData data;
    public static EditorManager editor;
    public static BucketPhysics physics;
    public static BucketResources resources;
    public static SkillsManager skills;
    public static TrackingManager tracking;
    public static UserManager user;
}
