package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.ContentNames;

public class ContentSource extends SerializedSource<ContentNames> {
    /**
     * Passes "Content" and "ch". DescriptionSource passes the same "ch".
     */
    public ContentSource(String name) {
        super(name, "Content", "ch");
    }
}
