/*
 * Single-method callback that receives a TCommand on success.
 */
package com.GalraLia.Base.Commands;

public interface IOnSuccess<TCommand> {

    void callback(TCommand command);
}
