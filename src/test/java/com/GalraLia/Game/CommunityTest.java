/*
 * Runs the community menus against a LevelsServer started afresh for each test, with the game sent
 * to it through the "levels.server" system property. GameDriver taps menu coordinates, answers the
 * game's dialogs and waits for texts or states. Code that touches BucketContext runs on the
 * content thread through onContent. Ann is registered in setup, her levels are published by
 * posting straight to the server, and the server's answers to get-levels check what the game
 * changed. Each test ends by closing the game, stopping the server and clearing the property.
 */
package com.GalraLia.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.GalraLia.Game.ContentState.ContentStateType;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;
import com.GalraLia.Game.Resources.Sources.LevelDescriptionSource;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

import levels.server.LevelsServer;

/**
 * The community jobs (register, browse, play, vote, remove, publish) through BucketActivity, with
 * touches and typed dialog answers, against the levels server stand-in. Another user, ann, is set
 * up by posting to the stand-in directly.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Ann's key goes with every request made in her name. Removes and votes with this key count as
     * hers.
     */
    private static final String annKey = "annKeyAnnKeyAnnKey12";
    // Hint and labels of the menus, in the menus' own coordinates.
    private static final float hintY = 300;
    private static final float valueX = 200;
    private static final float authorY = -280;
    private static final float votesY = -330;
    private static final float downloadsY = -380;

    private LevelsServer server;
    private GameDriver game;

    @Before
    public void start() throws Exception {
        server = LevelsServer.start(0);
        // The property is set before the game is built, so it is already in place whenever the
        // game looks up the server.
        System.setProperty("levels.server", server.getUrl());
        game = new GameDriver();
        game.toMainMenu();
        post("register-user", "{\"user\":{\"id\":\"ann\",\"key\":\"" + annKey + "\"}}");
    }

    @After
    public void close() {
        game.close();
        server.stop();
        // This keeps the stopped server's URL from reaching later test classes.
        System.clearProperty("levels.server");
    }

    @Test
    public void firstVisitRegistersTheNickAndATakenNickShowsItsHint() throws Exception {
        // No user is saved yet, so the community button opens the nick dialog.
        game.tap(0, -260);
        game.answer("ann");
        game.waitText(0, hintY, "This nick is taken");
        // A refused nick leaves the game on the main menu.
        assertEquals(ContentStateType.MAIN, game.state());

        // The refused nick is dropped, so another one can be tried.
        register("bob");
        assertEquals("bob", game.onContent(() -> BucketContext.data.getUser("user").id));
        // Registering bob again from outside is refused, which shows that the game's registration
        // reached the server.
        assertTrue(post("register-user", "{\"user\":{\"id\":\"bob\",\"key\":\"x\"}}").contains("\"code\":2"));
    }

    @Test
    public void levelsListPagesSortsAndFindsByName() throws Exception {
        for (int i = 1; i <= 9; i++)
            publish("Level " + i, "AAAA");
        // Ann's vote gives Level 5 the only vote, and the two get-level calls give Level 3 two
        // downloads. The sort buttons tapped below rely on these counts.
        post("vote-level", "{\"id\":5,\"vote\":true,\"user_id\":\"ann\",\"user_key\":\"" + annKey + "\"}");
        post("get-level", "{\"id\":3}");
        post("get-level", "{\"id\":3}");
        openLevels("bob");

        // New: newest first, 8 a page.
        game.waitText(0, 580, "Level 9");
        // Rows are 110 apart, so the eighth and last row of a page sits at 580 - 770 = -190.
        game.waitText(0, 580 - 7 * 110, "Level 2");
        game.waitText(valueX, authorY, "ann");
        game.tap(380, -800);
        // Nine levels at eight a page leave Level 1 alone on page two, so the second row at 470 is
        // empty.
        game.waitText(0, 580, "Level 1");
        assertNull(game.textAt(0, 470));
        game.tap(-380, -800);
        game.waitText(0, 580, "Level 9");

        game.tap(0, 725);
        // The top button re-sorts the list. Level 5, the one voted for, comes first.
        game.waitText(0, 580, "Level 5");
        game.waitText(valueX, votesY, "1");
        game.tap(255, 725);
        game.waitText(0, 580, "Level 3");
        game.waitText(valueX, downloadsY, "2");

        game.tap(-135, 870);
        // "vel 4" is only part of a name, yet it finds Level 4, so the search matches inside
        // names.
        game.answer("vel 4");
        game.waitText(0, 580, "Level 4");
        assertNull(game.textAt(0, 470));
    }

    @Test
    public void playDownloadsTheLevelAndStartsIt() throws Exception {
        publish("Castle", levelData());
        openLevels("bob");
        game.waitText(0, 580, "Castle");

        game.tap(-225, -480);
        game.waitState(ContentStateType.GAME);
        // One play counts as one download on the server.
        assertTrue(post("get-levels", "{\"sorting\":\"New\",\"offset\":0,\"count\":8}").contains("\"downloads\":1"));
    }

    @Test
    public void playShowsTheMalformedHintAndTheErrorHint() throws Exception {
        publish("Castle", "AAAA");
        openLevels("bob");
        game.waitText(0, 580, "Castle");

        game.tap(-225, -480);
        game.waitText(0, hintY, "This level can't be read");

        // Gone from the server meanwhile: the request fails.
        post("remove-level", "{\"id\":1,\"author\":\"ann\",\"author_key\":\"" + annKey + "\"}");
        game.tap(-225, -480);
        game.waitText(0, hintY, "Something went wrong");
        // Both failures leave the game in the levels list.
        assertEquals(ContentStateType.COMMUNITY_LEVELS, game.state());

        // Data that holds a class from outside the game is refused before that class is made.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes))) {
            out.writeObject(new Date());
        }
        assertThrows(InvalidClassException.class, () -> BucketContext.editor.fromBytes(bytes.toByteArray()));
    }

    @Test
    public void aLevelWhoseWorldCantBeBuiltLeavesTheMenuWithTheMalformedHint() throws Exception {
        String campaign = levelData();
        String data = game.onContent(() -> {
            LevelDescription level = BucketContext.editor.fromBase64(campaign);
            // The data still decodes, but its first object now names a description that does not
            // exist, so the failure comes while the world is being built.
            level.objects[0].descriptionName = "noSuchThing";
            return BucketContext.editor.toBase64(level);
        });
        publish("Castle", data);
        openLevels("bob");
        game.waitText(0, 580, "Castle");

        game.tap(-225, -480);
        game.waitText(0, hintY, "This level can't be read");
        assertEquals(ContentStateType.COMMUNITY_LEVELS, game.state());
        // The list is left as it was, with Castle still in the first row.
        assertEquals("Castle", game.textAt(0, 580));
    }

    @Test
    public void aPageThatFailsToLoadShowsTheErrorHint() throws Exception {
        for (int i = 1; i <= 8; i++)
            publish("Level " + i, "AAAA");
        openLevels("bob");
        game.waitText(0, 580, "Level 8");

        // The first page is already shown, so only the next-page request runs into the stopped
        // server.
        server.stop();
        game.tap(380, -800);
        game.waitText(0, hintY, "Something went wrong");
    }

    @Test
    public void voteChangesTheCountAndASecondVoteShowsAlreadyVoted() throws Exception {
        publish("Castle", "AAAA");
        openLevels("bob");
        game.waitText(valueX, votesY, "0");

        game.tap(225, -480);
        game.waitText(valueX, votesY, "1");
        assertTrue(post("get-levels", "{\"sorting\":\"New\",\"offset\":0,\"count\":8}").contains("\"votes\":1"));

        // Any further vote by bob on this level is refused, and the shown count stays at 1.
        game.tap(225, -620);
        game.waitText(0, hintY, "You have already voted for this level");
        assertEquals("1", game.textAt(valueX, votesY));
    }

    @Test
    public void removeTakesOnlyTheAuthorsLevel() throws Exception {
        register("bob");
        // The key the game saved when bob registered, so the next post publishes Tower as bob's
        // own level.
        String bobKey = game.onContent(() -> BucketContext.user.get().key);
        post("add-level", "{\"name\":\"Tower\",\"author\":\"bob\",\"author_key\":\"" + bobKey + "\",\"data\":\"AAAA\"}");
        publish("Castle", "AAAA");
        game.tap(0, 0);
        game.waitState(ContentStateType.COMMUNITY_LEVELS);
        // Castle is newest, so it is in the first row and bob's Tower is in the second, at 470.
        game.waitText(0, 580, "Castle");

        game.tap(-225, -620);
        // Passing null accepts the confirmation dialog without typing anything.
        game.answer(null);
        game.waitText(0, hintY, "You can remove only your own levels");

        game.tap(0, 470);
        game.waitText(valueX, authorY, "bob");
        game.tap(-225, -620);
        game.answer(null);
        // After Tower is removed, the selection falls back to ann's Castle and the second row is
        // empty.
        game.waitText(valueX, authorY, "ann");
        assertNull(game.textAt(0, 470));
        assertFalse(post("get-levels", "{\"sorting\":\"New\",\"offset\":0,\"count\":8}").contains("Tower"));
    }

    @Test
    public void publishSendsASavedLevelAndTheSameNameAgainShowsAlreadyExists() throws Exception {
        register("bob");
        // Puts a campaign level into the editor's own list, so the community Editor button opens
        // the load list instead of an empty editor.
        game.onContent(() -> {
            LevelDescription level = BucketContext.resources.getLevel(new LevelDescriptionSource("level2"));
            BucketContext.editor.save(level);
            BucketContext.resources.release(level);
            return null;
        });
        game.tap(0, -180);
        game.waitState(ContentStateType.EDITOR_LOAD);
        game.waitText(0, 735, "level2");

        game.tap(225, -340);
        game.waitText(0, hintY, "The level is published");
        String levels = post("get-levels", "{\"sorting\":\"New\",\"offset\":0,\"count\":8}");
        // The author is bob, the registered user, even though the level came from the campaign.
        assertTrue(levels, levels.contains("\"name\":\"level2\",\"author\":\"bob\""));

        game.tap(225, -340);
        game.waitText(0, hintY, "A level with this name already exists");
    }

    @Test
    public void failedRegistrationShowsTheErrorHint() {
        server.stop();
        game.tap(0, -260);
        game.answer("bob");
        game.waitText(0, hintY, "Something went wrong");
        assertEquals(ContentStateType.MAIN, game.state());
        // A failed registration saves no user.
        assertNull(game.onContent(() -> BucketContext.user.get()));
    }

    /** Registers the nick through the nick dialog and waits for the community menu. */
    private void register(String nick) {
        // Only a game with no saved user asks for a nick here.
        game.tap(0, -260);
        game.answer(nick);
        game.waitState(ContentStateType.COMMUNITY);
    }

    private void openLevels(String nick) {
        register(nick);
        // The community menu's centre button opens the levels list.
        game.tap(0, 0);
        game.waitState(ContentStateType.COMMUNITY_LEVELS);
    }

    /** A campaign level, as the client sends it. */
    private String levelData() {
        return game.onContent(() -> {
            LevelDescription level = BucketContext.resources.getLevel(new LevelDescriptionSource("level2"));
            try {
                return BucketContext.editor.toBase64(level);
            } finally {
                // The release is in finally, so the level's reference is returned even if encoding
                // it throws.
                BucketContext.resources.release(level);
            }
        });
    }

    /** Publishes a level by ann. */
    private void publish(String name, String data) throws IOException {
        JsonObject input = new JsonObject();
        input.addProperty("name", name);
        input.addProperty("author", "ann");
        input.addProperty("author_key", annKey);
        input.addProperty("data", data);
        post("add-level", input.toString());
    }

    /** Posts to the stand-in as another client would and returns the answer's body. */
    private String post(String method, String json) throws IOException {
        // The method name becomes the URL path.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "/" + method).openConnection();
        // Setting doOutput makes HttpURLConnection send the body as a POST.
        connection.setDoOutput(true);
        try (OutputStream stream = connection.getOutputStream()) {
            stream.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // For answers other than 200, getInputStream throws, so those bodies are read from the
        // error stream. That lets refused requests be checked too.
        try (InputStream stream = connection.getResponseCode() == 200
                ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
