/*
 * Loads a TiledImage by deserializing TiledImages/<name>.img.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.TiledImage;

public class TiledImageSource extends SerializedSource<TiledImage>
{
    public TiledImageSource(String name)
    {
        super(name, "TiledImages", "img");
    }
}
