/*
 * Bindable command that can be sent through send or sendAsync.
 */
package com.GalraLia.Base.Commands;

import com.GalraLia.Base.IBindable;

public interface ICommand extends IBindable {

    void send();

    void sendAsync();
}
