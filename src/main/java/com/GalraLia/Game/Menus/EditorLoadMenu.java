/*
 * The player's saved editor levels are listed eight per page, and one of them is selected. The
 * action buttons then edit, play, publish, delete or export the selection, import levels from
 * files, or create a new level. onInitialized places the background, hint and menu button at once,
 * and a one-shot subprogram builds the level slots and action buttons on the first update. Three
 * pieces of state are shared by every handler: the levels list, which remove and fromFiles change
 * in place, the page index and the current selection. After any change, refresh brings the
 * selection, slot labels, highlights and paging buttons back in line.
 */
package com.GalraLia.Game.Menus;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Common.Runnables.RunnableNoExceptT;
import com.GalraLia.Base.IEngineObject;
import com.GalraLia.Base.Menus.BaseMenu;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Menus.Controls.ImageButton;
import com.GalraLia.Base.Menus.Controls.NamedFigureButton;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Subprograms.Subprogram;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Common.Args.EditorStartArgs;
import com.GalraLia.Game.Common.Args.GameStartArgs;
import com.GalraLia.Game.ContentState.States.EditorState;
import com.GalraLia.Game.ContentState.States.GameState;
import com.GalraLia.Game.ContentState.States.MainState;
import com.GalraLia.Game.EditorPublish.Commands.AddLevelCommand;
import com.GalraLia.Game.EditorPublish.User;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;
import com.GalraLia.Game.Menus.Controls.Hint;
import com.GalraLia.Roots.R;

import java.util.ArrayList;
import java.util.List;

public class EditorLoadMenu extends BaseMenu {
	/**
	 * This list comes from the caller and is changed in place; its order decides which page and
	 * slot each level lands on.
	 */
	private final List<String> levels;
	/**
	 * There are always levelsCount buttons, and they are reused on every page: slot i shows
	 * levels[page * levelsCount + i].
	 */
	private final ArrayList<NamedFigureButton> levelButtons;
	/**
	 * A zero-based page index. It has no bounds check of its own; refresh disables the paging
	 * buttons at either end, and remove steps it back when the last page empties.
	 */
	private int page;
	private ImageButton nextPageBtn;
	private ImageButton prevPageBtn;
	/**
	 * The selected level name, null until the first refresh and right after a delete. edit, game,
	 * publish and toFile do nothing while it is null.
	 */
	private String currentLevel;
	/**
	 * A single hint shows publish results; changing page hides it.
	 */
	private Hint hint;

	
	private static final int levelsCount = 8;
	/**
	 * Slot i is placed at y = levelStart + i * levelShift, so slot 7 lands at 735 - 770 = -35,
	 * above the first action row at -200.
	 */
	private static final float levelStart = 735;
	private static final float levelShift = -110;

	/**
	 * The list is not copied, so later removals and imports also show in the caller's list.
	 */
	public EditorLoadMenu(List<String> levels) {
		this.levels = levels;
		levelButtons = new ArrayList<>();
		page = 0;
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();

		BucketContext.tracking.editorLoadWindowOpened();
		
		GLSpriteProvider background = new GLSpriteProvider("background");
		background.setSize(1280, 1920);
		background.setZIndex(-1);
		bind(new GLSprite(ViewDescription.menuRenderType, background));

		hint = new Hint();
		hint.setPosition(0, 300);
		hint.setZIndex(0.8f);
		// The hint stays hidden until a publish callback fills it in and calls show.
		hint.setVisible(false);
		hint.setFillColor(Colors.fullBlack);
		hint.setLineColor(Colors.blue);
		hint.setLabelColor(Colors.white);
		add(hint);

		ImageButton menuBtn = new ImageButton("menuBtn", "pressedMenuBtn");
		menuBtn.setSize(200, 100);
		menuBtn.setSpriteSize(77, 61);
		menuBtn.setPosition(420, 870);
		menuBtn.setSpritePosition(420, 870);
		menuBtn.setSpriteZIndex(0.5f);
		menuBtn.setSound(R.raw.button);
		menuBtn.onClick.add(new RunnableNoExcept("EditorLoadMenu.menuBtn") {
			public void onRun() throws Exception {
				BucketContext.contentState.set(new MainState());
			}
		});
		add(menuBtn);

		// Builds the remaining controls on the first update, then removes itself
		Subprogram delayedInitializer = new Subprogram() {
			protected void onUpdate() {
				delayInitialize();
				refresh();
				unbind();
			}
		};
		bind(delayedInitializer);
	}

	/**
	 * Each slot handler captures its buttonIndex and looks up the name when clicked, not when
	 * built. A click therefore follows the current page, and a slot past the end of the list,
	 * whose name is null, is ignored.
	 */
	private void delayInitialize() {
		for (int i = 0; i < levelsCount; i++) {
			int buttonIndex = i;
			// For example, i = 3 gives 735 + 3 * -110 = 405.
			float y = levelStart + i * levelShift;
			String levelName = getLevelName(buttonIndex);
			// On a short list the label can be null; the refresh that follows disables such slots.
			NamedFigureButton levelBtn = new NamedFigureButton(levelName, "largeButton2");
			levelBtn.setSize(650, 90);
			levelBtn.setPosition(0, y);
			levelBtn.setVisualPosition(0, y);
			levelBtn.setVisualZIndex(0.5f);
			levelBtn.setSound(R.raw.button);
			levelBtn.onClick.add(new RunnableNoExcept("EditorLoadMenu.levelBtn") {
				public void onRun() throws Exception {
					String levelName = getLevelName(buttonIndex);
					if (levelName != null) {
						currentLevel = levelName;
						refresh();
					}
				}
			});
			levelButtons.add(levelBtn);
			add(levelBtn);
		}

		// The action buttons form a grid of two columns at x = ±225, with rows at y = -200, -340,
		// -480 and -620, spaced 140 apart for 110-high buttons.
		NamedFigureButton createBtn = new NamedFigureButton(R.string.editorLoadMenuCreateBtn, "middleButton");
		createBtn.setSize(380, 110);
		createBtn.setPosition(-225, -200);
		createBtn.setVisualPosition(-225, -200);
		createBtn.setVisualZIndex(0.5f);
		createBtn.setSound(R.raw.button);
		createBtn.onClick.add(new RunnableNoExcept("EditorLoadMenu.createBtn") {
			public void onRun() throws Exception {
				BucketContext.contentState.set(new EditorState(null));
			}
		});
		add(createBtn);

		NamedFigureButton editBtn = new NamedFigureButton(R.string.editorLoadMenuEditBtn, "middleButton");
		editBtn.setSize(380, 110);
		editBtn.setPosition(225, -200);
		editBtn.setVisualPosition(225, -200);
		editBtn.setVisualZIndex(0.5f);
		editBtn.setSound(R.raw.button);
		editBtn.onClick.add(new RunnableNoExcept("EditorLoadMenu.editBtn") {
			public void onRun() throws Exception {
				edit();
			}
		});
		add(editBtn);

		NamedFigureButton gameBtn = new NamedFigureButton(R.string.editorLoadMenuGameBtn, "middleButton");
		gameBtn.setSize(380, 110);
		gameBtn.setPosition(-225, -340);
		gameBtn.setVisualPosition(-225, -340);
		gameBtn.setVisualZIndex(0.5f);
		gameBtn.setSound(R.raw.button);
		gameBtn.onClick.add(new RunnableNoExcept("EditorLoadMenu.gameBtn") {
			public void onRun() throws Exception {
				game();
			}
		});
		add(gameBtn);

		NamedFigureButton publishBtn = new NamedFigureButton(R.string.editorLoadMenuPublishBtn, "middleButton");
		publishBtn.setSize(380, 110);
		publishBtn.setPosition(225, -340);
		publishBtn.setVisualPosition(225, -340);
		publishBtn.setVisualZIndex(0.5f);
		publishBtn.setSound(R.raw.button);
		publishBtn.onClick.add(new RunnableNoExcept("EditorLoadMenu.publishBtn") {
			public void onRun() throws Exception {
				publish();
			}
		});
		add(publishBtn);

		NamedFigureButton deleteBtn = new NamedFigureButton(R.string.editorLoadMenuDeleteBtn, "middleButton");
		deleteBtn.setSize(380, 110);
		deleteBtn.setPosition(225, -480);
		deleteBtn.setVisualPosition(225, -480);
		deleteBtn.setVisualZIndex(0.5f);
		deleteBtn.setSound(R.raw.button);
		deleteBtn.onClick.add(new RunnableNoExcept("EditorLoadMenu.deleteBtn") {
			public void onRun() throws Exception {
				remove();
			}
		});
		add(deleteBtn);

		NamedFigureButton toFileBtn = new NamedFigureButton(R.string.editorLoadMenuToFileBtn, "middleButton");
		toFileBtn.setSize(380, 110);
		toFileBtn.setPosition(-225, -480);
		toFileBtn.setVisualPosition(-225, -480);
		toFileBtn.setVisualZIndex(0.5f);
		toFileBtn.setSound(R.raw.button);
		toFileBtn.onClick.add(new RunnableNoExcept("EditorLoadMenu.toFileBtn") {
			public void onRun() throws Exception {
				toFile();
			}
		});
		add(toFileBtn);

		NamedFigureButton fromFilesBtn = new NamedFigureButton(R.string.editorLoadMenuLoadFilesBtn, "middleButton");
		fromFilesBtn.setSize(380, 110);
		fromFilesBtn.setPosition(-225, -620);
		fromFilesBtn.setVisualPosition(-225, -620);
		fromFilesBtn.setVisualZIndex(0.5f);
		fromFilesBtn.setSound(R.raw.button);
		fromFilesBtn.onClick.add(new RunnableNoExcept("EditorLoadMenu.fromFilesBtn") {
			public void onRun() throws Exception {
				fromFiles();
			}
		});
		add(fromFilesBtn);

		// It uses the same sprite as the next button, rotated 180 degrees to point the other way.
		prevPageBtn = new ImageButton("nextBtn", "pressedNextBtn");
		prevPageBtn.setPosition(-380, -800);
		prevPageBtn.setSpritePosition(-380, -800);
		prevPageBtn.setSize(100, 200);
		prevPageBtn.setSpriteSize(62, 98);
		prevPageBtn.setSpriteAngle(180);
		prevPageBtn.setSound(R.raw.button);
		prevPageBtn.onClick.add(new RunnableNoExcept("EditorLoadMenu.prevPageBtn") {
			public void onRun() throws Exception {
				// This can't go below zero in use, because refresh disables the button on page 0.
				page--;
				hint.setVisible(false);
				refresh();
			}
		});
		add(prevPageBtn);

		nextPageBtn = new ImageButton("nextBtn", "pressedNextBtn");
		nextPageBtn.setPosition(380, -800);
		nextPageBtn.setSpritePosition(380, -800);
		nextPageBtn.setSize(100, 200);
		nextPageBtn.setSpriteSize(62, 98);
		nextPageBtn.setSound(R.raw.button);
		nextPageBtn.onClick.add(new RunnableNoExcept("EditorLoadMenu.nextPageBtn") {
			public void onRun() throws Exception {
				// The upper bound is kept the same way: refresh disables this button on the last
				// page.
				page++;
				hint.setVisible(false);
				refresh();
			}
		});
		add(nextPageBtn);
	}

	/**
	 * For example, with 10 levels on page 1, slots 0 and 1 show levels 8 and 9, slots 2 to 7 are
	 * disabled, prev is enabled, and since getPages() is 2, next is disabled.
	 */
	private void refresh() {
        // After a page change the old selection is off the page, so the first level of the new
        // page becomes selected. The selection ends up null only when that page is empty.
        if (!isFromCurrentPage(currentLevel))
            currentLevel = getLevelName(0);

		int buttonIndex = 0;
		for (NamedFigureButton button: levelButtons) {
			String levelName = getLevelName(buttonIndex);
			if (levelName != null) {
				button.setLabelValue(levelName);
				tryEnable(button);
				// The selected slot gets a blue corner; the other filled slots get gray.
				if (currentLevel.equals(levelName))
					button.setCornerColor(Colors.blue);
				else
					button.setCornerColor(Colors.gray);
			}
			else
				tryDisable(button);

			buttonIndex++;
		}

		if (page == 0)
			tryDisable(prevPageBtn);
		else
			tryEnable(prevPageBtn);

		// Because of >=, an empty list, where getPages() is 0, also disables next on page 0.
		if (page >= getPages() - 1)
			tryDisable(nextPageBtn);
		else
			tryEnable(nextPageBtn);
	}

	/**
	 * A linear search finds the first matching name's position, or ends at levels.size() when
	 * there is none. Then it checks that position against [levelsCount * page, levelsCount * (page
	 * + 1)): index 9 on page 1 gives 8 <= 9 < 16, so the result is true.
	 */
	private boolean isFromCurrentPage(String levelName) {
		if (levelName == null)
			return false;

		int index = 0;
		for (String currentLevelName : levels) {
			if (currentLevelName.equals(levelName))
				break;
			index++;
		}

		int minIndex = levelsCount * page;
		int maxIndex = levelsCount * (page + 1);
		return minIndex <= index && index < maxIndex;
	}

	private String getLevelName(int buttonIndex) {
	    // For example, page 2, slot 3 gives index 3 + 8 * 2 = 19, and the result is null once that
	    // is past the list's end.
	    int index = buttonIndex + levelsCount * page;
		if (index < levels.size())
            return levels.get(index);
		return null;
	}
	
	private int getPages() {
	    int s = levels.size();
	    // This is a ceiling division: 17 levels give 2 with remainder 1, so 3 pages; 16 give
	    // exactly 2, and 0 give 0.
	    int p = s / levelsCount;
	    if (s % levelsCount > 0) p++;
		return p;
	}

	private void edit() {
		if (currentLevel != null) {
			// Passing the level name in EditorStartArgs opens it for editing, whereas the create
			// button passes null.
			EditorStartArgs args = new EditorStartArgs(currentLevel);
			BucketContext.contentState.set(new EditorState(args));
		}
	}

	private void game() {
		if (currentLevel != null) {
			LevelDescription level = BucketContext.editor.load(currentLevel);
			// When load returns null, nothing happens and no tracking event is sent.
			if (level != null) {
				BucketContext.contentState.set(new GameState(new GameStartArgs(level, true)));
				BucketContext.tracking.editorLevelStarted();
			}
		}
	}

	private void publish() {
		if (currentLevel != null) {
			LevelDescription level = BucketContext.editor.load(currentLevel);
			if (level != null) {
				User user = BucketContext.user.get();
				// The command is bound to this menu, and its callbacks are chained before send, so
				// both outcomes are registered before the request goes out. Either outcome reports
				// through the shared hint.
				bind(new AddLevelCommand(user, level))
						.setOnSuccess(c -> {
							hint.setHint(R.string.editorLoadMenuPublishSuccessHint);
							hint.show();
							BucketContext.tracking.editorLevelPublished();
						})
						.setOnFailed(c -> {
							// 6: the level is already published
							if (c.isLogicError(6))
								hint.setHint(R.string.editorLoadMenuPublishAlreadyExistHint);
							else
								hint.setHint(R.string.errorHint);

							hint.show();
						})
						.send();
			}
		}
	}

	private void remove() {
		// The title is formatted with the level name. Nothing is deleted until the player
		// approves, and the approval callback runs later, so it checks currentLevel again.
		String title = BucketContext.localization.get(R.string.removeLevelTitle, currentLevel);
		String message = BucketContext.localization.get(R.string.removeLevelMessage);
		BucketContext.input.waitApprove(title, message, new RunnableNoExceptT<Boolean>("EditorLoadMenu.remove") {
			protected void onRun(Boolean approved) throws Exception {
                if (approved && currentLevel != null) {
                    BucketContext.editor.delete(currentLevel);
                    // The name is also taken out of the in-memory list so that the pages reflect
                    // the deletion without a reload.
                    levels.remove(currentLevel);
                    // Clearing the selection makes refresh pick the first level on the page.
                    currentLevel = null;
                    // The last page may now be empty; the one before it is shown then.
                    if (page > 0 && page >= getPages())
                        page--;
                    refresh();
                }
			}
		});
	}

	private void toFile() {
		if (currentLevel != null) {
			// The level is loaded by name first, and then that description is handed to the
			// export.
			LevelDescription level = BucketContext.editor.load(currentLevel);
			BucketContext.editor.exportLevelToFile(level);
		}
	}

	private void fromFiles() {
		BucketContext.editor.importLevelsFromFiles(new RunnableNoExceptT<ArrayList<String>>("EditorLoadMenu.fromFiles") {
            protected void onRun(ArrayList<String> loadedLevels) throws Exception {
                // Imported names are appended to the end without a duplicate check. refresh then
                // re-enables the next button if a new page appeared. Null comes when the
                // permission is denied or reading failed: the list stays as it was.
                if (loadedLevels != null)
                    levels.addAll(loadedLevels);
                refresh();
            }
		});
	}

	/**
	 * The state only changes when it differs, so repeated refresh calls leave objects that are
	 * already enabled alone; tryDisable mirrors this.
	 */
	private void tryEnable(IEngineObject object) {
		if (!object.isEnabled())
			object.enable();
	}

	private void tryDisable(IEngineObject object) {
		if (object.isEnabled())
			object.disable();
	}

	protected void backPressed() {
		// The hardware back key does the same thing as menuBtn.
		BucketContext.contentState.set(new MainState());
	}
}
