// Stand-in for the game's levels server, the community service behind Game/EditorPublish/Commands
// (not rebuilt here): serves register-user, add-level, get-levels, get-level, vote-level and
// remove-level from memory over HTTP on 127.0.0.1, as Base/Commands/JsonHttpCommand speaks it.
package levels.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Each request is a POST of the input JSON to /{method}. Success answers 200 with the output JSON;
 * a logic error answers 400 with {"code": N} (the codes of Base/Commands/ErrorOutput); an unknown
 * method or level answers 404 with {}. Requests are handled one at a time.
 */
public class LevelsServer {
    private static class Level {
        long id;
        String name;
        String author;
        String data;
        long votes;
        long downloads;
        final HashSet<String> voters = new HashSet<>();
    }

    /**
     * An answer other than 200.
     */
    private static class Failure extends Exception {
        private static final long serialVersionUID = 1L;

        final int status;
        final int code;

        Failure(int status, int code) {
            this.status = status;
            this.code = code;
        }
    }

    private final HttpServer server;
    /**
     * User id to key.
     */
    private final HashMap<String, String> users = new HashMap<>();
    private final ArrayList<Level> levels = new ArrayList<>();
    private long lastId;

    private LevelsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts serving on the port, or on a free one when port is 0.
     */
    public static LevelsServer start(int port) throws IOException {
        return new LevelsServer(port);
    }

    /**
     * http://127.0.0.1:port, the value for the levels.server property.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        JsonObject output;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            output = answer(path.substring(path.lastIndexOf('/') + 1), JsonParser.parseReader(reader).getAsJsonObject());
        } catch (Failure e) {
            status = e.status;
            output = new JsonObject();
            if (e.code != 0)
                output.addProperty("code", e.code);
        } catch (RuntimeException e) {
            // Unparsable input or missing keys.
            status = 400;
            output = new JsonObject();
        }
        byte[] body = output.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(body);
        }
    }

    private JsonObject answer(String method, JsonObject input) throws Failure {
        JsonObject output = new JsonObject();
        switch (method) {
            case "register-user": {
                JsonObject user = input.getAsJsonObject("user");
                String id = user.get("id").getAsString();
                if (users.containsKey(id))
                    throw new Failure(400, 2);
                users.put(id, user.get("key").getAsString());
                return output;
            }
            case "add-level": {
                String author = checkUser(input, "author", "author_key");
                String name = input.get("name").getAsString();
                for (Level level : levels)
                    if (level.name.equals(name))
                        throw new Failure(400, 6);
                Level level = new Level();
                level.id = ++lastId;
                level.name = name;
                level.author = author;
                level.data = input.get("data").getAsString();
                levels.add(level);
                output.addProperty("id", level.id);
                return output;
            }
            case "get-levels": {
                JsonElement pattern = input.get("name_pattern");
                String part = pattern == null || pattern.isJsonNull() ? "" : pattern.getAsString().toLowerCase(Locale.ROOT);
                List<Level> found = new ArrayList<>();
                for (Level level : levels)
                    if (level.name.toLowerCase(Locale.ROOT).contains(part))
                        found.add(level);
                found.sort(sorting(input.get("sorting").getAsString()));
                int offset = (int) Math.min(input.get("offset").getAsLong(), found.size());
                int end = (int) Math.min(offset + input.get("count").getAsLong(), found.size());
                JsonArray page = new JsonArray();
                for (Level level : found.subList(offset, end)) {
                    JsonObject info = new JsonObject();
                    info.addProperty("id", level.id);
                    info.addProperty("name", level.name);
                    info.addProperty("author", level.author);
                    info.addProperty("votes", level.votes);
                    info.addProperty("downloads", level.downloads);
                    page.add(info);
                }
                output.add("levels", page);
                return output;
            }
            case "get-level": {
                Level level = find(input);
                level.downloads++;
                JsonObject value = new JsonObject();
                value.addProperty("id", level.id);
                value.addProperty("name", level.name);
                value.addProperty("author", level.author);
                value.addProperty("data", level.data);
                output.add("level", value);
                return output;
            }
            case "vote-level": {
                String user = checkUser(input, "user_id", "user_key");
                Level level = find(input);
                if (!level.voters.add(user))
                    throw new Failure(400, 7);
                level.votes += input.get("vote").getAsBoolean() ? 1 : -1;
                return output;
            }
            case "remove-level": {
                String author = checkUser(input, "author", "author_key");
                Level level = find(input);
                if (!level.author.equals(author))
                    throw new Failure(400, 9);
                levels.remove(level);
                return output;
            }
            default:
                throw new Failure(404, 0);
        }
    }

    /**
     * The user named by idKey, when keyKey holds its key; otherwise fails with code 1.
     */
    private String checkUser(JsonObject input, String idKey, String keyKey) throws Failure {
        String id = input.get(idKey).getAsString();
        if (!input.get(keyKey).getAsString().equals(users.get(id)))
            throw new Failure(400, 1);
        return id;
    }

    private Level find(JsonObject input) throws Failure {
        long id = input.get("id").getAsLong();
        for (Level level : levels)
            if (level.id == id)
                return level;
        throw new Failure(404, 0);
    }

    /**
     * Name: by name; New: newest first; Votes, Downloads: most first. Ties go newest first.
     */
    private static Comparator<Level> sorting(String value) {
        Comparator<Level> newest = Comparator.comparingLong((Level level) -> level.id).reversed();
        switch (value) {
            case "Name":
                return Comparator.comparing((Level level) -> level.name.toLowerCase(Locale.ROOT)).thenComparing(newest);
            case "Votes":
                return Comparator.comparingLong((Level level) -> -level.votes).thenComparing(newest);
            case "Downloads":
                return Comparator.comparingLong((Level level) -> -level.downloads).thenComparing(newest);
            default:
                return newest;
        }
    }
}
