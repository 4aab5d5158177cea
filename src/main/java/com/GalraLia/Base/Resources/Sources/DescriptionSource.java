/*
 * Serialized source for Description that passes the name with "Descriptions" and "ch" to
 * SerializedSource.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Objects.Descriptions.Description;

public class DescriptionSource extends SerializedSource<Description> {
    public DescriptionSource(String name) {
        super(name, "Descriptions", "ch");
    }
}
