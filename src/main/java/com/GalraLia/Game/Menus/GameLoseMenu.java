/*
 * Builds the screen shown after a lost game. It draws a dimmed three-piece background, a particle
 * layer, a framed popup with a lose image and a localized caption, and two buttons. Ads are shown
 * when the menu initializes and hidden when it uninitializes. The menu button and the back key
 * both switch the content state to a MainState. The retry button switches to a new GameState built
 * from the previous run's start arguments.
 */
package com.GalraLia.Game.Menus;

import com.GalraLia.Base.Common.Math.Rectangle;
import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Menus.BaseMenu;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Menus.Controls.ImageFigureButton;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLFigureProvider;
import com.GalraLia.Base.Providers.GLLabelProvider;
import com.GalraLia.Base.Providers.GLParticlesProvider;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLFigure;
import com.GalraLia.Base.Renderable.GL.GLLabel;
import com.GalraLia.Base.Renderable.GL.GLRegionParticles;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Sources.FigureMode;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Common.Args.GameLoseArgs;
import com.GalraLia.Game.ContentState.States.GameState;
import com.GalraLia.Game.ContentState.States.MainState;
import com.GalraLia.Roots.R;

public class GameLoseMenu extends BaseMenu {

	/**
	 * Only the retry handler reads this, and it reads prevStartArgs at click time, not at
	 * construction.
	 */
	private final GameLoseArgs args;

	public GameLoseMenu(GameLoseArgs args) {
		this.args = args;
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();

		// Paired with ads.hide in onUninitialized, so the ad is shown only while this menu is
		// initialized.
		BucketContext.ads.show();

		// One coefficient object is shared by the three background sprites, so they all get the
		// same tint.
		Vector3 backgroundColorCoeff = new Vector3(0.5f, 0.33f, 0.5f, 1.0f);

		GLSpriteProvider topBackground = new GLSpriteProvider("gameBackgroundTop");
		topBackground.setPosition(0.0f, 454.5f);
		// The z indices run from -0.91 up to 0.2 and interleave the layers: top background -0.91,
		// particles -0.9, middle -0.89, bottom -0.88, popup frame 0, image and caption 0.1, button
		// visuals 0.2.
		topBackground.setZIndex(-0.91f);
		topBackground.setColorCoefficients(backgroundColorCoeff);
		bind(new GLSprite(ViewDescription.menuRenderType, topBackground));

		GLParticlesProvider particlesBackground = new GLParticlesProvider();
		particlesBackground.setPosition(0.0f, 700.0f);
		particlesBackground.setZIndex(-0.9f);
		particlesBackground.setColorCoefficients(Colors.purple);

		// The particle rectangle spans from -540 to 540 and from -260 to 260, so it is 1080 by 520
		// units; 15 points are drawn with sizes between 15 and 20.
		bind(new GLRegionParticles("particle3", 3, particlesBackground)
				.setRectangle(new Rectangle(
						new Vector2(-540.0f, -260.0f),
						new Vector2(540.0f, 260.0f))
				)
				.setPointSize(15.0f, 20.0f)
				.setCount(15)
				.setUpdateTimeout(1000.0f)
		);

		GLSpriteProvider middleBackground = new GLSpriteProvider("gameBackgroundMiddle");
		middleBackground.setPosition(0.0f, 85.0f);
		middleBackground.setZIndex(-0.89f);
		middleBackground.setColorCoefficients(backgroundColorCoeff);
		bind(new GLSprite(ViewDescription.menuRenderType, middleBackground));

		GLSpriteProvider bottomBackground = new GLSpriteProvider("gameBackgroundBottom");
		bottomBackground.setPosition(0.0f, -456.0f);
		bottomBackground.setZIndex(-0.88f);
		bottomBackground.setColorCoefficients(backgroundColorCoeff);
		bind(new GLSprite(ViewDescription.menuRenderType, bottomBackground));

		GLFigureProvider backgroundCornerPopup = new GLFigureProvider("loseMenuBackground", FigureMode.Line);
		backgroundCornerPopup.setChain(true);
		backgroundCornerPopup.setThickness(4.0f);
		backgroundCornerPopup.setColorCoefficients(Colors.lightGray);
		backgroundCornerPopup.setZIndex(0.0f);
		bind(new GLFigure(ViewDescription.menuRenderType, backgroundCornerPopup));

		GLSpriteProvider loseImage = new GLSpriteProvider("popupLose");
		loseImage.setSize(650.0f, 210.0f);
		loseImage.setZIndex(0.1f);
		loseImage.setPosition(0.0f, 365.0f);
		bind(new GLSprite(ViewDescription.menuRenderType, loseImage));

		String loseCaption = GameContext.localization.get(R.string.gameLoseMenuMissedLabel);
		// The caption uses a Static mesh because its text is set once, while GameMenu's timer
		// label uses Dynamic because its text is replaced.
		GLLabelProvider loseLabel = new GLLabelProvider(loseCaption, 100, MeshMode.Static);
		loseLabel.setPosition(0.0f, 155.0f);
		loseLabel.setColorCoefficients(Colors.gray);
		loseLabel.setZIndex(0.1f);
		bind(new GLLabel("arial96", loseLabel));

		ImageFigureButton menu = new ImageFigureButton("squareButton", "menuBtn", "pressedMenuBtn");
		// The hit area and the drawn figure get the same coordinates so they line up, and the two
		// buttons mirror each other at x = -235 and x = 235.
		menu.setPosition(-235.0f, -95.0f);
		menu.setVisualPosition(-235.0f, -95.0f);
		menu.setSize(200.0f, 200.0f);
		menu.setSpriteSize(113.0f, 89.0f);
		menu.setVisualZIndex(0.2f);
		menu.setSound(R.raw.button);
		menu.onClick.add(new RunnableNoExcept("GameLoseMenu.menu") {
			@Override
			public void onRun() throws Exception {
				BucketContext.contentState.set(new MainState());
			}
		});
		add(menu);

		ImageFigureButton repeat = new ImageFigureButton("squareButton", "retryBtn", "pressedRetryBtn");
		repeat.setPosition(235.0f, -95.0f);
		repeat.setVisualPosition(235.0f, -95.0f);
		repeat.setSize(200.0f, 200.0f);
		repeat.setSpriteSize(200.0f, 200.0f);
		repeat.setVisualZIndex(0.2f);
		repeat.setSound(R.raw.button);
		repeat.onClick.add(new RunnableNoExcept("GameLoseMenu.repeat") {
			@Override
			public void onRun() throws Exception {
				// Each click builds a fresh GameState from the stored prevStartArgs, so repeated
				// retries all restart with the same arguments.
				BucketContext.contentState.set(new GameState(args.prevStartArgs));
			}
		});
		add(repeat);
	}

	@Override
	protected void onUninitialized() {
		super.onUninitialized();

		BucketContext.ads.hide();
	}

	@Override
	protected void backPressed() {
		// The back key does the same as the menu button.
		BucketContext.contentState.set(new MainState());
	}
}
