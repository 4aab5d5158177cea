/*
 * The community hub menu shows ads while it is open and draws a background and a logo. It offers
 * three buttons: back to the main state, the community levels list, and the level editor. The
 * editor button checks the saved editor levels to choose between opening a blank editor and the
 * load screen. Leaving the menu hides the ads again, and the back key matches the menu button.
 */
package com.GalraLia.Game.Menus;

import com.GalraLia.Base.Common.Iterables;
import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Menus.BaseMenu;
import com.GalraLia.Base.Menus.Controls.ImageButton;
import com.GalraLia.Base.Menus.Controls.NamedFigureButton;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.ContentState.States.CommunityLevelsState;
import com.GalraLia.Game.ContentState.States.EditorLoadState;
import com.GalraLia.Game.ContentState.States.EditorState;
import com.GalraLia.Game.ContentState.States.MainState;
import com.GalraLia.Game.Menus.Parts.LogoPart;
import com.GalraLia.Roots.R;

import java.util.ArrayList;

public class CommunityMenu extends BaseMenu {

	protected void onInitialized() {
		super.onInitialized();
		
		// The matching hide in onUninitialized makes the ads last exactly as long as this menu is
		// active.
		BucketContext.ads.show();

		GLSpriteProvider background = new GLSpriteProvider("background");
		background.setSize(1280, 1920);
		// A Z index of -1 keeps the background behind every control; their visuals here use 0.5.
		background.setZIndex(-1);
		bind(new GLSprite(ViewDescription.menuRenderType, background));

		add(new LogoPart());

		ImageButton menuBtn = new ImageButton("menuBtn", "pressedMenuBtn");
		menuBtn.setSize(200, 100);
		menuBtn.setSpriteSize(77, 61);
		menuBtn.setPosition(420, 870);
		menuBtn.setSpritePosition(420, 870);
		menuBtn.setSpriteZIndex(0.5f);
		menuBtn.setSound(R.raw.button);
		// The handler only switches the content state; the menu's own teardown then runs through
		// onUninitialized.
		menuBtn.onClick.add(new RunnableNoExcept("CommunityMenu.menuBtn") {
			public void onRun() throws Exception {
				BucketContext.contentState.set(new MainState());
			}
		});
		add(menuBtn);

		NamedFigureButton levelsBtn = new NamedFigureButton(R.string.communityMenuLevelsBtn, "largeButton");
		levelsBtn.setSize(700, 140);
		levelsBtn.setPosition(0, 0);
		levelsBtn.setVisualPosition(0, 0);
		levelsBtn.setVisualZIndex(0.5f);
		levelsBtn.setSound(R.raw.button);
		levelsBtn.onClick.add(new RunnableNoExcept("CommunityMenu.levelsBtn") {
			public void onRun() throws Exception {
				BucketContext.contentState.set(new CommunityLevelsState());
			}
		});
		add(levelsBtn);

		NamedFigureButton editorBtn = new NamedFigureButton(R.string.communityMenuEditorBtn, "largeButton");
		editorBtn.setSize(700, 140);
		// It sits 180 units from the levels button on y, and with a height of 140 that leaves a
		// 40-unit gap between the two.
		editorBtn.setPosition(0, -180);
		editorBtn.setVisualPosition(0, -180);
		editorBtn.setVisualZIndex(0.5f);
		editorBtn.setSound(R.raw.button);
		editorBtn.onClick.add(new RunnableNoExcept("CommunityMenu.editorBtn") {
			public void onRun() throws Exception {
				// When the saved list is null or empty (per Iterables.isNullOrEmpty), there is
				// nothing to load, so the editor opens with null args. Otherwise the names are
				// handed to the load screen.
				ArrayList<String> levels = BucketContext.editor.getLevels();
				if (Iterables.isNullOrEmpty(levels))
					BucketContext.contentState.set(new EditorState(null));
				else
					BucketContext.contentState.set(new EditorLoadState(levels));
			}
		});
		add(editorBtn);
	}

	protected void onUninitialized() {
		super.onUninitialized();

		BucketContext.ads.hide();
	}

	protected void backPressed() {
		// The hardware back key does the same thing as menuBtn.
		BucketContext.contentState.set(new MainState());
	}
}
