/*
 * Builds the screen shown after a level is won: a tinted layered background with drifting
 * particles, an outlined popup, a title, three coin icons lit up to the number of coins earned,
 * the elapsed time and the previous best result, all bound in onInitialized from the GameWinArgs
 * given at construction. Its buttons switch BucketContext.contentState to the main menu, a replay
 * of the same level, or the level that follows it in the "levels" content list, and the next
 * button is created only when such a level exists. BucketContext.ads is shown on initialization
 * and hidden on uninitialization, so the two calls pair across the menu's life.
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
import com.GalraLia.Base.Resources.Entities.ContentNames;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Sources.ContentSource;
import com.GalraLia.Base.Resources.Sources.FigureMode;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Common.Args.GameStartArgs;
import com.GalraLia.Game.Common.Args.GameWinArgs;
import com.GalraLia.Game.ContentState.States.GameState;
import com.GalraLia.Game.ContentState.States.MainState;
import com.GalraLia.Roots.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("FieldCanBeLocal")
public class GameWinMenu extends BaseMenu
{
    /**
     * Result data read only while building the menu: coins earned, maximum coins, elapsed and
     * previous best times, previous best coins and the start args of the finished level.
     */
    private final GameWinArgs args;

    public GameWinMenu(GameWinArgs args)
    {
        this.args = args;
    }

    @Override
    protected void onInitialized()
    {
        super.onInitialized();

        BucketContext.ads.show();

        // One tint instance is passed to each of the three background sprites so they share the
        // same colour coefficients.
        Vector3 backgroundColorCoeff = new Vector3(0.5f, 0.33f, 0.5f, 1.0f);

        // The background z-indices rise in bind order (-0.91, -0.9, -0.89, -0.88) and all stay
        // below the popup outline at 0.0, the content at 0.1 and the buttons at 0.2.
        GLSpriteProvider topBackground = new GLSpriteProvider("gameBackgroundTop");
        topBackground.setPosition(0.0f, 454.5f);
        topBackground.setZIndex(-0.91f);
        topBackground.setColorCoefficients(backgroundColorCoeff);
        bind(new GLSprite(ViewDescription.menuRenderType, topBackground));

        GLParticlesProvider particlesBackground = new GLParticlesProvider();
        particlesBackground.setPosition(0.0f, 700.0f);
        particlesBackground.setZIndex(-0.9f);
        particlesBackground.setColorCoefficients(Colors.purple);
        // The particle rectangle runs from (-540, -260) to (540, 260), an area 1080 wide and 520
        // tall, holding 15 particles sized between 15 and 20.
        bind(new GLRegionParticles("particle3", 3, particlesBackground)
                .setRectangle(new Rectangle(new Vector2(-540.0f, -260.0f), new Vector2(540.0f, 260.0f)))
                .setPointSize(15.0f, 20.0f)
                .setCount(15)
                .setUpdateTimeout(1000.0f));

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

        // Line mode with chaining and thickness 4 draws the popup frame as an outline from the
        // "winMenuBackground" figure.
        GLFigureProvider backgroundCornerPopup = new GLFigureProvider("winMenuBackground", FigureMode.Line);
        backgroundCornerPopup.setChain(true);
        backgroundCornerPopup.setThickness(4.0f);
        backgroundCornerPopup.setColorCoefficients(Colors.lightGray);
        backgroundCornerPopup.setZIndex(0.0f);
        bind(new GLFigure(ViewDescription.menuRenderType, backgroundCornerPopup));

        GLSpriteProvider winImage = new GLSpriteProvider("popupWin");
        winImage.setSize(650.0f, 210.0f);
        winImage.setZIndex(0.1f);
        winImage.setPosition(0.0f, 585.0f);
        bind(new GLSprite(ViewDescription.menuRenderType, winImage));

        String winCaption = GameContext.localization.get(R.string.gameWinMenuPassedLabel);
        GLLabelProvider winLabel = new GLLabelProvider(winCaption, 100, MeshMode.Static);
        winLabel.setPosition(0.0f, 380.0f);
        winLabel.setColorCoefficients(Colors.blue);
        winLabel.setZIndex(0.1f);
        bind(new GLLabel("arial96", winLabel));

        // Icons are numbered from 1; with args.coins equal to 2 the left and middle icons use
        // "rootCircle" and the right one "rootCircleGray".
        GLSpriteProvider firstCoinProvider = new GLSpriteProvider(getCoinsImage(1));
        firstCoinProvider.setPosition(-220.0f, 220.0f);
        firstCoinProvider.setSize(123.0f, 123.0f);
        firstCoinProvider.setZIndex(0.1f);
        bind(new GLSprite(ViewDescription.menuRenderType, firstCoinProvider));

        GLSpriteProvider secondCoinProvider = new GLSpriteProvider(getCoinsImage(2));
        secondCoinProvider.setPosition(0.0f, 220.0f);
        secondCoinProvider.setSize(123.0f, 123.0f);
        secondCoinProvider.setZIndex(0.1f);
        bind(new GLSprite(ViewDescription.menuRenderType, secondCoinProvider));

        GLSpriteProvider thirdCoinProvider = new GLSpriteProvider(getCoinsImage(3));
        thirdCoinProvider.setPosition(220.0f, 220.0f);
        thirdCoinProvider.setSize(123.0f, 123.0f);
        thirdCoinProvider.setZIndex(0.1f);
        bind(new GLSprite(ViewDescription.menuRenderType, thirdCoinProvider));

        String timeSpentCaption = GameContext.localization.get(R.string.gameWinMenuTimeSpentLabel);
        GLLabelProvider timeSpentLabel = new GLLabelProvider(timeSpentCaption, 60, MeshMode.Static);
        timeSpentLabel.setPosition(0.0f, 80.0f);
        timeSpentLabel.setColorCoefficients(Colors.gray);
        timeSpentLabel.setZIndex(0.1f);
        bind(new GLLabel("arial48", timeSpentLabel));

        GLLabelProvider timeLabel = new GLLabelProvider(getTimeString(args.timeMillis), 100, MeshMode.Static);
        timeLabel.setPosition(0.0f, -20.0f);
        timeLabel.setColorCoefficients(Colors.white);
        timeLabel.setZIndex(0.1f);
        bind(new GLLabel("arial96", timeLabel));

        String bestResultCaption = GameContext.localization.get(R.string.gameWinMenuBestResultCaptionLabel);
        GLLabelProvider bestResultLabel = new GLLabelProvider(bestResultCaption, 60, MeshMode.Static);
        bestResultLabel.setPosition(0.0f, -120.0f);
        bestResultLabel.setColorCoefficients(Colors.gray);
        bestResultLabel.setZIndex(0.1f);
        bind(new GLLabel("arial48", bestResultLabel));

        // The localized template is filled with previous best coins, maximum coins and the
        // formatted previous best time, so a prevBestTimeMillis of 75000 appears as "1:15".
        String bestResultValueCaption = GameContext.localization.get(
                R.string.gameWinMenuBestResultValueLabel,
                args.prevBestCoins,
                args.maxCoins,
                getTimeString(args.prevBestTimeMillis)
        );

        GLLabelProvider bestResultValueLabel = new GLLabelProvider(bestResultValueCaption, 60, MeshMode.Static);
        bestResultValueLabel.setPosition(0.0f, -200.0f);
        bestResultValueLabel.setColorCoefficients(Colors.white);
        bestResultValueLabel.setZIndex(0.1f);
        bind(new GLLabel("arial48", bestResultValueLabel));

        ImageFigureButton menu = new ImageFigureButton("squareButton", "menuBtn", "pressedMenuBtn");
        menu.setPosition(-235.0f, -390.0f);
        // The logical and visual positions are set to the same point, so moving a button means
        // changing both calls.
        menu.setVisualPosition(-235.0f, -390.0f);
        menu.setSize(200.0f, 200.0f);
        menu.setSpriteSize(113.0f, 89.0f);
        menu.setVisualZIndex(0.2f);
        menu.setSound(R.raw.button);

        // Leaving to the main menu does the same as backPressed.
        menu.onClick.add(new RunnableNoExcept("GameWinMenu.menu") {
            @Override
            public void onRun() throws Exception {
                BucketContext.contentState.set(new MainState());
            }
        });

        add(menu);

        // The lookup runs once here and the result is final so the next button's click handler can
        // capture it.
        final String nextLevelName = getNextLevelName(args.prevStartArgs.getLevelName());
        float repeatX;
        // Without a next level the retry button moves to x 235, the slot the next button would
        // take; otherwise it sits centred at 0 between menu (-235) and next (235).
        if (nextLevelName == null)
            repeatX = 235.0f;
        else
            repeatX = 0.0f;

        ImageFigureButton repeat = new ImageFigureButton("squareButton", "retryBtn", "pressedRetryBtn");
        repeat.setPosition(repeatX, -390.0f);
        repeat.setVisualPosition(repeatX, -390.0f);
        repeat.setSize(200.0f, 200.0f);
        repeat.setSpriteSize(200.0f, 200.0f);
        repeat.setVisualZIndex(0.2f);
        repeat.setSound(R.raw.button);

        repeat.onClick.add(new RunnableNoExcept("GameWinMenu.repeat") {
            @Override
            public void onRun() throws Exception {
                // Replays with the same start args object the finished level was started with.
                BucketContext.contentState.set(new GameState(args.prevStartArgs));
            }
        });

        add(repeat);

        if (nextLevelName != null)
        {
            ImageFigureButton next = new ImageFigureButton("squareButton", "pressedYellowNextBtn", "pressedYellowNextBtn");
            next.setPosition(235.0f, -390.0f);
            next.setVisualPosition(235.0f, -390.0f);
            next.setSize(200.0f, 200.0f);
            next.setSpriteSize(62.0f, 98.0f);
            next.setVisualZIndex(0.2f);
            // Explicit fill and corner colours, yellow on the edges, set this button apart from
            // the other two.
            next.setFillColor(Colors.lightBlack);
            next.setCornerColor(Colors.yellow);
            next.setClickedFillColor(Colors.lightYellow);
            next.setClickedCornerColor(Colors.yellow);
            next.setSound(R.raw.button);

            next.onClick.add(new RunnableNoExcept("GameWinMenu.next") {
                @Override
                public void onRun() throws Exception {
                    // This local shadows the args field; only the next level name and a false flag
                    // are carried over.
                    GameStartArgs args = new GameStartArgs(nextLevelName, false);
                    BucketContext.contentState.set(new GameState(args));
                }
            });

            add(next);
        }
    }

    @Override
    protected void onUninitialized()
    {
        super.onUninitialized();
        // Hides the ad shown at the start of onInitialized.
        BucketContext.ads.hide();
    }

    private String getCoinsImage(int num)
    {
        // Icon num is lit when at least num coins were collected, so 0 coins leaves all three gray
        // and 3 or more lights all three.
        if (args.coins >= num)
            return "rootCircle";
        return "rootCircleGray";
    }

    private String getNextLevelName(String name)
    {
        // Returns the name that follows the given one in the "levels" content list, or null when
        // the name is the last entry, is absent, is null or the list is empty; with duplicates the
        // first match wins.
        ContentNames levels = BucketContext.resources.getContent(new ContentSource("levels"));
        try {
            int i = 0;
            // Stopping one short of the end keeps i + 1 in range; an empty list gives a bound of
            // -1, so the loop never runs.
            while (i < levels.names.size() - 1) {
                String current = levels.names.get(i);
                if (current.equals(name))
                    return levels.names.get(i + 1);
                i++;
            }
        } finally {
            // Releasing in finally returns the content to the resources even when the loop returns
            // early or throws.
            BucketContext.resources.release(levels);
        }
        return null;
    }

    private static String getTimeString(long millis)
    {
        // Minutes are whole minutes and seconds the remainder, so 125000 ms gives 2 and 5 and
        // formats as "2:05"; minutes are not capped, so 3725000 ms gives "62:05".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes);
        // Locale.US keeps the digits and separator fixed regardless of the device locale.
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    @Override
    protected void backPressed() {
        // The back key always leads to the main menu, never to a replay.
        BucketContext.contentState.set(new MainState());
    }
}
