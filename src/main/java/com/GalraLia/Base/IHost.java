/*
 * Container for six kinds of bindable objects. Each kind has a list getter and a bind/unbind pair,
 * and bind returns its argument so creation and binding can be written as one expression. The host
 * itself is also an engine object with its own lifecycle.
 */
package com.GalraLia.Base;

import com.GalraLia.Base.Commands.ICommand;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Physics.IJoint;
import com.GalraLia.Base.Renderable.IView;
import com.GalraLia.Base.Subprograms.ISubprogram;

import java.util.List;

public interface IHost extends IEngineObject {
    List<ISubprogram> getSubprograms();
    List<IView> getViews();
    List<IBody> getBodies();
    List<IJoint> getJoints();
    List<ICommand> getCommands();
    List<IEffect> getEffects();

    <T extends ISubprogram> T bind(T object);
    <T extends ISubprogram> void unbind(T object);

    <T extends IView> T bind(T object);
    <T extends IView> void unbind(T object);

    <T extends IBody> T bind(T object);
    <T extends IBody> void unbind(T object);

    <T extends IJoint> T bind(T object);
    <T extends IJoint> void unbind(T object);

    <T extends ICommand> T bind(T object);
    <T extends ICommand> void unbind(T object);

    <T extends IEffect> T bind(T object);
    <T extends IEffect> void unbind(T object);

    /**
     * Pushes the current data through every bound view's provider.
     */
    void setViews();
}
