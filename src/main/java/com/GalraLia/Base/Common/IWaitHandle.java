/*
 * Contract for blocking the calling thread until the handle lets it continue.
 */
package com.GalraLia.Base.Common;

public interface IWaitHandle {
    void waitOne();
}
