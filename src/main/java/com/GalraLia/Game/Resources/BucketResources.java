/*
 * Extends the base resource store with two caches, for level and skill descriptions, and with
 * texture preloading. Descriptions are fetched through getLevel or getSkill and handed back
 * through the release overload that matches the argument's type. preload runs the base preload
 * first and then requests every file in the Textures asset folder.
 */
package com.GalraLia.Game.Resources;

import android.content.Context;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Resources.Entities.Texture;
import com.GalraLia.Base.Resources.ResourceCache;
import com.GalraLia.Base.Resources.Resources;
import com.GalraLia.Base.Resources.Sources.ISource;
import com.GalraLia.Base.Resources.Sources.TextureSource;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;
import com.GalraLia.Game.Skills.SkillDescription;

import java.io.IOException;

public class BucketResources extends Resources {
	private final ResourceCache<LevelDescription> levelsCache;
	private final ResourceCache<SkillDescription> skillsCache;
	
	public BucketResources(Context context) {
		super(context);
		this.levelsCache = new ResourceCache<LevelDescription>("Levels");
		add(levelsCache);
		this.skillsCache = new ResourceCache<SkillDescription>("Skills");
		add(skillsCache);
	}

	public LevelDescription getLevel(ISource<LevelDescription> source) {
		return levelsCache.get(source);
	}
	
	public SkillDescription getSkill(ISource<SkillDescription> source) {
		return skillsCache.get(source);
	}

	public void release(LevelDescription resource) {
		levelsCache.release(resource);
	}
	
	public void release(SkillDescription resource) {
		skillsCache.release(resource);
	}
	
	@Override
	public void preload() {
		super.preload();
		preloadTextures();
	}

	
	private void preloadTextures() {
	    try {
	        String[] fileNames = context.getAssets().list("Textures");
	        
	        for (String fileName: fileNames) {
	        	// Strips the extension after the last dot, so "coin.png" becomes "coin"; every
	        	// asset name therefore needs a dot.
	        	int position = fileName.lastIndexOf('.');
	        	String resourceName = fileName.substring(0, position);
	        	// Each texture is requested and its reference released at once, so the loop holds
	        	// no reference beyond its own step.
	        	Texture texture = getTexture(new TextureSource(resourceName, false));
	        	release(texture);
	        }	        

	    } catch (IOException e) {
	    	// Only the folder listing can throw here, so a failed listing goes to the shared error
	    	// handler and no texture is preloaded.
	    	GameContext.errors.error(e);
	    }
	}	
}
