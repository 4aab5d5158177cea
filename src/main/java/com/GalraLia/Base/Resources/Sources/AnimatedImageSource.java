/*
 * Serialized source for AnimatedImage that passes the name with "AnimatedImages" and "img" to
 * SerializedSource.
 */
package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.AnimatedImage;

public class AnimatedImageSource extends SerializedSource<AnimatedImage> {
    public AnimatedImageSource(String name) {
        super(name, "AnimatedImages", "img");
    }
}
