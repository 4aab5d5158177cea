package com.GalraLia.Base.Common.Runnables;

import com.GalraLia.Base.GameContext;

/**
 * Named task whose run() never throws: an exception from onRun is passed to GameContext.errors.
 */
public abstract class RunnableNoExcept implements Runnable {
    private final String name;

    public RunnableNoExcept(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void run() {
        try {
            onRun();
        } catch (Exception e) {
            GameContext.errors.error(e);
        }
    }

    protected abstract void onRun() throws Exception;
}
