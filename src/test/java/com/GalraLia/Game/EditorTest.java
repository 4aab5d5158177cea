/*
 * Drives the level editor, its load list and level files through GameDriver. Every test starts at
 * the main menu with user bob already saved, and reaches the editor through the community menu.
 * Menu buttons are tapped at the coordinate pairs below, and waitFor polls every 20 ms for up to
 * 10 s for states that take time. World contents and saved levels are read on the content thread
 * through onContent. Permission requests are answered through Robolectric's activity shadow, and
 * exported files go to the RootsLevels folder in external storage. Before each test the log is
 * cleared, and after it the log under "GalraLia" must be empty.
 */
package com.GalraLia.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Runnables.RunnableNoExceptT;
import com.GalraLia.Base.Common.Serializer;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;
import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.EditorPublish.User;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;
import com.GalraLia.Game.Resources.Sources.LevelDescriptionSource;
import com.GalraLia.Game.Worlds.EditorWorld;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Jobs 19, 20 and 22: the level editor, the list of its levels and level files, through
 * BucketActivity with touches on the menus' buttons and answers typed into the real dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    // EditorMenu buttons.
    private static final float[] nextCat = {-440, 220}, select = {440, 475}, create = {440, 365},
            apply = {440, 255}, reset = {440, 145}, grid = {-440, -500}, speed = {-440, -610},
            left = {-440, -810}, right = {-230, -810}, down = {440, -810}, rotateLeft = {440, -480},
            save = {-440, 475}, menu = {420, 870};
    // EditorLoadMenu buttons.
    private static final float[] edit = {225, -200}, play = {-225, -340}, delete = {225, -480},
            toFile = {-225, -480}, loadFiles = {-225, -620};
    /**
     * The y of the list's first two rows, 110 apart like every other row.
     */
    private static final float firstRow = 735, secondRow = 625;

    private GameDriver game;

    @Before
    public void start() {
        // Clearing the log first means close() sees only what this test logged.
        ShadowLog.clear();
        startGame();
    }

    @After
    public void close() {
        game.close();
        // The game swallows exceptions in its handlers and logs them: none may have happened.
        assertEquals("[]", ShadowLog.getLogsForTag("GalraLia").toString());
    }

    @Test
    public void levelBuiltInTheEditorIsSavedListedReopenedAndPlayed() {
        openEditor(ContentStateType.EDITOR);
        tap(create);
        // Two left taps from the starting x of 0 put the static block at -1.0. Each step is 0.5,
        // as the select test also shows.
        tap(left);
        tap(left);
        tap(apply);
        tap(nextCat);
        tap(create);
        tap(speed);
        tap(right);
        tap(rotateLeft);
        tap(speed);
        tap(down);
        tap(down);
        tap(rotateLeft);
        tap(apply);
        String built = "[dangerBlock 1.5 -6.0 112.5, staticBlock -1.0 -5.0 0.0]";
        assertEquals(built, objects());
        tap(save);
        game.answer("Tower");
        game.waitText(-540, 920, "Name: Tower");

        tap(menu);
        openEditor(ContentStateType.EDITOR_LOAD);
        game.waitText(0, firstRow, "Tower");
        tap(edit);
        game.waitState(ContentStateType.EDITOR);
        game.waitText(-540, 920, "Name: Tower");
        assertEquals(built, objects());

        tap(menu);
        openEditor(ContentStateType.EDITOR_LOAD);
        tap(play);
        game.waitState(ContentStateType.GAME);
        String played = objects();
        // In the played world only the static block's place is checked exactly. The danger block
        // only has to be present.
        assertTrue(played, played.contains("staticBlock -1.0 -5.0 0.0") && played.contains("dangerBlock"));
    }

    @Test
    public void selectTakesTheObjectUnderTheCursorAndResetDeletesIt() {
        openEditor(ContentStateType.EDITOR);
        tap(create);
        tap(apply);
        for (int i = 0; i < 3; i++)
            tap(left);
        tap(select);
        // Three steps of 0.5 reach -1.5. Nothing lies there, so select leaves the cursor where it
        // is.
        assertEquals(-1.5f, cursor().getX(), 0.001f);

        tap(right);
        tap(right);
        tap(select);
        // Two right taps bring the cursor to -0.5, over the block at 0, and select moves the
        // cursor onto the block's x of 0.
        assertEquals(0f, cursor().getX(), 0.001f);
        tap(reset);
        assertEquals("[]", objects());
        tap(save);
        game.answer("Empty");
        game.waitText(-540, 920, "Name: Empty");
        // Reset removed the block that was taken, so the saved level has no objects.
        assertEquals(0, (int) game.onContent(() -> BucketContext.editor.load("Empty").objects.length));
    }

    @Test
    public void selectOverTwoOverlappingObjectsKeepsBothInTheSavedLevel() {
        openEditor(ContentStateType.EDITOR);
        for (int i = 0; i < 2; i++) {
            tap(create);
            tap(apply);
        }
        tap(select);
        // Two objects are created on the same spot. Select takes one of them, and apply puts it
        // back, so both are saved.
        tap(apply);
        tap(save);
        game.answer("Two");
        game.waitText(-540, 920, "Name: Two");
        assertEquals(2, (int) game.onContent(() -> BucketContext.editor.load("Two").objects.length));
    }

    @Test
    public void gridModeSnapsTheFreeMovedCursorAndObjectTowardZero() {
        openEditor(ContentStateType.EDITOR);
        tap(create);
        // The first grid tap leaves grid mode, so the holds below move freely. The second tap
        // returns to grid mode and snaps.
        tap(grid);
        hold(right, () -> cursor().getX() > 0.6f);
        hold(down, () -> cursor().getY() < -5.6f);
        hold(rotateLeft, () -> game.onContent(() -> world().getCursorAngle()) > 30);
        Vector2 free = cursor();
        float angle = game.onContent(() -> world().getCursorAngle());

        tap(grid);
        Vector2 snapped = cursor();
        // Both coordinates snap toward zero. For example, x 0.63 gives floor(1.26) * 0.5 = 0.5,
        // and y -5.63 gives ceil(-11.26) * 0.5 = -5.5. An angle of 31 snaps to floor(1.38) * 22.5
        // = 22.5.
        assertEquals((float) Math.floor(free.getX() / 0.5f) * 0.5f, snapped.getX(), 0.001f);
        assertEquals((float) Math.ceil(free.getY() / 0.5f) * 0.5f, snapped.getY(), 0.001f);
        assertEquals((float) Math.floor(angle / 22.5f) * 22.5f, game.onContent(() -> world().getCursorAngle()), 0.001f);
        assertEquals(String.format(Locale.US, "[staticBlock %.1f %.1f %.1f]", snapped.getX(), snapped.getY(),
                Math.floor(angle / 22.5f) * 22.5f), objects());
    }

    @Test
    public void saveOffersTheDateAsName() {
        openEditor(ContentStateType.EDITOR);
        tap(save);
        game.answer(null);
        ArrayList<String> levels = game.onContent(() -> BucketContext.editor.getLevels());
        assertEquals(1, levels.size());
        // The offered name is a four-digit group followed by five two-digit groups, separated by
        // spaces.
        assertTrue(levels.get(0), levels.get(0).matches("\\d{4}( \\d\\d){5}"));

        // A name dialog dismissed with Back answers null.
        AtomicReference<String[]> answer = new AtomicReference<>();
        game.onContent(() -> {
            BucketContext.input.waitInput("Name", "", new RunnableNoExceptT<String>("EditorTest.dismiss") {
                @Override
                protected void onRun(String value) {
                    // The answer is wrapped in an array, so a null answer can be told apart from
                    // no answer yet.
                    answer.set(new String[] {value});
                }
            });
            return null;
        });
        // Cancelling the dialog is how Back dismisses it.
        openDialog().cancel();
        waitFor(() -> answer.get() != null);
        assertNull(answer.get()[0]);
    }

    @Test
    public void listShowsPagesOfEightAndDeletesTheSelectedLevelOnlyAfterConfirming() {
        game.onContent(() -> {
            for (int i = 1; i <= 9; i++)
                BucketContext.editor.save(new LevelDescription(new StringResourceKey("Level " + i)));
            return null;
        });
        openEditor(ContentStateType.EDITOR_LOAD);
        // Nine levels at eight a page put Level 1 to Level 8 on the first page and Level 9 alone
        // on the second.
        game.waitText(0, firstRow, "Level 1");
        game.waitText(0, firstRow - 7 * 110, "Level 8");
        game.tap(380, -800);
        game.waitText(0, firstRow, "Level 9");
        assertNull(game.textAt(0, secondRow));
        game.tap(0, firstRow);

        tap(delete);
        cancel();
        // The wait gives a delete that ran anyway time to show up in the count.
        game.idle(200);
        assertEquals(9, (int) game.onContent(() -> BucketContext.editor.getLevels().size()));

        // Deleting the last page's only level shows the page before it.
        tap(delete);
        game.answer(null);
        game.waitText(0, firstRow, "Level 1");
        assertFalse(game.onContent(() -> BucketContext.editor.getLevels()).contains("Level 9"));
    }

    @Test
    public void levelExportedToAFileIsImportedIntoAFreshDatabase() {
        saveLevel("level2");
        openEditor(ContentStateType.EDITOR_LOAD);
        tap(toFile);
        answerPermission("android.permission.WRITE_EXTERNAL_STORAGE", true);
        // The export writes its file under RootsLevels, named after the level.
        File file = new File(Environment.getExternalStorageDirectory(), "RootsLevels/level2.lvl");
        waitFor(file::exists);
        String exported = levelData("level2");

        game.close();
        // Dropping the "Data" database lets the restarted game begin with an empty level list.
        game.activity.deleteDatabase("Data");
        startGame();
        saveLevel("level3");
        openEditor(ContentStateType.EDITOR_LOAD);
        tap(loadFiles);
        answerPermission("android.permission.READ_EXTERNAL_STORAGE", true);
        game.waitText(0, secondRow, "level2");
        // The imported level2 is listed after level3, which was saved before the import, and its
        // data matches the export.
        assertEquals("[level3, level2]", game.onContent(() -> BucketContext.editor.getLevels()).toString());
        assertEquals(exported, levelData("level2"));
    }

    @Test
    public void importWithThePermissionDeniedLeavesTheList() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "RootsLevels");
        assertTrue(folder.mkdirs());
        // A level file is already waiting in the folder, so the denial is the only thing that
        // keeps it out.
        try (FileOutputStream stream = new FileOutputStream(new File(folder, "level3.lvl"))) {
            Serializer.Serialize(stream, new LevelDescription(new StringResourceKey("level3")));
        }
        saveLevel("level2");
        openEditor(ContentStateType.EDITOR_LOAD);
        tap(loadFiles);
        answerPermission("android.permission.READ_EXTERNAL_STORAGE", false);
        game.idle(200);
        game.waitText(0, firstRow, "level2");
        assertNull(game.textAt(0, secondRow));
        assertEquals("[level2]", game.onContent(() -> BucketContext.editor.getLevels()).toString());
    }

    @Test
    public void importWithNoLevelsFolderReportsThatNothingWasImported() {
        AtomicReference<ArrayList<String>> imported = new AtomicReference<>();
        game.onContent(() -> {
            // The import is called directly, not through a menu. No RootsLevels folder exists in
            // fresh storage, so the callback gets an empty list.
            BucketContext.editor.importLevelsFromFiles(new RunnableNoExceptT<ArrayList<String>>("EditorTest.import") {
                @Override
                protected void onRun(ArrayList<String> value) {
                    imported.set(value);
                }
            });
            return null;
        });
        answerPermission("android.permission.READ_EXTERNAL_STORAGE", true);
        waitFor(() -> imported.get() != null);
        assertTrue(imported.get().isEmpty());
    }

    private void startGame() {
        game = new GameDriver();
        game.toMainMenu();
        // A registered user, so the community menu opens without the levels server.
        game.onContent(() -> {
            // With a user saved, the community button skips the nick dialog.
            BucketContext.data.saveUser("user", new User("bob", "bobKeyBobKeyBobKey12"));
            return null;
        });
    }

    /** From the main menu through the community menu's Editor button. */
    private void openEditor(ContentStateType expected) {
        game.waitState(ContentStateType.MAIN);
        game.tap(0, -260);
        game.waitState(ContentStateType.COMMUNITY);
        game.tap(0, -180);
        // Callers pass EDITOR_LOAD when saved levels exist and EDITOR when there are none.
        game.waitState(expected);
    }

    private void tap(float[] button) {
        game.tap(button[0], button[1]);
    }

    /** Holds the button until the condition holds. */
    private void hold(float[] button, BooleanSupplier until) {
        // The button keeps acting while it is pressed, so it is released only once the condition
        // holds.
        game.press(button[0], button[1]);
        waitFor(until);
        game.release(button[0], button[1]);
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            game.idle(20);
        }
    }

    /** Waits for a dialog to show and returns it. */
    private AlertDialog openDialog() {
        // The latest dialog may be an earlier one that has already closed, hence the check on
        // isShowing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses Cancel in the open dialog. */
    private void cancel() {
        openDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The idle gives the game time to handle the click.
        game.idle(60);
    }

    /** Answers the activity's pending permission request as the system would. */
    private void answerPermission(String permission, boolean granted) {
        ShadowActivity activity = shadowOf(game.activity);
        waitFor(() -> activity.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        if (granted)
            shadowOf(game.activity.getApplication()).grantPermissions(permission);
        game.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        game.idle(60);
    }

    private void saveLevel(String name) {
        game.onContent(() -> {
            LevelDescription level = BucketContext.resources.getLevel(new LevelDescriptionSource(name));
            BucketContext.editor.save(level);
            // Each get is released after the save to keep the cache's reference count paired.
            BucketContext.resources.release(level);
            return null;
        });
    }

    private String levelData(String name) {
        // Reads the stored level back and encodes it, so the exported and imported levels can be
        // compared as strings.
        return game.onContent(() -> BucketContext.editor.toBase64(BucketContext.editor.load(name)));
    }

    private EditorWorld world() {
        return (EditorWorld) BucketContext.content.getWorld();
    }

    private Vector2 cursor() {
        // A new Vector2 is built on the content thread, so later cursor moves do not change the
        // value returned.
        return game.onContent(() -> new Vector2(world().getCursorPosition()));
    }

    /** The world's objects as "description x y angle" of their first body, sorted. */
    private String objects() {
        return game.onContent(() -> {
            ArrayList<WorldObject<?, ?>> objects = new ArrayList<>();
            BucketContext.content.getWorld().getObjects(objects);
            ArrayList<String> result = new ArrayList<>();
            for (WorldObject<?, ?> object : objects) {
                IBody body = object.getBodies().get(0);
                // Locale.US keeps the decimal point a '.' whatever the default locale, and %.1f
                // rounds to the one decimal the tests compare.
                result.add(String.format(Locale.US, "%s %.1f %.1f %.1f", object.getDescription().getKey().getName(),
                        body.getPosition().getX(), body.getPosition().getY(), body.getAngle()));
            }
            // Sorting makes the result independent of the order in which the world lists its
            // objects.
            result.sort(null);
            return result.toString();
        });
    }
}
