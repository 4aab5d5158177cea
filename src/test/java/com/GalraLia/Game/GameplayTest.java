package com.GalraLia.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Renderable.GL.GLFigure;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Resources.Entities.ContentNames;
import com.GalraLia.Base.Resources.Sources.ContentSource;
import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.ContentState.States.IGameArgsState;
import com.GalraLia.Game.Data.Entities.LevelProgress;
import com.GalraLia.Game.Objects.Activator;
import com.GalraLia.Game.Worlds.GameWorld;
import com.GalraLia.Roots.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * Jobs 5 to 11 from the main menu, with touches on the game's buttons: the level select, a level
 * played to its win, the loss and retry, the tutorial and the active skill. The campaign is level1
 * (the tutorial), level2 and level3; the tutorial does not lock level2.
 */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
    /** The HUD's buttons: the y of each; the side and up/down buttons' x is set from the screen's edges. */
    private static final float left = 37.5f, right = -429.5f, up = 50, down = -450, skillX = 400, skillY = -820;

    private GameDriver game;
    private float half, sideX, upDownX;

    @Before
    public void start() {
        ShadowLog.clear();
        game = new GameDriver();
        game.toMainMenu();
        half = GameContext.renderer.getScreen().getEtalonWidth() / 2f;
        sideX = 205 - half;
        upDownX = half - 222;
    }

    @After
    public void close() {
        game.close();
    }

    @Test
    public void levelSelectOpensLevelsByProgressInPagesOf16() {
        // A campaign of 20 names gives a second page; the names past level3 are never started.
        game.onContent(() -> {
            ContentNames levels = BucketContext.resources.getContent(new ContentSource("levels"));
            for (int i = 4; i <= 20; i++)
                levels.names.add("level" + i);
            BucketContext.resources.release(levels);
            return null;
        });
        game.tap(0, 100);
        game.waitState(ContentStateType.LEVEL_SELECT);
        // Open cells show their number; level3 waits for level2.
        game.waitText(-360, 470, "1");
        assertEquals("2", game.textAt(-120, 470));
        assertNull(game.textAt(120, 470));
        game.tap(120, 450);
        game.tap(-380, -650);
        assertEquals(ContentStateType.LEVEL_SELECT, game.state());
        assertEquals("1", game.textAt(-360, 470));

        game.onContent(() -> {
            BucketContext.data.saveLevelProgress("level2", new LevelProgress(2, 5000));
            BucketContext.data.saveLevelProgress("level16", new LevelProgress(1, 5000));
            return null;
        });
        game.tap(380, -650);
        game.waitText(-360, 470, "17");
        assertNull(game.textAt(-120, 470));
        game.tap(-380, -650);
        game.waitText(120, 470, "3");
        // level2's button shows two of its three coins.
        assertEquals(Colors.yellow.getZ(), game.dataAt(GLFigure.Data.class, -160, 390).colorCoefficient.getZ(), 0.01f);
        assertEquals(Colors.yellow.getZ(), game.dataAt(GLFigure.Data.class, -120, 390).colorCoefficient.getZ(), 0.01f);
        assertEquals(Colors.gray.getZ(), game.dataAt(GLFigure.Data.class, -80, 390).colorCoefficient.getZ(), 0.01f);

        game.tap(120, 450);
        game.waitState(ContentStateType.GAME);
        assertEquals("level3", level());
    }

    @Test
    public void levelPlayedWithTheButtonsIsWonAndSaved() {
        startLevel(-120, 450);
        assertEquals("level2", level());
        game.waitText(half - 320, 870, "0:01");

        // Right reaches the bucket (it leans right); held left swings it far beyond the start's
        // push to the right, which alone brings it back to about -1.6.
        game.press(sideX, right);
        assertTrue(world(w -> w.getBucket().isPartEnabled(3)));
        game.release(sideX, right);
        game.press(sideX, left);
        waitFor(() -> world(w -> w.getBucket().getMainBody().getPosition().getX()) < -3);
        game.release(sideX, left);
        game.tap(upDownX, up);
        assertEquals(98f, world(w -> w.getBucket().getHealth()), 0.01f);

        playToWin();
        LevelProgress progress = game.onContent(() -> BucketContext.data.getLevelProgress("level2"));
        assertNotNull(progress);
        assertEquals(progress.coins, (int) game.onContent(() -> BucketContext.skills.getCoins()));
        for (int i = 0; i < 3; i++) {
            assertEquals(progress.coins > i ? "rootCircle" : "rootCircleGray",
                    game.dataAt(GLSprite.Data.class, -220 + 220 * i, 220).imageName);
        }
        long seconds = progress.timeMillis / 1000;
        assertTrue(seconds > 2);
        assertEquals(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60), game.textAt(0, -20));

        game.tap(235, -390);
        game.waitState(ContentStateType.GAME);
        assertEquals("level3", level());
    }

    @Test
    public void levelIsLostWhenHealthRunsOutOrTheBucketLeavesTheTop() {
        startLevel(-120, 450);
        world(w -> { w.getBucket().addHealth(-100); return null; });
        game.waitState(ContentStateType.GAME_LOSE);
        game.tap(235, -95);
        game.waitState(ContentStateType.GAME);
        assertEquals("level2", level());
        assertEquals(100f, world(w -> w.getBucket().getHealth()), 0.01f);

        // The view runs down without the rope, so the bucket is left above it.
        world(w -> { w.getCamera().addPosition(-30); return null; });
        game.waitState(ContentStateType.GAME_LOSE);
        assertNull(game.onContent(() -> BucketContext.data.getLevelProgress("level2")));
        game.tap(-235, -95);
        game.waitState(ContentStateType.MAIN);
    }

    @Test
    public void tutorialStagesAdvanceInTurn() {
        toTakeSkillStage();
        // One more step is allowed while the activator is to be taken; it hangs there.
        stepDown();

        hint(R.string.gameWizardMenuUseSkillLabel);
        game.tap(skillX, skillY);
        waitFor(() -> game.textAt(0, 300) == null);
        assertTrue(world(w -> w.getBucket().isSkillActive()));
        assertTrue(ShadowLog.getLogsForTag("GalraLia").isEmpty());
    }

    @Test
    public void tutorialIsWonWhenTheActivatorIsTakenWithoutADownTap() {
        toTakeSkillStage();
        bringActivator();
        hint(R.string.gameWizardMenuUseSkillLabel);
        game.tap(skillX, skillY);
        playToWin();
    }

    /** Starts the tutorial and passes its stages up to taking the activator. */
    private void toTakeSkillStage() {
        startLevel(-360, 450);
        hint(R.string.gameWizardMenuRightLabel);
        // Up is not open yet: no jump, no penalty.
        game.tap(upDownX, up);
        assertEquals(100f, world(w -> w.getBucket().getHealth()), 0.01f);

        game.press(sideX, right);
        game.idle(1500);
        game.release(sideX, right);
        hint(R.string.gameWizardMenuLeftLabel);
        game.press(sideX, left);
        game.idle(1500);
        game.release(sideX, left);
        hint(R.string.gameWizardMenuUpLabel);
        game.tap(upDownX, up);
        hint(R.string.gameWizardMenuDownLabel);
        assertEquals(98f, world(w -> w.getBucket().getHealth()), 0.01f);
        stepDown();
        hint(R.string.gameWizardMenuTakeSkillLabel);
    }

    @Test
    public void activatorTakenEnablesTheSkillWhichRunsForItsTime() {
        startLevel(-120, 450);
        game.tap(skillX, skillY);
        assertFalse(world(w -> w.getBucket().isSkillActive()));

        bringActivator();
        long start = System.currentTimeMillis();
        game.tap(skillX, skillY);
        assertTrue(world(w -> w.getBucket().isSkillActive()));
        assertFalse(world(w -> w.getBucket().isActivatorExist()));
        // activeDamage at level 1 runs 5 s.
        waitFor(() -> !world(w -> w.getBucket().isSkillActive()));
        assertTrue(System.currentTimeMillis() - start >= 5000);
        game.tap(skillX, skillY);
        assertFalse(world(w -> w.getBucket().isSkillActive()));
    }

    /** Brings the level's activator to the bucket and waits until the bucket holds it. */
    private void bringActivator() {
        world(w -> {
            ArrayList<WorldObject<?, ?>> objects = new ArrayList<>();
            w.getObjects(objects);
            for (WorldObject<?, ?> object : objects) {
                if (object instanceof Activator) {
                    float x = w.getBucket().getMainBody().getPosition().getX() - object.getBodies().get(0).getPosition().getX();
                    float y = w.getBucket().getMainBody().getPosition().getY() - object.getBodies().get(0).getPosition().getY();
                    object.move(x, y);
                }
            }
            return null;
        });
        waitFor(() -> world(w -> w.getBucket().isActivatorExist()));
    }

    private void startLevel(float x, float y) {
        game.tap(0, 100);
        game.waitState(ContentStateType.LEVEL_SELECT);
        game.tap(x, y);
        game.waitState(ContentStateType.GAME);
    }

    private String level() {
        return game.onContent(() -> ((IGameArgsState) BucketContext.contentState.getCurrent()).getArgs().getLevelName());
    }

    private <T> T world(Function<GameWorld, T> call) {
        return game.onContent(() -> call.apply((GameWorld) BucketContext.content.getWorld()));
    }

    private void hint(int id) {
        game.waitText(0, 300, game.activity.getString(id));
    }

    /** Down, then waits until the view has gone the step lower (or the level is over). */
    private void stepDown() {
        float top = cameraTop();
        game.tap(upDownX, down);
        waitFor(() -> cameraTop() <= top - 4.5f);
    }

    private float cameraTop() {
        return game.onContent(() -> BucketContext.content.getWorld() instanceof GameWorld
                ? ((GameWorld) BucketContext.content.getWorld()).getCamera().getMaxY() : -1000f);
    }

    private void playToWin() {
        for (int i = 0; i < 10 && game.state() == ContentStateType.GAME; i++) {
            stepDown();
            game.idle(1000);
        }
        game.waitState(ContentStateType.GAME_WIN);
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            game.idle(20);
        }
    }
}
