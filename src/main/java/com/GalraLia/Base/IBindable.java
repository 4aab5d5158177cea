/*
 * Engine object that can be attached to, and detached from, a host.
 */
package com.GalraLia.Base;

public interface IBindable extends IEngineObject {
    IHost getHost();
    void setHost(IHost host);
}
