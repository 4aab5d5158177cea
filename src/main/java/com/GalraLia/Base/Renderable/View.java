package com.GalraLia.Base.Renderable;

import com.GalraLia.Base.Bindable;
import com.GalraLia.Base.Providers.IDataProvider;

/**
 * Base view. The provider follows the view's lifecycle: it is initialized and enabled after the
 * view, and disabled and uninitialized before it.
 */
public abstract class View extends Bindable implements IView {
    private static final long serialVersionUID = 1L;

    private final IDataProvider<?> provider;

    protected View(IDataProvider<?> provider) {
        this.provider = provider;
    }

    @Override
    public IDataProvider<?> getProvider() {
        return provider;
    }

    @Override
    public void reset() {
        onReset();
    }

    protected void onReset() {
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        provider.initialize();
    }

    @Override
    protected void onUninitialized() {
        provider.uninitialize();
        super.onUninitialized();
    }

    @Override
    protected void onEnabled() {
        super.onEnabled();
        provider.enable();
    }

    @Override
    protected void onDisabled() {
        provider.disable();
        super.onDisabled();
    }
}
