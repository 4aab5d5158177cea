package com.GalraLia.Base.Renderable;

import com.GalraLia.Base.IBindable;
import com.GalraLia.Base.Providers.IDataProvider;

/**
 * A bindable view fed by a data provider; the host calls the provider's set() every content frame.
 */
public interface IView extends IBindable {
    IDataProvider<?> getProvider();

    /**
     * Puts the view back to its starting state (animations, particles).
     */
    void reset();
}
