/*
 * Builds a "get-levels" request for one page of the published level list, chosen by a sorting key,
 * a name pattern, a start offset and a page size. The reply is a list of LevelInfo entries. The
 * four sorting constants at the end are the values meant for the sorting argument, though the
 * constructor passes any string through unchecked.
 */
package com.GalraLia.Game.EditorPublish.Commands;

import com.GalraLia.Base.Commands.JsonHttpCommand;
import com.GalraLia.Game.EditorPublish.LevelInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetLevelsCommand extends JsonHttpCommand<
        GetLevelsCommand,
        GetLevelsCommand.Input,
        GetLevelsCommand.Output>
{
    /**
     * offset and count page through results: for example, offset 20 with count 10 asks for the
     * third page of ten.
     */
    public GetLevelsCommand(
            final String sorting,
            final String namePattern,
            final long offset,
            final long count)
    {
        super(Input.class, Output.class);

        setUrl("https://levels.example");
        setServerMethod("get-levels");
        setInput(new Input(sorting, namePattern, offset, count));
    }

    public static class Input
    {
        private Input(
                final String sorting,
                final String namePattern,
                final long offset,
                final long count)
        {
            this.sorting = sorting;
            this.namePattern = namePattern;
            this.offset = offset;
            this.count = count;
        }

        public String sorting;
        /**
         * Sent as "name_pattern" in the JSON body.
         */
        @SerializedName("name_pattern")
        public String namePattern;
        public long offset;
        public long count;
    }

    public static class Output
    {
        public ArrayList<LevelInfo> levels;
    }

    /**
     * Values for the sorting argument of the constructor.
     */
    public static final String sortingName = "Name";
    public static final String sortingNew = "New";
    public static final String sortingVotes = "Votes";
    public static final String sortingDownloads = "Downloads";
}
