package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.AnimatedImage;

public class AnimatedImageSource extends SerializedSource<AnimatedImage> {
    /**
     * A SerializedSource for AnimatedImage. It passes the same "img" argument as FigureSource.
     */
    public AnimatedImageSource(String name) {
        super(name, "AnimatedImages", "img");
    }
}
