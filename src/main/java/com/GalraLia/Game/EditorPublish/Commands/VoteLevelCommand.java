/*
 * Builds a "vote-level" request casting a boolean vote on a published level by id. The voter is
 * identified by id and key, sent as user_id and user_key, unlike the author and author_key names
 * the add and remove commands use.
 */
package com.GalraLia.Game.EditorPublish.Commands;

import com.GalraLia.Base.Commands.JsonHttpCommand;
import com.GalraLia.Game.EditorPublish.User;
import com.google.gson.annotations.SerializedName;

public class VoteLevelCommand extends JsonHttpCommand<
        VoteLevelCommand,
        VoteLevelCommand.Input,
        VoteLevelCommand.Output>
{
    public VoteLevelCommand(final User user, final long id, final boolean vote)
    {
        super(Input.class, Output.class);

        setServerMethod("vote-level");
        setUrl("https://levels.example");
        setInput(new Input(user, id, vote));
    }

    public static class Input
    {
        /**
         * Takes the credential pair from user, which must not be null.
         */
        public Input(final User user, final long id, final boolean vote)
        {
            this.id = id;
            this.vote = vote;
            this.userId = user.id;
            this.userKey = user.key;
        }

        public long id;
        public boolean vote;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("user_key")
        public String userKey;
    }

    public static class Output
    {
    }
}
