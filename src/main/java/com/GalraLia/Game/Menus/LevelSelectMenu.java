/*
 * Shows one page of a 4 by 4 level grid with navigation to the main menu and to adjacent pages.
 * Initialization builds the static parts and binds a one-shot Subprogram that, on the first
 * update, loads the level list, builds the page's cells and adds the page buttons. Each cell is
 * either a clickable LevelButton (first level, played levels, the current level) or a gray locked
 * tile. Every navigation sets a new state on BucketContext.contentState, and ads are shown while
 * the menu is initialized.
 */
package com.GalraLia.Game.Menus;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Menus.BaseMenu;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Menus.Controls.ImageButton;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLFigureProvider;
import com.GalraLia.Base.Providers.GLLabelProvider;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLFigure;
import com.GalraLia.Base.Renderable.GL.GLLabel;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Resources.Entities.ContentNames;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Sources.ContentSource;
import com.GalraLia.Base.Resources.Sources.FigureMode;
import com.GalraLia.Base.Subprograms.Subprogram;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Common.Args.GameStartArgs;
import com.GalraLia.Game.Common.Args.LevelSelectArgs;
import com.GalraLia.Game.ContentState.States.GameState;
import com.GalraLia.Game.ContentState.States.LevelSelectState;
import com.GalraLia.Game.ContentState.States.MainState;
import com.GalraLia.Game.Data.Entities.LevelProgress;
import com.GalraLia.Game.Menus.Controls.LevelButton;
import com.GalraLia.Roots.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LevelSelectMenu extends BaseMenu
{
	/**
	 * levelsPerPage (16) drives both the slicing of levels into pages and the page count.
	 */
	private static final int heightLevels = 4;
	private static final int widthLevels = 4;
	private static final int levelsPerPage = heightLevels * widthLevels;
	
	/**
	 * Carries the 1-based page number to show.
	 */
	private final LevelSelectArgs args;
	
	public LevelSelectMenu(LevelSelectArgs args)
	{
		this.args = args;
	}
	
	@Override
	protected void onInitialized()
	{
		super.onInitialized();
		
		// Paired with ads.hide in onUninitialized.
		BucketContext.ads.show();
		
		GLSpriteProvider background = new GLSpriteProvider("background");
		background.setSize(1280, 1920);
		background.setZIndex(-1);
		bind(new GLSprite(ViewDescription.menuRenderType, background));
		
		ImageButton menuBtn = new ImageButton("menuBtn", "pressedMenuBtn");
		menuBtn.setSize(200, 100);
		menuBtn.setSpriteSize(77, 61);
		menuBtn.setPosition(420, 870);
		menuBtn.setSpritePosition(420, 870);
		menuBtn.setSpriteZIndex(.5f);
		menuBtn.setSound(R.raw.button);
		menuBtn.onClick.add(new RunnableNoExcept("LevelSelectMenu.menuBtn")
		{
			@Override
			public void onRun() throws Exception
			{
				BucketContext.contentState.set(new MainState());
			}
		});
		add(menuBtn);
		
		GLSpriteProvider smallCoin = new GLSpriteProvider("rootCircleSmall");
		smallCoin.setSize(85, 85);
		smallCoin.setPosition(0, 790);
		bind(new GLSprite(ViewDescription.menuRenderType, smallCoin));
		
		String selectLevelCaption = GameContext.localization.get(R.string.levelSelectMenuSelectLevelLabel);
		GLLabelProvider selectLevelLabel = new GLLabelProvider(selectLevelCaption, 60, MeshMode.Static);
		selectLevelLabel.setPosition(0, 680);
		bind(new GLLabel("arial48", selectLevelLabel));
		
		// Runs once: builds the level grid on the first update and then unbinds itself, so level
		// content is loaded after initialization rather than during it.
		bind(new Subprogram()
		{
			@Override
			protected void onUpdate()
			{
				delayInitialize();
				unbind();
			}
		});
	}
	
	private void delayInitialize()
	{
		ContentNames levels = BucketContext.resources.getContent(new ContentSource("levels"));
		final int pages = getPages(levels);
		
		// Pages are 1-based, so page 1 covers level indices 0 to 15.
		buildLevels(args.page, levels.names);
		
		// The previous button reuses the next-button sprite turned 180 degrees; both buttons
		// switch to a new LevelSelectState with the page shifted by one instead of rebuilding this
		// menu.
		if (args.page > 1)
		{
			ImageButton prevPageBtn = new ImageButton("nextBtn", "pressedNextBtn");
			prevPageBtn.setPosition(-380, -650);
			prevPageBtn.setSpritePosition(-380, -650);
			prevPageBtn.setSize(100, 200);
			prevPageBtn.setSpriteSize(62, 98);
			prevPageBtn.setSpriteAngle(180);
			prevPageBtn.setSound(R.raw.button);
			prevPageBtn.onClick.add(new RunnableNoExcept("LevelSelectMenu.prevPageBtn")
			{
				@Override
				public void onRun() throws Exception
				{
					LevelSelectArgs args = new LevelSelectArgs(LevelSelectMenu.this.args.page - 1);
					BucketContext.contentState.set(new LevelSelectState(args));
				}
			});
			add(prevPageBtn);
		}
		
		// With no levels, pages is 0 and no next button is added.
		if (args.page < pages)
		{
			ImageButton nextPageBtn = new ImageButton("nextBtn", "pressedNextBtn");
			nextPageBtn.setPosition(380, -650);
			nextPageBtn.setSpritePosition(380, -650);
			nextPageBtn.setSize(100, 200);
			nextPageBtn.setSpriteSize(62, 98);
			nextPageBtn.setSound(R.raw.button);
			nextPageBtn.onClick.add(new RunnableNoExcept("LevelSelectMenu.nextPageBtn")
			{
				@Override
				public void onRun() throws Exception
				{
					LevelSelectArgs args = new LevelSelectArgs(LevelSelectMenu.this.args.page + 1);
					BucketContext.contentState.set(new LevelSelectState(args));
				}
			});
			add(nextPageBtn);
		}
	}
	
	private void buildLevels(final int page, final ArrayList<String> levels)
	{
		boolean isCurrentLevel;
		boolean isNoviceLevel;
		// Progress is keyed by level name; a missing entry counts as unplayed, and a null map
		// makes every level unplayed.
		final HashMap<String, LevelProgress> progresses = BucketContext.data.getLevelsProgress(levels);
		
		final int allSize = levels.size();
		// Example with 37 levels on page 3: minLevel 32, maxLevel 32 + min(5, 16) = 37, so indices
		// 32 to 36 fill five cells; a page past the end gives a negative remainder and an empty
		// loop.
		final int minLevel = (page - 1) * levelsPerPage;
		final int maxLevel = minLevel + Math.min(allSize - minLevel, levelsPerPage);
		for (int levelIndex = minLevel; levelIndex < maxLevel; ++levelIndex)
		{
			// Row-major cell.
			final int x = (levelIndex - minLevel) % widthLevels;
			final int y = (levelIndex - minLevel) / widthLevels;
			// the first level is always available
			isNoviceLevel =	levelIndex == 0;
			// Index 1 treats its predecessor as reachable without needing progress for it.
			final boolean prevIsNoviceLevel = levelIndex - 1 == 0;
			final String levelName = levels.get(levelIndex);
			final String prevLevelName = levelIndex > 0 ? levels.get(levelIndex - 1) : null;
			LevelProgress progress = (progresses != null) ? progresses.get(levelName) : null;
			// For index 0 the previous name is null, so this lookup finds nothing; isNoviceLevel
			// covers that index anyway.
			LevelProgress prevProgress = (progresses != null) ? progresses.get(prevLevelName) : null;
			// With progress only for levels 0 to 2, index 3 is current (predecessor played, itself
			// unplayed) and index 4 is locked.
			isCurrentLevel = ((prevIsNoviceLevel || prevProgress != null) && progress == null && !isNoviceLevel);
			// Columns land at -360, -120, 120, 360 and rows at 450, 175, -100, -375; index 5 on
			// page 1 gives x 1, y 1, so (-120, 175).
			final float xPos = x * 240 - 360;
			final float yPos = y * -275 + 450;
			
			if (isCurrentLevel || progress != null || isNoviceLevel)
			{
				final int coins = progress == null ? 0 : progress.coins;
				// The shown number is 1-based; unplayed levels show 0 coins.
				final LevelButton levelBtn = new LevelButton(levelIndex + 1, coins);
				levelBtn.setPosition(xPos, yPos);
				levelBtn.setVisualPosition(xPos, yPos);
				levelBtn.setSize(200, 200);
				// Yellow marks the current level and blue all other clickable ones.
				levelBtn.setCornerColor(isCurrentLevel ? Colors.yellow : Colors.blue);
				levelBtn.setClickedCornerColor(isCurrentLevel ? Colors.yellow : Colors.blue);
				levelBtn.setClickedFillColor(isCurrentLevel ? Colors.lightYellow : Colors.lightBlue);
				levelBtn.setSound(R.raw.button);
				levelBtn.onClick.add(new RunnableNoExcept("LevelSelectMenu.levelBtn" + Integer.toString(levelIndex + 1))
				{
					@Override
					public void onRun() throws Exception
					{
						GameStartArgs startArgs = new GameStartArgs(levelName, false);
						BucketContext.contentState.set(new GameState(startArgs));
					}
				});
				add(levelBtn);
			}
			else
			{
				// Locked tile: a dark fill at z 0 beneath a gray outline and gray circle at z .1.
				GLFigureProvider background = new GLFigureProvider("squareButton", FigureMode.Fill);
				background.setPosition(xPos, yPos);
				background.setColorCoefficients(Colors.lightBlack);
				background.setZIndex(0);
				bind(new GLFigure(ViewDescription.menuRenderType, background));
				
				GLFigureProvider line = new GLFigureProvider("squareButton", FigureMode.Line);
				line.setPosition(xPos, yPos);
				line.setColorCoefficients(Colors.gray);
				line.setZIndex(.1f);
				line.setChain(true);
				line.setThickness(2);
				bind(new GLFigure(ViewDescription.menuRenderType, line));
				
				GLSpriteProvider img = new GLSpriteProvider("rootCircleGray");
				img.setPosition(xPos, yPos);
				img.setZIndex(.1f);
				img.setSize(123, 123);
				bind(new GLSprite(ViewDescription.menuRenderType, img));
			}
		}
	}
	
	@Override
	protected void onUninitialized()
	{
		super.onUninitialized();
		BucketContext.ads.hide();
	}
	
	private static int getPages(ContentNames levels)
	{
		// Ceiling division: 37 levels give 2 full pages plus a remainder of 5, so 3 pages.
		int allSize = levels.names.size();
		int count = allSize / levelsPerPage;
		if (allSize % levelsPerPage > 0)
			++count;
		return count;
	}
	
	@Override
	protected void backPressed()
	{
		// Back goes to the main menu, the same target as the menu button.
		BucketContext.contentState.set(new MainState());
	}
}
