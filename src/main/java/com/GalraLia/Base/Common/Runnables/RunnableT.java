/*
 * Single-method callback that receives one value of type T when run.
 */
package com.GalraLia.Base.Common.Runnables;

public interface RunnableT<T> {
    void run(T parameter);
}
