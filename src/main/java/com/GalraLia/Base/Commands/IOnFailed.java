/*
 * Single-method callback that receives a TCommand on failure.
 */
package com.GalraLia.Base.Commands;

public interface IOnFailed<TCommand> {

    void callback(TCommand command);
}
