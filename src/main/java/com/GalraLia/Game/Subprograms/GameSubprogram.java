/*
 * Runs one level. Each update applies the menu's left and right input to the bucket, animates a
 * camera step requested through move(), and pushes progress, health, time and statistics to the
 * menu. Each update also ends the run in a lose or win state when a condition is met. Static world
 * objects are enabled or disabled by their overlap with the camera, when the subprogram is enabled
 * and when a step ends. A win outside the editor is compared with saved progress, which may be
 * saved along with the newly gained coins. Tracking events go out at start and end.
 */
package com.GalraLia.Game.Subprograms;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Time.TimeMeter;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Subprograms.Subprogram;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Common.Args.GameLoseArgs;
import com.GalraLia.Game.Common.Args.GameStartArgs;
import com.GalraLia.Game.Common.Args.GameWinArgs;
import com.GalraLia.Game.ContentState.States.GameLoseState;
import com.GalraLia.Game.ContentState.States.GameWinState;
import com.GalraLia.Game.Data.Entities.LevelProgress;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;
import com.GalraLia.Game.Menus.GameMenu;
import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Objects.Descriptions.BucketDescription;
import com.GalraLia.Game.Objects.Rope;
import com.GalraLia.Game.Objects.StaticObjectBase;
import com.GalraLia.Game.Renderable.GameCamera;
import com.GalraLia.Game.Worlds.GameWorld;
import com.GalraLia.Roots.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class GameSubprogram extends Subprogram {
	private static final long serialVersionUID = 1L;

	/**
	 * Horizontal force applied to the bucket's main body on the first update only.
	 */
	private static final float startXForce = 1000;
	/**
	 * Length of one camera step requested by move(). It is also the margin below the camera's
	 * minimum Y within which static objects are kept enabled.
	 */
	private static final float step = 5f;
	/**
	 * Step speed per unit of frame delta.
	 */
	private static final float speed = 10f;
	
	private final GameStartArgs startArgs;
	private final LevelDescription levelDescription;
	private final ArrayList<WorldObject<?, ?>> worldObjects;
	private final TimeMeter timeMeter;
	
	/**
	 * Distance still to travel in the current step; it is positive only while a step is under way.
	 */
	private float moveY;
	private boolean isFirst;
	
	/**
	 * Last minutes and seconds sent to the menu, so the menu is updated only when the shown time
	 * changes.
	 */
	private long timeMinutes;
	private long timeSeconds;
	
	private GameMenu menu;
	private GameWorld world;
	
	public GameSubprogram(GameStartArgs startArgs, LevelDescription levelDescription) {
		this.startArgs = startArgs;
		this.levelDescription = levelDescription;
		this.worldObjects = new ArrayList<>();
		this.timeMeter = new TimeMeter();
		
		this.isFirst = true;
	}
	
	@Override
	protected void onInitialized() {
		super.onInitialized();
		
		String levelName = startArgs.getLevelName();
		if (startArgs.isEditorLevel()) {
			BucketContext.tracking.editorLevelStart(levelName);
		} else {
			String activeSkill = BucketContext.skills.getActiveName();
			String passiveSkill = BucketContext.skills.getPassiveName();
			BucketContext.tracking.levelStart(levelName, activeSkill, passiveSkill);
		}
		
		menu = (GameMenu)GameContext.content.getMenu();
		world = (GameWorld)GameContext.content.getWorld();
	}
	
	@Override
	protected void onEnabled() {
		super.onEnabled();
		
		setStaticObjects();
	}
	
	@Override
	protected void onUpdate() {
		Bucket bucket = world.getBucket();
		Rope rope = world.getRope();
		GameCamera camera = world.getCamera();
		BucketDescription description = bucket.getDescription();
		IBody mainBody = bucket.getMainBody();
		
		// isFirst is only set true by the constructor, so the start force is applied once per
		// instance.
		if (isFirst) {
			mainBody.addForce(startXForce, 0);
			
			isFirst = false;
		}
		
		// Each direction gets either its move call or its end call on every update, so releasing a
		// button ends that movement on the next update.
		if (menu.leftPressed())
			bucket.moveLeft();
		else
			bucket.moveLeftEnd();
		
		if (menu.rightPressed())
			bucket.moveRight();
		else
			bucket.moveRightEnd();
		
		// The camera and the rope's first segment shift together by the same amount toward
		// negative Y.
		if (moveY > 0) {
			// With speed 10 and a delta of 0.1, each update moves 1 unit, so a step of 5 takes
			// about 5 updates.
			float currentStep = speed * GameContext.content.getDelta();
			camera.addPosition(-currentStep);
			
			IBody firstSegment = rope.getFirstSegment();
			firstSegment.addPosition(0, -currentStep);
			
			// moveY may overshoot below zero, and move() carries that remainder into the next
			// step.
			moveY -= currentStep;
			
			// Reaching or overshooting the step ends the move. The part is switched and static
			// objects are refreshed around the new camera.
			if (moveY <= 0) {
				bucket.enablePart(Bucket.fallEndState);
				setStaticObjects();
			}
		}
		
		Vector2 position = mainBody.getPosition();
		// levelProgress works out to Y minus startLevel. For example, start 100, finish 0 and Y 40
		// give max -100 and progress -60, a ratio of 0.6.
		float levelMaxProgress = levelDescription.finishLevel - levelDescription.startLevel;
		float levelProgress = levelMaxProgress - (levelDescription.finishLevel - position.getY());
		menu.setLevelProgress(levelProgress, levelMaxProgress);
		menu.setBackgroundProgress(levelProgress, levelMaxProgress);
		menu.setHealth(bucket.getHealth(), description.health);
		setTime();
		menu.setContentStatistics();
		
		// Checks run in order, so a lose (Y beyond the camera's maximum, or no health left) wins
		// over a finish in the same update.
		if (position.getY() > camera.getMaxY()) {
			processLose();
		} else if (bucket.getHealth() <= 0) {
			processLose();
		} else if (position.getY() < levelDescription.finishLevel) {
			processWin();
		}
	}

	/**
	 * Converts the meter's delta in milliseconds into whole minutes and leftover seconds. For
	 * example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds.
	 */
	private void setTime() {
		timeMeter.update();
		long millis = timeMeter.delta();
		
		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
				- TimeUnit.MINUTES.toSeconds(minutes);

		if (minutes != timeMinutes || seconds != timeSeconds) {
			timeMinutes = minutes;
			timeSeconds = seconds;
			menu.setTime(minutes, seconds);
		}
	}

	/**
	 * Enables disabled static objects that overlap the band from camera minY minus step up to
	 * maxY. It disables enabled objects lying wholly above or below that band. An object touching
	 * a band edge exactly keeps its current state.
	 */
	private void setStaticObjects() {
		GameCamera camera = world.getCamera();
		float cameraMaxY = camera.getMaxY();
		float cameraMinY = camera.getMinY() - step;
		
		// The list is reused, so it is cleared before the world fills it.
		worldObjects.clear();
		world.getObjects(worldObjects);

		for (WorldObject<?, ?> object : worldObjects) {
			if (object instanceof StaticObjectBase) {
				StaticObjectBase<?, ?> staticObject = (StaticObjectBase<?, ?>) object;
				// With camera minY 20, maxY 50 and step 5, the band is 15 to 50, so an object
				// spanning 12 to 16 is enabled.
				if (!staticObject.isEnabled() && staticObject.getMaxY() > cameraMinY
						&& staticObject.getMinY() < cameraMaxY) {
					staticObject.enable();
				}
				
				if (staticObject.isEnabled() && staticObject.getMinY() > cameraMaxY)
					staticObject.disable();
				
				if (staticObject.isEnabled() && staticObject.getMaxY() < cameraMinY)
					staticObject.disable();
			}
		}
	}

	/**
	 * Starts a step only when none is under way, so calls during a step are ignored. An overshoot
	 * of -0.2 leaves 4.8 to travel. The fall-start part is enabled here, and onUpdate switches to
	 * fall-end when the step finishes.
	 */
	public void move() {
		if (moveY <= 0) {
			world.getBucket().enablePart(Bucket.fallStartState);
			moveY += step;
		}
	}

	/**
	 * Sets the lose state first and then sends tracking, with skill names only for non-editor
	 * levels.
	 */
	private void processLose() {
		GameLoseArgs loseArgs = new GameLoseArgs(startArgs);
		BucketContext.contentState.set(new GameLoseState(loseArgs));
		
		String levelName = startArgs.getLevelName();
		if (startArgs.isEditorLevel()) {
			BucketContext.tracking.editorLevelEndLose(levelName);
		} else {
			String activeSkill = BucketContext.skills.getActiveName();
			String passiveSkill = BucketContext.skills.getPassiveName();
			BucketContext.tracking.levelEndLose(levelName, activeSkill, passiveSkill);
		}
	}
	
	private void processWin() {
		// Plays the success sound, records the result against saved progress outside the editor,
		// switches to the win state and sends the win tracking event.
		BucketContext.sounds.play(R.raw.success);
		
		String levelName = startArgs.getLevelName();
		int maxCoins = world.getMaxCoins();
		int coins = world.getCoins();
		// These stay zero for editor levels and for levels with no saved progress.
		int bestPrevCoins = 0;
		long bestPrevTimeMillis = 0;
		
		long timeMillis = timeMeter.delta();
		
		if (!startArgs.isEditorLevel()) {
			LevelProgress prevProgress = BucketContext.data.getLevelProgress(levelName);
			if (prevProgress != null) {
				bestPrevCoins = prevProgress.coins;
				bestPrevTimeMillis = prevProgress.timeMillis;
			}
			
			// More coins always counts as better. Equal coins count only with a faster time, or
			// when the saved time is zero. Saved 3 coins in 60000 ms: 3 in 55000 ms saves without
			// awarding coins, and 4 coins saves and awards 1.
			boolean isBetterResult = coins > bestPrevCoins;
			boolean isFirstNoScoreResult = coins == bestPrevCoins 
					&& (bestPrevTimeMillis == 0 || timeMillis < bestPrevTimeMillis);
			
			if (isBetterResult) {
				BucketContext.data.saveLevelProgress(levelName, new LevelProgress(coins, timeMillis));
				// Only the gain over the saved best is awarded, so replaying for the same count
				// adds no coins.
				BucketContext.skills.addCoins(coins - bestPrevCoins);
			} else if (isFirstNoScoreResult) {
				BucketContext.data.saveLevelProgress(levelName, new LevelProgress(coins, timeMillis));
			}
		}
		
		// Win args carry the previous best coins and time, both zero for editor levels or when
		// nothing was saved.
		GameWinArgs winArgs = new GameWinArgs(startArgs, maxCoins, 
				coins, bestPrevCoins,
				timeMillis, bestPrevTimeMillis);
		BucketContext.contentState.set(new GameWinState(winArgs));
		
		if (startArgs.isEditorLevel()) {
			BucketContext.tracking.editorLevelEndWin(levelName, coins);
		} else {
			String activeSkill = BucketContext.skills.getActiveName();
			String passiveSkill = BucketContext.skills.getPassiveName();
			BucketContext.tracking.levelEndWin(levelName, coins, activeSkill, passiveSkill);
		}
	}
}
