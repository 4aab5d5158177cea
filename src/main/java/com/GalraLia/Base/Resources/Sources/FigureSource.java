package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.Figure;

/**
 * Serialized source for Figure that passes the name with "Figures" and "img" to SerializedSource.
 */
public class FigureSource extends SerializedSource<Figure> {
    public FigureSource(String name) {
        super(name, "Figures", "img");
    }
}
