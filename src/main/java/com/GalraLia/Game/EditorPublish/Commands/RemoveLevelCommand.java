/*
 * Builds a "remove-level" request that deletes a published level by id. The author's id and key go
 * along as author and author_key, the same pair AddLevelCommand sends when publishing.
 */
package com.GalraLia.Game.EditorPublish.Commands;

import com.GalraLia.Base.Commands.JsonHttpCommand;
import com.GalraLia.Game.EditorPublish.User;
import com.google.gson.annotations.SerializedName;

public class RemoveLevelCommand extends JsonHttpCommand<
        RemoveLevelCommand,
        RemoveLevelCommand.Input,
        RemoveLevelCommand.Output>
{
    public RemoveLevelCommand(final User user, final long id)
    {
        super(Input.class, Output.class);

        setServerMethod("remove-level");
        setUrl("https://levels.example");
        setInput(new Input(user, id));
    }

    public static class Input
    {
        /**
         * Reads user.id and user.key directly, so user must not be null.
         */
        public Input(final User user, final long id)
        {
            this.id = id;
            this.author = user.id;
            this.authorKey = user.key;
        }

        public long id;
        public String author;
        @SerializedName("author_key")
        public String authorKey;
    }

    public static class Output
    {
    }
}
