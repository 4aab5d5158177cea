/*
 * Shows a paged list of community levels fetched from a server and lets the player choose, play,
 * vote on or remove one, with sorting and a name search. onInitialized builds the background, hint
 * and menu button, then leaves the other controls to a one-shot step that loads page 0 first.
 * Sorting changes, searches and page buttons all call loadPage and then refresh. loadPage fills
 * the shared levels list and currentLevel from the server's callbacks, and refresh redraws the
 * buttons and labels from that state. Play, vote and remove act on currentLevel and report server
 * failures through the hint.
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
import com.GalraLia.Base.Providers.GLLabelProvider;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Providers.LabelAlignType;
import com.GalraLia.Base.Renderable.GL.GLLabel;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Subprograms.Subprogram;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Common.Args.GameStartArgs;
import com.GalraLia.Game.ContentState.States.GameState;
import com.GalraLia.Game.ContentState.States.MainState;
import com.GalraLia.Game.EditorPublish.Commands.GetLevelCommand;
import com.GalraLia.Game.EditorPublish.Commands.GetLevelsCommand;
import com.GalraLia.Game.EditorPublish.Commands.RemoveLevelCommand;
import com.GalraLia.Game.EditorPublish.Commands.VoteLevelCommand;
import com.GalraLia.Game.EditorPublish.DefaultOnFailed;
import com.GalraLia.Game.EditorPublish.LevelInfo;
import com.GalraLia.Game.EditorPublish.User;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;
import com.GalraLia.Game.Menus.Controls.Hint;
import com.GalraLia.Game.Menus.Controls.SearchButton;
import com.GalraLia.Roots.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommunityLevelsMenu extends BaseMenu {
    /**
     * Serves both as the number of level buttons and as the page size sent to the server, so the
     * request offset is page times this value.
     */
    private static final int levelsCount = 8;
    /**
     * Vertical step between level buttons. With levelStart it puts button i at 580 - 110 * i, so
     * button 0 sits at y 580 and button 7 at y -190.
     */
    private static final float levelShift = -110;
    private static final float levelStart = 580;

    /**
     * Levels of the current page in server order; slot i here feeds level button i, and it is
     * cleared at the start of every page load.
     */
    private final ArrayList<LevelInfo> levels = new ArrayList<>();
    private final ArrayList<NamedFigureButton> levelButtons = new ArrayList<>();
    /**
     * Keyed by the same strings stored in sorting, so refresh can highlight the active button by
     * comparing keys.
     */
    private final HashMap<String, ImageButton> sortingButtons = new HashMap<>();
    private GLLabelProvider authorValueLabel;
    private GLLabelProvider downloadsValueLabel;
    private GLLabelProvider votesValueLabel;
    private ImageButton prevPageBtn;
    private ImageButton nextPageBtn;
    private SearchButton searchBtn;
    private Hint hint;

    /**
     * Selected level. It is null after a page load until refresh picks the first entry, and play,
     * vote and remove read it when they run.
     */
    private LevelInfo currentLevel = null;
    private int page = 0;
    /**
     * Set when the last page load failed, so refresh keeps its error hint.
     */
    private boolean loadFailed;
    /**
     * Sent to the server as the sort key. The search uses "Name", which has no entry in
     * sortingButtons, so no sorting button is highlighted while a search is active.
     */
    private String sorting = "New";
    /**
     * Name filter sent with each page request; null means no filter, and choosing any sorting
     * button sets it back to null.
     */
    private String namePattern;

    @Override
    protected void onInitialized() {
        super.onInitialized();

        BucketContext.tracking.communityLevelsWindowOpened();

        // background
        GLSpriteProvider background = new GLSpriteProvider("background");
        background.setSize(1280, 1920);
        background.setZIndex(-1);
        bind(new GLSprite(ViewDescription.menuRenderType, background));

        hint = new Hint();
        hint.setPosition(0, 300);
        hint.setVisible(false);
        add(hint);

        // menu button
        ImageButton menuBtn = new ImageButton("menuBtn", "pressedMenuBtn");
        menuBtn.setSize(200, 100);
        menuBtn.setSpriteSize(77, 61);
        menuBtn.setPosition(+420, +870);
        menuBtn.setSpritePosition(+420, +870);
        menuBtn.setSpriteZIndex(0.5f);
        menuBtn.setSound(R.raw.button);
        menuBtn.onClick.add(new RunnableNoExcept("CommunityLevelsMenu.menuBtn") {
            @Override
            public void onRun() throws Exception {
                BucketContext.contentState.set(new MainState());
            }
        });
        add(menuBtn);

        // Runs once, on the first update after initialization, and then unbinds itself. The page
        // request is made before the controls are built, and refresh comes only after
        // delayInitialize because it uses searchBtn, the page buttons and the value labels that
        // delayInitialize creates.
        bind(new Subprogram() {
            @Override
            protected void onUpdate() {
                loadPage(0);
                delayInitialize();
                refresh();
                unbind();
            }
        });
    }

    /**
     * Builds the eight level buttons, the search and sorting buttons, the detail labels, the
     * action buttons and the page arrows, keeping in fields the ones refresh changes later.
     */
    private void delayInitialize() {
        // level buttons
        for (int i = 0; i < levelsCount; i++) {
            final int buttonIndex = i;
            final float y = levelStart + i * levelShift;
            final LevelInfo info = getLevelInfo(buttonIndex);
            // The starting label comes from whatever levels holds when the button is built; it is
            // null for an empty slot, and refresh overwrites it.
            final String levelName = info == null ? null : info.name;

            NamedFigureButton levelBtn = new NamedFigureButton(levelName, "largeButton2");
            levelBtn.setSize(+650, 90);
            levelBtn.setPosition(0, y);
            levelBtn.setVisualPosition(0, y);
            levelBtn.setVisualZIndex(0.5f);
            levelBtn.setSound(R.raw.button);
            // The handler looks up the slot by index when clicked, not when built, so one button
            // keeps working for each page it is reused on; an empty slot ignores the click.
            levelBtn.onClick.add(new RunnableNoExcept("CommunityLevelsMenu.levelBtn") {
                @Override
                public void onRun() throws Exception {
                    LevelInfo level = getLevelInfo(buttonIndex);
                    if (level != null) {
                        currentLevel = level;
                        refresh();
                    }
                }
            });
            levelButtons.add(levelBtn);
            add(levelBtn);
        }

        // search
        searchBtn = new SearchButton();
        searchBtn.setPosition(-135, 870);
        searchBtn.setVisualPosition(-135, 870);
        searchBtn.setVisualZIndex(0.5f);
        searchBtn.setSound(R.raw.button);
        searchBtn.onClick.add(new RunnableNoExcept("CommunityLevelsMenu.searchBtn") {
            @Override
            protected void onRun() throws Exception {
                search();
            }
        });
        add(searchBtn);

        // sorting: new
        ImageButton newSortingBtn = new ImageButton("newSorting", "newSorting");
        newSortingBtn.setSize(140, 140);
        newSortingBtn.setSpriteSize(140, 140);
        newSortingBtn.setPosition(-255, 725);
        newSortingBtn.setSpritePosition(-255, 725);
        newSortingBtn.setSpriteZIndex(0.5f);
        newSortingBtn.setSound(R.raw.button);
        newSortingBtn.onClick.add(new RunnableNoExcept("CommunityLevelsMenu.newSortingBtn") {
            @Override
            public void onRun() throws Exception {
                setSorting("New", null);
            }
        });
        // The key must match the value passed to setSorting, or refresh will never highlight this
        // button.
        sortingButtons.put("New", newSortingBtn);
        add(newSortingBtn);

        // sorting: votes
        ImageButton votesSortingBtn = new ImageButton("voteSorting", "voteSorting");
        votesSortingBtn.setSize(140, 140);
        votesSortingBtn.setSpriteSize(140, 140);
        votesSortingBtn.setPosition(0, 725);
        votesSortingBtn.setSpritePosition(0, 725);
        votesSortingBtn.setSpriteZIndex(0.5f);
        votesSortingBtn.setSound(R.raw.button);
        votesSortingBtn.onClick.add(new RunnableNoExcept("CommunityLevelsMenu.votesSortingBtn") {
            @Override
            public void onRun() throws Exception {
                setSorting("Votes", null);
            }
        });
        sortingButtons.put("Votes", votesSortingBtn);
        add(votesSortingBtn);

        // sorting: downloads
        ImageButton downloadsSortingBtn = new ImageButton("downloadSorting", "downloadSorting");
        downloadsSortingBtn.setSize(140, 140);
        downloadsSortingBtn.setSpriteSize(140, 140);
        downloadsSortingBtn.setPosition(+255, 725);
        downloadsSortingBtn.setSpritePosition(+255, 725);
        downloadsSortingBtn.setSpriteZIndex(0.5f);
        downloadsSortingBtn.setSound(R.raw.button);
        downloadsSortingBtn.onClick.add(new RunnableNoExcept("CommunityLevelsMenu.downloadsSortingBtn") {
            @Override
            public void onRun() throws Exception {
                setSorting("Downloads", null);
            }
        });
        sortingButtons.put("Downloads", downloadsSortingBtn);
        add(downloadsSortingBtn);

        // author label
        GLLabelProvider authorLabel = new GLLabelProvider(BucketContext.localization.get(R.string.communityLevelsMenuAuthorLabel));
        authorLabel.setColorCoefficients(Colors.white);
        authorLabel.setPosition(-320, -280);
        authorLabel.setAlign(LabelAlignType.centerLeft);
        bind(new GLLabel("arial48", authorLabel));

        // author value label
        authorValueLabel = new GLLabelProvider("Unknown", 48, MeshMode.Dynamic);
        authorValueLabel.setColorCoefficients(Colors.white);
        authorValueLabel.setPosition(200, -280);
        bind(new GLLabel("arial48", authorValueLabel));

        // votes
        GLLabelProvider votesLabel = new GLLabelProvider(BucketContext.localization.get(R.string.communityLevelsMenuVotesLabel));
        votesLabel.setColorCoefficients(Colors.white);
        votesLabel.setPosition(-320, -330);
        votesLabel.setAlign(LabelAlignType.centerLeft);
        bind(new GLLabel("arial48", votesLabel));

        // votes value
        votesValueLabel = new GLLabelProvider("0", 48, MeshMode.Dynamic);
        votesValueLabel.setColorCoefficients(Colors.white);
        votesValueLabel.setPosition(200, -330);
        bind(new GLLabel("arial48", votesValueLabel));

        // downloads
        GLLabelProvider downloadsLabel = new GLLabelProvider(BucketContext.localization.get(R.string.communityLevelsMenuDownloadsLabel));
        downloadsLabel.setColorCoefficients(Colors.white);
        downloadsLabel.setPosition(-320, -380);
        downloadsLabel.setAlign(LabelAlignType.centerLeft);
        bind(new GLLabel("arial48", downloadsLabel));

        // downloads value
        downloadsValueLabel = new GLLabelProvider("0", 48, MeshMode.Dynamic);
        downloadsValueLabel.setColorCoefficients(Colors.white);
        downloadsValueLabel.setPosition(200, -380);
        bind(new GLLabel("arial48", downloadsValueLabel));

        // play button
        NamedFigureButton gameBtn = new NamedFigureButton(R.string.editorLoadMenuGameBtn, "middleButton");
        gameBtn.setSize(380, 110);
        gameBtn.setPosition(-225, -480);
        gameBtn.setVisualPosition(-225, -480);
        gameBtn.setVisualZIndex(0.5f);
        gameBtn.setSound(R.raw.button);
        gameBtn.onClick.add(new RunnableNoExcept("CommunityLevelsMenu.gameBtn") {
            @Override
            public void onRun() throws Exception {
                // Play, vote and remove all do nothing while no level is selected, for example on
                // an empty page.
                if (currentLevel != null) {
                    game();
                }
            }
        });
        add(gameBtn);

        // vote plus button
        NamedFigureButton votePlusBtn = new NamedFigureButton(R.string.communityLevelsMenuVotePlusBtn, "middleButton");
        votePlusBtn.setSize(380, 110);
        votePlusBtn.setPosition(+225, -480);
        votePlusBtn.setVisualPosition(+225, -480);
        votePlusBtn.setVisualZIndex(0.5f);
        votePlusBtn.setSound(R.raw.button);
        votePlusBtn.onClick.add(new RunnableNoExcept("CommunityLevelsMenu.votePlusBtn") {
            @Override
            protected void onRun() throws Exception {
                if (currentLevel != null) {
                    vote(true);
                }
            }
        });
        add(votePlusBtn);

        // remove level button
        NamedFigureButton removeLevelBtn = new NamedFigureButton(R.string.communityLevelsMenuRemoveBtn, "middleButton");
        removeLevelBtn.setSize(380, 110);
        removeLevelBtn.setPosition(-225, -620);
        removeLevelBtn.setVisualPosition(-225, -620);
        removeLevelBtn.setVisualZIndex(0.5f);
        removeLevelBtn.setSound(R.raw.button);
        removeLevelBtn.onClick.add(new RunnableNoExcept("CommunityLevelsMenu.removeLevelBtn") {
            @Override
            protected void onRun() throws Exception {
                if (currentLevel != null) {
                    remove();
                }
            }
        });
        add(removeLevelBtn);

        // vote minus button
        NamedFigureButton voteMinusBtn = new NamedFigureButton(R.string.communityLevelsMenuVoteMinusBtn, "middleButton");
        voteMinusBtn.setSize(380, 110);
        voteMinusBtn.setPosition(+225, -620);
        voteMinusBtn.setVisualPosition(+225, -620);
        voteMinusBtn.setVisualZIndex(0.5f);
        voteMinusBtn.setSound(R.raw.button);
        voteMinusBtn.onClick.add(new RunnableNoExcept("CommunityLevelsMenu.voteMinusBtn") {
            @Override
            protected void onRun() throws Exception {
                if (currentLevel != null) {
                    vote(false);
                }
            }
        });
        add(voteMinusBtn);

        // previous page
        prevPageBtn = new ImageButton("nextBtn", "pressedNextBtn");
        prevPageBtn.setPosition(-380, -800);
        prevPageBtn.setSpritePosition(-380, -800);
        prevPageBtn.setSize(100, 200);
        prevPageBtn.setSpriteSize(62, 98);
        prevPageBtn.setSpriteAngle(180);
        prevPageBtn.setSound(R.raw.button);
        prevPageBtn.onClick.add(new RunnableNoExcept("CommunityLevelsMenu.prevPageBtn") {
            @Override
            public void onRun() throws Exception {
                // The check keeps page from going negative, in addition to refresh disabling this
                // button on page 0.
                if (page > 0) {
                    page--;
                    loadPage(page);
                    refresh();
                }
            }
        });
        add(prevPageBtn);

        // next page
        nextPageBtn = new ImageButton("nextBtn", "pressedNextBtn");
        nextPageBtn.setPosition(+380, -800);
        nextPageBtn.setSpritePosition(+380, -800);
        nextPageBtn.setSize(100, 200);
        nextPageBtn.setSpriteSize(62, 98);
        nextPageBtn.setSound(R.raw.button);
        nextPageBtn.onClick.add(new RunnableNoExcept("CommunityLevelsMenu.nextPageBtn") {
            @Override
            public void onRun() throws Exception {
                // No upper bound is checked here; refresh disables this button whenever the loaded
                // page had fewer than levelsCount entries.
                page++;
                loadPage(page);
                refresh();
            }
        });
        add(nextPageBtn);
    }

    /**
     * Redraws every part of the view from levels, currentLevel, sorting, namePattern, page and
     * loadFailed; it sends no request itself.
     */
    private void refresh() {
        // After a page load or a removal, the first level of the page becomes the selection; it
        // stays null when levels is empty.
        if (currentLevel == null) {
            currentLevel = getLevelInfo(0);
        }

        for (Map.Entry<String, ImageButton> entry : sortingButtons.entrySet()) {
            String key = entry.getKey();
            ImageButton button = entry.getValue();

            if (sorting.equals(key)) {
                button.setSpriteColorCoefficient(Colors.blue);
            } else {
                button.setSpriteColorCoefficient(Colors.white);
            }
        }

        // Shows the active name filter on the search button; a null pattern is passed through as
        // it is.
        searchBtn.setText(namePattern);

        {
            /* Update level values */
            boolean anyButtonEnabled = false;
            boolean allButtonsEnabled = true;

            int buttonIndex = 0;
            for (NamedFigureButton button : levelButtons) {
                // Each button is matched to the level with the same index, so a page with 5 levels
                // fills buttons 0 to 4 and disables buttons 5 to 7.
                final LevelInfo levelInfo = getLevelInfo(buttonIndex);
                if (levelInfo != null) {
                    button.setLabelValue(levelInfo.name);
                    tryEnable(button);

                    // Levels are compared by id, so the selection stays marked even when it is a
                    // different LevelInfo object with the same id.
                    if (levelInfo.id == currentLevel.id) {
                        button.setCornerColor(Colors.blue);
                    } else {
                        button.setCornerColor(Colors.gray);
                    }
                    anyButtonEnabled = true;
                } else {
                    tryDisable(button);
                    allButtonsEnabled = false;
                }
                buttonIndex++;
            }

            // With no selection, the labels keep their earlier text rather than being cleared.
            if (currentLevel != null) {
                authorValueLabel.setValue(currentLevel.author);
                votesValueLabel.setValue(Long.toString(currentLevel.votes));
                downloadsValueLabel.setValue(Long.toString(currentLevel.downloads));
            }

            if (page == 0) {
                tryDisable(prevPageBtn);
            } else {
                tryEnable(prevPageBtn);
            }

            // An empty page shows the empty hint, or keeps the error hint of a failed load, and
            // blocks moving further forward.
            if (!anyButtonEnabled) {
                if (!loadFailed) {
                    hint.setHint(R.string.communityLevelsMenuLevelsEmpty);
                    hint.setVisible(true);
                }

                tryDisable(nextPageBtn);
            } else {
                // The next arrow is enabled only for a full page: 8 levels mean more may follow,
                // while 5 mean this is the last one. A full last page still lets the player move
                // on, and the empty page after it then disables the arrow.
                if (!allButtonsEnabled) {
                    tryDisable(nextPageBtn);
                } else {
                    tryEnable(nextPageBtn);
                }
            }
        }
    }

    /**
     * Returns null for any index outside 0 to size - 1, which callers treat as an empty slot.
     */
    private LevelInfo getLevelInfo(int index) {
        return index < levels.size() && index >= 0 ? levels.get(index) : null;
    }

    /**
     * Requests one page of levels for the current sorting and name filter. For loadingPage 2 it
     * asks for 8 levels starting at offset 16.
     */
    private void loadPage(final int loadingPage) {
        // State is reset before the request so that an old selection, old entries or an old hint
        // never show next to the new page.
        currentLevel = null;
        levels.clear();
        hint.setVisible(false);
        loadFailed = false;

        // The success callback appends the returned levels in order; refresh reads whatever levels
        // holds when it runs.
        bind(new GetLevelsCommand(sorting, namePattern, loadingPage * levelsCount, levelsCount)).setOnSuccess(c -> {
            GetLevelsCommand.Output output = c.getOutput();

            for (LevelInfo levelInfo : output.levels) {
                levels.add(levelInfo);
            }
        }).setOnFailed(c -> {
            // The flag keeps refresh from replacing this error hint with the empty-list hint. The
            // page number returns to 0 but no new request is made, so the next refresh shows page
            // 0's arrow state on an empty list.
            loadFailed = true;
            hint.setHint(R.string.errorHint);
            hint.show();
            page = 0;
        }).send();
    }

    /**
     * Reloads from page 0 only when the sort key or the filter actually changes; objectEquals
     * treats two null patterns as equal. Clicking the active sorting button again therefore does
     * nothing.
     */
    private void setSorting(String value, String pattern) {
        if (!sorting.equals(value) || !objectEquals(pattern, namePattern)) {
            sorting = value;
            namePattern = pattern;
            page = 0;
            loadPage(0);
            refresh();
        }
    }

    /**
     * Asks the player for a name filter, offering the current one, and applies it through
     * setSorting under the "Name" key. Entering the pattern already active under "Name" triggers
     * no reload.
     */
    private void search() {
        String title = BucketContext.localization.get(R.string.communityLevelsMenuSearchTitle);
        String message = BucketContext.localization.get(R.string.communityLevelsMenuSearchMessage);
        BucketContext.input.waitInput(title, message, namePattern, 25,
                new RunnableNoExceptT<String>("CommunityLevelsMenu.search") {
            @Override
            protected void onRun(String value) throws Exception {
                // A dismissed dialog gives null and leaves the list as it is.
                if (value != null)
                    setSorting("Name", value);
            }
        });
    }

    /**
     * Downloads the selected level's data by id, decodes it from Base64 through the editor and
     * starts a game with it.
     */
    private void game() {
        bind(new GetLevelCommand(currentLevel.id)).setOnSuccess(c -> {
            GetLevelCommand.Output output = c.getOutput();
            try {
                // A decode failure is logged and shown as the malformed-level hint, and the menu
                // stays open instead of switching to the game.
                LevelDescription level = BucketContext.editor.fromBase64(output.level.data);
                BucketContext.contentState.set(new GameState(new GameStartArgs(level, true)));
                BucketContext.tracking.communityLevelStarted();
            } catch (Exception e) {
                BucketContext.errors.error(e);

                hint.setHint(R.string.communityLevelsMenuLevelMalformedHint);
                hint.show();
            }
        }).setOnFailed(new DefaultOnFailed<>(hint)).send();
    }

    /**
     * Asks the player to confirm, then asks the server to remove the selected level using the
     * signed-in user. Nothing is sent if the player declines.
     */
    private void remove() {
        String title = BucketContext.localization.get(R.string.removeLevelTitle, currentLevel.name);
        String message = BucketContext.localization.get(R.string.removeLevelMessage);

        BucketContext.input.waitApprove(title, message, new RunnableNoExceptT<Boolean>("CommunityLevelsMenu.remove") {
            @Override
            protected void onRun(Boolean approved) throws Exception {
                if (approved) {
                    User user = BucketContext.user.get();
                    bind(new RemoveLevelCommand(user, currentLevel.id)).setOnSuccess(c -> {
                        // The list is updated locally instead of being reloaded. The remaining
                        // entries move up one slot and the first becomes selected, and since the
                        // page is now short, refresh disables the next arrow.
                        levels.remove(currentLevel);
                        currentLevel = getLevelInfo(0);
                        refresh();
                    }).setOnFailed(c -> {
                        // The code shows the cannot-remove hint for logic error 9 and the general
                        // error hint for any other failure.
                        if (c.isLogicError(9)) {
                            hint.setHint(R.string.communityLevelsMenuCantRemoveHint);
                            hint.show();
                        } else {
                            hint.setHint(R.string.errorHint);
                            hint.show();
                        }
                    }).send();
                }
            }
        });
    }

    /**
     * Sends an up or down vote for the selected level as the signed-in user.
     */
    private void vote(final boolean value) {
        User user = BucketContext.user.get();
        bind(new VoteLevelCommand(user, currentLevel.id, value)).setOnSuccess(c -> {
            // On success the shown count is changed by one locally, for example 12 becomes 13
            // after an up vote, without asking the server again.
            if (value) {
                ++currentLevel.votes;
            } else {
                --currentLevel.votes;
            }
            refresh();
        }).setOnFailed(c -> {
            // The code shows the already-voted hint for logic error 7 and the general error hint
            // for any other failure.
            if (c.isLogicError(7)) {
                hint.setHint(R.string.communityLevelsMenuAlreadyVotedHint);
                hint.show();
            } else {
                hint.setHint(R.string.errorHint);
                hint.show();
            }
        }).send();
    }

    /**
     * Calls enable only when the object is disabled, so refresh can call it on every redraw
     * without enabling an object twice; tryDisable works the same way in reverse.
     */
    private void tryEnable(IEngineObject object) {
        if (!object.isEnabled()) {
            object.enable();
        }
    }

    private void tryDisable(IEngineObject object) {
        if (object.isEnabled()) {
            object.disable();
        }
    }

    /**
     * Equality that accepts null, true when both arguments are null or the same object, used to
     * compare the optional name filter.
     */
    private boolean objectEquals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * The back action leaves this menu for the main state, just as the menu button does.
     */
    @Override
    protected void backPressed() {
        BucketContext.contentState.set(new MainState());
    }
}
