/*
 * Holds the fields for one level listing, with no behavior of its own.
 */
package com.GalraLia.Game.EditorPublish;

public class LevelInfo {
    public long id;
    public String name;
    public String author;
    public long votes;
    public long downloads;
}
