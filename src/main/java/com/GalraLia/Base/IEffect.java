/*
 * Bindable object that a host can also start and stop playing.
 */
package com.GalraLia.Base;

public interface IEffect extends IBindable {
    public void play();
    public void stop();
}
