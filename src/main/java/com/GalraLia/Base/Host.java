/*
 * Keeps six id-keyed registries of bound objects (subprograms, views, bodies, joints, commands and
 * effects), all guarded by one lock object. Binding attaches an object to this host and brings it
 * up to the host's current initialized and enabled state before it is registered. The lifecycle
 * hooks then pass each state change on to a list of every bound object, built under the lock.
 * setViews gathers each bound view's data provider and tells each one to set its data.
 */
package com.GalraLia.Base;

import com.GalraLia.Base.Commands.ICommand;
import com.GalraLia.Base.Common.Iterables;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Physics.IJoint;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.IView;
import com.GalraLia.Base.Subprograms.ISubprogram;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Host extends EngineObject implements IHost {
    private static final long serialVersionUID = 1;

    /**
     * Single lock for all six maps and the providers list, so each read or write of any registry
     * is atomic with respect to the others.
     */
    private final Object syncObject;
    /**
     * LinkedHashMap keeps bind order, so the list getters and the lifecycle passes visit objects
     * in the order they were bound.
     */
    private final LinkedHashMap<Long, ISubprogram> subprograms;
    private final LinkedHashMap<Long, IView> views;
    private final LinkedHashMap<Long, IBody> bodies;
    private final LinkedHashMap<Long, IJoint> joints;
    private final LinkedHashMap<Long, ICommand> commands;
    private final LinkedHashMap<Long, IEffect> effects;
    /**
     * Reused buffer for setViews; cleared and refilled on every call.
     */
    private final ArrayList<IDataProvider> providers;

    public Host() {
        syncObject = new Object();
        subprograms = new LinkedHashMap<>();
        views = new LinkedHashMap<>();
        bodies = new LinkedHashMap<>();
        joints = new LinkedHashMap<>();
        commands = new LinkedHashMap<>();
        effects = new LinkedHashMap<>();
        providers = new ArrayList<>();
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // Iterates a freshly built list rather than the maps, so a child that binds or unbinds
        // during its own initialize does not disturb this loop; subprograms go first and effects
        // last.
        for (IEngineObject engineObject : getAllCopy()) {
            engineObject.initialize();
        }
    }

    @Override
    protected void onUninitialized() {
        super.onUninitialized();
        for (IEngineObject engineObject : getAllCopy()) {
            engineObject.uninitialize();
        }
    }

    @Override
    protected void onEnabled() {
        super.onEnabled();
        // The isEnabled check skips children already enabled, so a child is never enabled twice.
        for (IEngineObject engineObject : getAllCopy()) {
            if (!engineObject.isEnabled()) {
                engineObject.enable();
            }
        }
    }

    @Override
    protected void onDisabled() {
        super.onDisabled();
        for (IEngineObject engineObject : getAllCopy()) {
            if (engineObject.isEnabled()) {
                engineObject.disable();
            }
        }
    }

    @Override
    public List<IView> getViews() {
        return getViewsCopy();
    }

    @Override
    public List<ISubprogram> getSubprograms() {
        return getSubprogramsCopy();
    }

    @Override
    public List<IBody> getBodies() {
        return getBodiesCopy();
    }

    @Override
    public List<IJoint> getJoints() {
        return getJointsCopy();
    }

    @Override
    public List<ICommand> getCommands() {
        return getCommandsCopy();
    }

    @Override
    public List<IEffect> getEffects() {
        return getEffectsCopy();
    }

    /**
     * Each overload picks its registry by the interface bound on T and returns the argument, so
     * creation and binding can be chained.
     */
    @Override
    public <T extends ISubprogram> T bind(T object) {
        bind(subprograms, object);
        return object;
    }

    @Override
    public <T extends ISubprogram> void unbind(T object) {
        unbind(subprograms, object);
    }

    @Override
    public <T extends IView> T bind(T object) {
        bind(views, object);
        return object;
    }

    @Override
    public <T extends IView> void unbind(T object) {
        unbind(views, object);
    }

    @Override
    public <T extends IBody> T bind(T object) {
        bind(bodies, object);
        return object;
    }

    @Override
    public <T extends IBody> void unbind(T object) {
        unbind(bodies, object);
    }

    @Override
    public <T extends IJoint> T bind(T object) {
        bind(joints, object);
        return object;
    }

    @Override
    public <T extends IJoint> void unbind(T object) {
        unbind(joints, object);
    }

    @Override
    public <T extends ICommand> T bind(T object) {
        bind(commands, object);
        return object;
    }

    @Override
    public void unbind(ICommand object) {
        unbind(commands, object);
    }

    @Override
    public <T extends IEffect> T bind(T object) {
        bind(effects, object);
        return object;
    }

    @Override
    public <T extends IEffect> void unbind(T object) {
        unbind(effects, object);
    }

    /**
     * Only fresh objects are accepted: already initialized or enabled objects are rejected so the
     * host alone drives their lifecycle. The host is set before initialize so the object can reach
     * it during its own initialization, and initialize always precedes enable. The id check runs
     * last, so on a duplicate id the IllegalStateException is thrown after the object already has
     * this host and the host's state.
     */
    private <T extends IBindable> void bind(Map<Long, T> map, T object) {
        if (object.isInitialized()) {
            throw new IllegalArgumentException("Object should be not initialized");
        }
        if (object.isEnabled()) {
            throw new IllegalArgumentException("Object should be disabled");
        }
        object.setHost(this);
        if (isInitialized()) {
            object.initialize();
        }
        if (isEnabled()) {
            object.enable();
        }
        synchronized (syncObject) {
            Long id = object.getId();
            if (map.containsKey(id)) {
                throw new IllegalStateException("Object with this id already added");
            }
            map.put(id, object);
        }
    }

    /**
     * Steps run in the reverse order of bind: the host is cleared, then the object is disabled
     * before it is uninitialized; removing an id that is not present leaves the map unchanged.
     */
    private <T extends IBindable> void unbind(Map<Long, T> map, T object) {
        object.setHost(null);
        if (object.isEnabled()) {
            object.disable();
        }
        if (object.isInitialized()) {
            object.uninitialize();
        }
        synchronized (syncObject) {
            map.remove(object.getId());
        }
    }

    @Override
    public void setViews() {
        // Providers are collected under the lock, and set is then called on them outside it, so a
        // provider's set does not run while the lock is held.
        synchronized (syncObject) {
            providers.clear();
            for (IView view : views.values()) {
                providers.add(view.getProvider());
            }
        }
        for (IDataProvider provider : providers) {
            provider.set();
        }
    }

    /**
     * Sums the six sizes first so the list is allocated once; for example 2 subprograms, 3 views
     * and 1 effect give a capacity of 6, in that registry order.
     */
    private ArrayList<IEngineObject> getAllCopy() {
        synchronized (syncObject) {
            int size = 0;
            size += subprograms.size();
            size += views.size();
            size += bodies.size();
            size += joints.size();
            size += commands.size();
            size += effects.size();
            ArrayList<IEngineObject> result = new ArrayList<>(size);
            Iterables.addAll(result, subprograms.values());
            Iterables.addAll(result, views.values());
            Iterables.addAll(result, bodies.values());
            Iterables.addAll(result, joints.values());
            Iterables.addAll(result, commands.values());
            Iterables.addAll(result, effects.values());
            return result;
        }
    }

    /**
     * Protected id lookups for subclasses; each returns null when no object with that id is bound.
     */
    protected ISubprogram getSubprogram(long id) {
        synchronized (syncObject) {
            return subprograms.get(id);
        }
    }

    protected IView getView(long id) {
        synchronized (syncObject) {
            return views.get(id);
        }
    }

    protected IBody getBody(long id) {
        synchronized (syncObject) {
            return bodies.get(id);
        }
    }

    protected IJoint getJoint(long id) {
        synchronized (syncObject) {
            return joints.get(id);
        }
    }

    protected ICommand getCommand(long id) {
        synchronized (syncObject) {
            return commands.get(id);
        }
    }

    protected IEffect getEffect(long id) {
        synchronized (syncObject) {
            return effects.get(id);
        }
    }

    /**
     * Each list getter builds its result while holding the lock, so the list reflects one
     * consistent moment of its registry.
     */
    private ArrayList<ISubprogram> getSubprogramsCopy() {
        synchronized (syncObject) {
            return Iterables.copy(subprograms.values());
        }
    }

    private ArrayList<IView> getViewsCopy() {
        synchronized (syncObject) {
            return Iterables.copy(views.values());
        }
    }

    private ArrayList<IBody> getBodiesCopy() {
        synchronized (syncObject) {
            return Iterables.copy(bodies.values());
        }
    }

    private ArrayList<IJoint> getJointsCopy() {
        synchronized (syncObject) {
            return Iterables.copy(joints.values());
        }
    }

    private ArrayList<ICommand> getCommandsCopy() {
        synchronized (syncObject) {
            return Iterables.copy(commands.values());
        }
    }

    private ArrayList<IEffect> getEffectsCopy() {
        synchronized (syncObject) {
            return Iterables.copy(effects.values());
        }
    }
}
