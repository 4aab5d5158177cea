package com.GalraLia.Base;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Menus.IMenu;
import com.GalraLia.Base.Subprograms.ISubprogram;
import com.GalraLia.Base.Worlds.IWorld;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the current menu and world and runs one content frame in update. Used on the content
 * thread; getMenu and getWorld may be read from any thread.
 */
public class Content {
    /**
     * Enabled subprograms in the order they were enabled. Copy-on-write, so a subprogram may
     * enable or disable others, or itself, during the update loop.
     */
    private final CopyOnWriteArrayList<ISubprogram> subprograms = new CopyOnWriteArrayList<>();

    private volatile IWorld world;
    private volatile IMenu menu;

    public IWorld getWorld() {
        return world;
    }

    public IMenu getMenu() {
        return menu;
    }

    /**
     * Disables and uninitializes the old world, then stores and initializes the new one without
     * enabling it. getWorld already returns the new world while it initializes. Null is allowed.
     */
    public void setWorld(IWorld value) {
        IWorld old = world;
        if (old != null) {
            old.disable();
            old.uninitialize();
        }
        world = value;
        if (value != null) {
            value.initialize();
        }
    }

    /**
     * Same as setWorld, for the menu: the old menu is gone before the new one initializes.
     */
    public void setMenu(IMenu value) {
        IMenu old = menu;
        if (old != null) {
            old.disable();
            old.uninitialize();
        }
        menu = value;
        if (value != null) {
            value.initialize();
        }
    }

    public void enableWorld() {
        world.enable();
    }

    public void enableMenu() {
        menu.enable();
    }

    /**
     * Runs the runnable on the content thread at the start of the next frame.
     */
    public void post(RunnableNoExcept runnable) {
        GameContext.contentThread.post(runnable);
    }

    /**
     * Seconds since the previous content frame; never 0.
     */
    public float getDelta() {
        return GameContext.contentThread.getDelta();
    }

    public void addSubprogram(ISubprogram subprogram) {
        subprograms.add(subprogram);
    }

    public void removeSubprogram(ISubprogram subprogram) {
        subprograms.remove(subprogram);
    }

    /**
     * One frame: the subprograms, then physics while the world is enabled, then the view data of
     * the world and the menu is published for the renderer.
     */
    public void update() {
        for (ISubprogram subprogram : subprograms) {
            subprogram.update();
        }

        IWorld currentWorld = world;
        if (currentWorld != null && currentWorld.isEnabled()) {
            GameContext.physics.process();
        }
        if (currentWorld != null) {
            currentWorld.setViews();
        }
        IMenu currentMenu = menu;
        if (currentMenu != null) {
            currentMenu.setViews();
        }
    }
}
