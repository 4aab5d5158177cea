/*
 * Loads a ParticleImage by deserializing ParticleImages/<name>.img, without needing a GL thread.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.ParticleImage;

public class ParticleImageSource extends SerializedSource<ParticleImage>
{
    public ParticleImageSource(String name)
    {
        super(name, "ParticleImages", "img");
    }
}
