package com.GalraLia.Base.Common.Runnables;

import com.GalraLia.Base.GameContext;

/**
 * Named task with one argument whose run(value) never throws: an exception from onRun is passed
 * to GameContext.errors.
 */
public abstract class RunnableNoExceptT<T> {
    /**
     * Names the task for whoever reads or debugs it.
     */
    private final String name;

    public RunnableNoExceptT(String name) {
        this.name = name;
    }

    public void run(T value) {
        try {
            onRun(value);
        } catch (Exception e) {
            GameContext.errors.error(e);
        }
    }

    protected abstract void onRun(T value) throws Exception;
}
