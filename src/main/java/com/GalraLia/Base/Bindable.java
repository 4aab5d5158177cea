package com.GalraLia.Base;

/**
 * Engine object that remembers the host it is bound to; the host sets it on bind and clears it on
 * unbind.
 */
public abstract class Bindable extends EngineObject implements IBindable {
    private static final long serialVersionUID = 1L;

    private IHost host;

    @Override
    public IHost getHost() {
        return host;
    }

    @Override
    public void setHost(IHost host) {
        this.host = host;
    }
}
