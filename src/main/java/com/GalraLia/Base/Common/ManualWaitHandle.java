/*
 * Gate that blocks threads in waitOne while its flag is false. set() opens the gate and wakes
 * every waiter, and it stays open until reset(), so waitOne then returns at once.
 */
package com.GalraLia.Base.Common;

import com.GalraLia.Base.GameContext;

public class ManualWaitHandle implements IWaitHandle {
    private final Object syncObject = new Object();
    private volatile boolean state;

    public ManualWaitHandle(boolean state) {
        this.state = state;
    }

    @Override
    public void waitOne() {
        try {
            synchronized (syncObject) {
                // The loop re-checks the flag after each wake-up, so a spurious wake-up or a
                // reset() puts the thread back to waiting.
                while (!state) {
                    syncObject.wait();
                }
            }
        } catch (Exception e) {
            // An interrupted wait is reported and returns even though the flag is still false.
            GameContext.errors.error(e);
        }
    }

    public void set() {
        synchronized (syncObject) {
            state = true;
            syncObject.notifyAll();
        }
    }

    public void reset() {
        synchronized (syncObject) {
            state = false;
            syncObject.notifyAll();
        }
    }
}
