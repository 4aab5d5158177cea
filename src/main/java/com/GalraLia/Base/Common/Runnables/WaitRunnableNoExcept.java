/*
 * Wraps a RunnableNoExcept so callers can wait for it. onRun calls the wrapped runnable's run and
 * then sets a ManualWaitHandle, and waitOne waits on that same handle.
 */
package com.GalraLia.Base.Common.Runnables;

import com.GalraLia.Base.Common.IWaitHandle;
import com.GalraLia.Base.Common.ManualWaitHandle;

public class WaitRunnableNoExcept extends RunnableNoExcept implements IWaitHandle {
    private final ManualWaitHandle handle;
    private final RunnableNoExcept runnable;

    public WaitRunnableNoExcept(RunnableNoExcept runnable, boolean initialState) {
        // Reuses the wrapped runnable's name, so both report under one name.
        super(runnable.getName());

        handle = new ManualWaitHandle(initialState);
        this.runnable = runnable;
    }

    @Override
    public void waitOne() {
        handle.waitOne();
    }

    @Override
    protected void onRun() throws Exception {
        runnable.run();

        // Set only after run returns, so waitOne can wait for the wrapped work to finish.
        handle.set();
    }
}
