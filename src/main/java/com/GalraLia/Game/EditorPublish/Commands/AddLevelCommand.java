/*
 * Builds the request that publishes an edited level to the level server under the "add-level"
 * method, answered by the new level's numeric id. The constructor fixes the method, the input and
 * the URL, and fills the input from the author's id and key plus the level's name and Base64 form.
 * If the level cannot be encoded, the error is reported and the command is left with a null input.
 */
package com.GalraLia.Game.EditorPublish.Commands;

import com.GalraLia.Base.Commands.JsonHttpCommand;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.EditorPublish.User;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

public class AddLevelCommand extends JsonHttpCommand<
        AddLevelCommand,
        AddLevelCommand.Input,
        AddLevelCommand.Output>
{
    /**
     * The input is built here, at construction time, so the level is encoded as it stands when the
     * command is created.
     */
    public AddLevelCommand(final User user, final LevelDescription level)
    {
        super(Input.class, Output.class);

        setServerMethod("add-level");
        setInput(toInput(user, level));
        setUrl("https://levels.example");
    }

    public static class Input
    {
        public String name;
        public String author;
        @SerializedName("author_key")
        public String authorKey;
        public String data;
    }

    public static class Output
    {
        public long id;
    }

    /**
     * Copies the author credentials and the level into a wire object, using only its arguments and
     * BucketContext. An IOException from toBase64 goes to BucketContext.errors and null is
     * returned instead of a partial input.
     */
    private Input toInput(
            final User user,
            final LevelDescription level)
    {
        try
        {
            final Input input = new Input();
            input.name = level.getName();
            input.author = user.id;
            input.authorKey = user.key;
            input.data = BucketContext.editor.toBase64(level);

            return input;
        }
        catch (IOException e)
        {
            BucketContext.errors.error(e);
            return null;
        }
    }
}
