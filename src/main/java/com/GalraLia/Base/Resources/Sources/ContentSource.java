package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.ContentNames;

/**
 * Serialized source for ContentNames that passes the name with "Content" and "ch" to
 * SerializedSource.
 */
public class ContentSource extends SerializedSource<ContentNames> {
    public ContentSource(String name) {
        super(name, "Content", "ch");
    }
}
