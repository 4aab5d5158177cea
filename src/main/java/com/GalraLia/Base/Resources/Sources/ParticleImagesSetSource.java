/*
 * Loads a ParticleImagesSet by deserializing ParticleImagesSets/<name>.img, as the particle burst
 * geometry does.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.ParticleImagesSet;

public class ParticleImagesSetSource extends SerializedSource<ParticleImagesSet>
{
    public ParticleImagesSetSource(String name)
    {
        super(name, "ParticleImagesSets", "img");
    }
}
