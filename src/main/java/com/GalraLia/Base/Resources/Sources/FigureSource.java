package com.GalraLia.Base.Resources.Sources;

import com.GalraLia.Base.Resources.Entities.Figure;

public class FigureSource extends SerializedSource<Figure> {
    /**
     * A SerializedSource for Figure. It passes the same "img" argument as AnimatedImageSource.
     */
    public FigureSource(String name) {
        super(name, "Figures", "img");
    }
}
