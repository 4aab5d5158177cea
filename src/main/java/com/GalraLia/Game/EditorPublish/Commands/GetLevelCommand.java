/*
 * Builds a "get-level" request that fetches one published level by its numeric id; the reply nests
 * the level's id, name, author and encoded data under a level field.
 */
package com.GalraLia.Game.EditorPublish.Commands;

import com.GalraLia.Base.Commands.JsonHttpCommand;

public class GetLevelCommand extends JsonHttpCommand<
        GetLevelCommand,
        GetLevelCommand.Input,
        GetLevelCommand.Output>
{
    public GetLevelCommand(final long id)
    {
        super(Input.class, Output.class);

        setUrl("https://levels.example");
        setServerMethod("get-level");
        setInput(new Input(id));
    }

    public static class Input
    {
        /**
         * Private, so only GetLevelCommand creates inputs.
         */
        private Input(final long id)
        {
            this.id = id;
        }

        public long id;
    }

    public static class Output
    {
        public Level level;
    }

    /**
     * Level.data is the encoded level string as the server stores it.
     */
    public static class Level
    {
        public long id;
        public String name;
        public String author;
        public String data;
    }
}
