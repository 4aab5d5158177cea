/*
 * Single-method callback that receives a TCommand when it finishes.
 */
package com.GalraLia.Base.Commands;

public interface IOnFinished<TCommand> {

    void callback(TCommand command);
}
