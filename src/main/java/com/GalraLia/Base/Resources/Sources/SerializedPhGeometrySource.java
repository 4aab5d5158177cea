/*
 * Loads a PhGeometry by deserializing the file PhGeometries/<name>.ch.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.PhGeometry;

public class SerializedPhGeometrySource extends SerializedSource<PhGeometry>
{
    public SerializedPhGeometrySource(String name)
    {
        super(name, "PhGeometries", "ch");
    }
}
