/*
 * Builds the in-game HUD: background, health bar, timer, menu button, level progress bar, four
 * control buttons, skill button and damage feedback. The up, down and skill buttons act on the
 * current GameWorld from their click handlers. The left and right buttons have no handlers; their
 * pressed state is read through leftPressed and rightPressed. onEnabled subscribes to bucket
 * events so the damage flash and the skill button follow the bucket's state. The setters push
 * time, health and progress values into controls that exist only after onInitialized has run. The
 * menu button and the back key return to MainState.
 */
package com.GalraLia.Game.Menus;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Common.Runnables.RunnableNoExceptT;
import com.GalraLia.Base.Menus.BaseMenu;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Menus.Controls.ImageButton;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLLabelProvider;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Providers.LabelAlignType;
import com.GalraLia.Base.Renderable.GL.GLLabel;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Renderable.Screen;
import com.GalraLia.Base.Renderable.ScreenAlign;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.ContentState.States.MainState;
import com.GalraLia.Game.Menus.Controls.GameSkillButton;
import com.GalraLia.Game.Menus.Controls.HealthProgressBar;
import com.GalraLia.Game.Menus.Controls.LevelProgressBar;
import com.GalraLia.Game.Menus.Parts.DamageFeedbackPart;
import com.GalraLia.Game.Menus.Parts.GameBackgroundPart;
import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Worlds.GameWorld;
import com.GalraLia.Roots.R;

import java.util.Locale;

public class GameMenu extends BaseMenu {
	private static final long serialVersionUID = 1L;

	private GameBackgroundPart backgroundPart;
	private DamageFeedbackPart damageFeedbackPart;
	private GLLabelProvider time;
	private HealthProgressBar healthProgressBar;
	private LevelProgressBar levelProgressBar;
	private GLLabelProvider contentStatistics;
	private GameSkillButton skillButton;
	/**
	 * These four are package-private, unlike the other fields; left and right are read by
	 * leftPressed and rightPressed instead of through click handlers.
	 */
	ImageButton leftBtn;
	ImageButton rightBtn;
	ImageButton upBtn;
	ImageButton downBtn;

	@Override
	protected void onInitialized() {
		super.onInitialized();

		Screen screen = BucketContext.renderer.getScreen();

		add(backgroundPart = new GameBackgroundPart());

		healthProgressBar = new HealthProgressBar();
		healthProgressBar.setSize(407.0f, 60.0f);
		// Layout points go through screen.convert with an alignment: the health bar and the left
		// and right buttons use centerLeft, the timer, menu and up and down buttons use
		// centerRight.
		healthProgressBar.setPosition(screen.convert(243.5f, 870.0f, ScreenAlign.centerLeft));
		healthProgressBar.setProgressShift(56.0f, 0.0f);
		healthProgressBar.setProgressSize(340.0f, 33.0f);
		healthProgressBar.setBackWidth(8.0f);
		healthProgressBar.setFrontWidth(16.0f);
		healthProgressBar.setSpriteZIndex(0.5f);
		add(healthProgressBar);

		GLSpriteProvider timeImg = new GLSpriteProvider("time");
		timeImg.setSize(42.0f, 51.0f);
		timeImg.setPosition(screen.convert(360.0f, 870.0f, ScreenAlign.centerRight));
		timeImg.setZIndex(0.5f);
		bind(new GLSprite(ViewDescription.menuRenderType, timeImg));

		// A Dynamic mesh because setTime replaces the text; the initial "0:00" has the same shape
		// that setTime produces.
		this.time = new GLLabelProvider("0:00", 70, MeshMode.Dynamic);
		this.time.setPosition(screen.convert(320.0f, 870.0f, ScreenAlign.centerRight));
		this.time.setAlign(LabelAlignType.centerLeft);
		this.time.setZIndex(0.5f);
		this.time.setColorCoefficients(Colors.gray);
		bind(new GLLabel("arial96", time));

		ImageButton menuBtn = new ImageButton("menuBtn", "pressedMenuBtn");
		menuBtn.setSize(200.0f, 100.0f);
		menuBtn.setSpriteSize(77.0f, 61.0f);
		menuBtn.setPosition(screen.convert(120.0f, 870.0f, ScreenAlign.centerRight));
		menuBtn.setSpritePosition(screen.convert(120.0f, 870.0f, ScreenAlign.centerRight));
		menuBtn.setSpriteZIndex(0.5f);
		menuBtn.setSound(R.raw.button);
		menuBtn.onClick.add(new RunnableNoExcept("GameMenu.menuBtn") {
			@Override
			public void onRun() throws Exception {
				BucketContext.contentState.set(new MainState());
			}
		});
		add(menuBtn);

		levelProgressBar = new LevelProgressBar();
		levelProgressBar.setHeight(542.0f);
		levelProgressBar.setPosition(screen.convert(60.0f, 450.0f, ScreenAlign.centerRight));
		levelProgressBar.setLineWidth(4.0f);
		levelProgressBar.setMiddlePointSize(26.0f);
		levelProgressBar.setPointSize(16.0f);
		levelProgressBar.setSpriteZIndex(0.5f);
		add(levelProgressBar);

		leftBtn = new ImageButton("gameBtn", "pressedGameBtn");
		leftBtn.setSize(410.0f, 467.0f);
		leftBtn.setSpriteSize(109.0f, 267.0f);
		leftBtn.setPosition(screen.convert(205.0f, 37.5f, ScreenAlign.centerLeft));
		// The touch area (410 by 467) is much larger than the sprite (109 by 267), and the sprite
		// is offset within it.
		leftBtn.setSpritePosition(screen.convert(90.0f, -62.5f, ScreenAlign.centerLeft));
		leftBtn.setSpriteZIndex(0.5f);
		add(leftBtn);

		rightBtn = new ImageButton("gameBtn", "pressedGameBtn");
		rightBtn.setSize(410.0f, 467.0f);
		rightBtn.setSpriteSize(109.0f, 267.0f);
		rightBtn.setPosition(screen.convert(205.0f, -429.5f, ScreenAlign.centerLeft));
		rightBtn.setSpritePosition(screen.convert(90.0f, -329.5f, ScreenAlign.centerLeft));
		rightBtn.setSpriteZIndex(0.5f);
		// Reuses the left button's images rotated by 180 degrees; the down button does the same
		// with the up button's images.
		rightBtn.setSpriteAngle(180.0f);
		add(rightBtn);

		upBtn = new ImageButton("gameUpDownBtn", "pressedGameUpDownBtn");
		upBtn.setSize(444.0f, 444.0f);
		upBtn.setSpriteSize(144.0f, 144.0f);
		upBtn.setPosition(screen.convert(222.0f, 50.0f, ScreenAlign.centerRight));
		upBtn.setSpritePosition(screen.convert(100.0f, 0.0f, ScreenAlign.centerRight));
		upBtn.setSpriteZIndex(0.5f);
		upBtn.onClick.add(new RunnableNoExcept("GameMenu.upBtn") {
			@Override
			public void onRun() throws Exception {
				// The current world is cast to GameWorld, so this menu expects to be shown only
				// while a GameWorld is loaded.
				GameWorld world = (GameWorld)BucketContext.content.getWorld();
				world.up();
			}
		});
		add(upBtn);

		downBtn = new ImageButton("gameUpDownBtn", "pressedGameUpDownBtn");
		downBtn.setSize(444.0f, 444.0f);
		downBtn.setSpriteSize(144.0f, 144.0f);
		downBtn.setPosition(screen.convert(222.0f, -450.0f, ScreenAlign.centerRight));
		downBtn.setSpritePosition(screen.convert(100.0f, -400.0f, ScreenAlign.centerRight));
		downBtn.setSpriteZIndex(0.5f);
		downBtn.setSpriteAngle(180.0f);
		downBtn.onClick.add(new RunnableNoExcept("GameMenu.downBtn") {
			@Override
			public void onRun() throws Exception {
				GameWorld world = (GameWorld)BucketContext.content.getWorld();
				world.down();
			}
		});
		add(downBtn);

		skillButton = new GameSkillButton(BucketContext.skills.getActiveName());
		// Unlike the other controls, the skill button is placed with raw coordinates, not through
		// screen.convert.
		skillButton.setPosition(400.0f, -820.0f);
		skillButton.setVisualPosition(400.0f, -820.0f);
		skillButton.setVisualZIndex(0.8f);
		skillButton.onClick.add(new RunnableNoExcept("GameMenu.skillButton") {
			@Override
			protected void onRun() throws Exception {
				GameWorld world = (GameWorld)BucketContext.content.getWorld();
				final Bucket bucket = world.getBucket();

				// The skill fires only when an activator exists and no skill is already active, so
				// taps during an active skill do nothing. The button is then disabled, and the
				// onActivatorsChanged handler re-enables it.
				if(bucket.isActivatorExist() && !bucket.isSkillActive()) {
					BucketContext.sounds.play(R.raw.skill_activate);

					bucket.activate();

					skillButton.setActive(false);
				}
			}
		});
		add(skillButton);

		// Added last among the controls.
		this.add(damageFeedbackPart = new DamageFeedbackPart());
	}

	@Override
	protected void onEnabled() {
		super.onEnabled();

		// The bucket is captured when the menu is enabled, and handlers are registered on each
		// enable.
		GameWorld world = (GameWorld)BucketContext.content.getWorld();
		final Bucket bucket = world.getBucket();

		bucket.onHealthDecreased.add(new RunnableNoExceptT<Float>("GameMenu.bucket.onHealthDecreased") {
			@Override
			protected void onRun(Float value) throws Exception {
				// Health is checked after the decrease, so a hit that brings health to zero or
				// below shows no damage flash.
				if(bucket.getHealth() > 0.0f) {
					damageFeedbackPart.showDamage();
				}
			}
		});

		bucket.onActivatorsChanged.add(new RunnableNoExcept("GameMenu.bucket.onActivatorsChanged") {
			@Override
			protected void onRun() throws Exception {
				// The button's availability follows isActivatorExist each time the activators
				// change.
				skillButton.setActive(bucket.isActivatorExist());
			}
		});
	}

	public void setTime(long minutes, long seconds) {
		// Locale.US keeps the digits ASCII, and %02d pads the seconds, so (2, 5) gives "2:05" and
		// (12, 7) gives "12:07"; minutes are not padded.
		time.setValue(String.format(Locale.US, "%d:%02d", minutes, seconds));
	}

	public void setHealth(float current, float max) {
		// The maximum is set before the progress, so the new value is measured against the updated
		// maximum.
		healthProgressBar.setMaxProgress(max);
		healthProgressBar.setProgress(current);
	}

	public void setLevelProgress(float current, float max) {
		levelProgressBar.setMaxProgress(max);
		levelProgressBar.setProgress(current);
	}

	public void setBackgroundProgress(float current, float max) {
		// The bar gets a ratio, for example 30 / 120 = 0.25; with float division, a max of zero
		// yields Infinity or NaN.
		backgroundPart.setProgress(current / max);
	}

	public void setContentStatistics() {
	}

    /**
     * Returns the button's getState value, which callers poll because left and right have no click
     * handlers.
     */
    public boolean leftPressed() {
        return leftBtn.getState();
    }

    public boolean rightPressed() {
        return rightBtn.getState();
    }

	@Override
	protected void backPressed() {
		BucketContext.contentState.set(new MainState());
	}
}
