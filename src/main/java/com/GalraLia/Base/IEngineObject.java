/*
 * Serializable object with an id and separate initialized and enabled states.
 */
package com.GalraLia.Base;

import java.io.Serializable;

public interface IEngineObject extends Serializable {
    Long getId();
    boolean isInitialized();

    void initialize();
    void uninitialize();

    boolean isEnabled();
    void enable();
    void disable();
}
