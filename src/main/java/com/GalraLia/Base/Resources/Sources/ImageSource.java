package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.Image;

/**
 * An image source built on SerializedSource with the name, "Images" and "img".
 */
public class ImageSource extends SerializedSource<Image> {

    public ImageSource(String name) {
        super(name, "Images", "img");
    }
}
