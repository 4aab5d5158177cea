package com.GalraLia.Base;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;

import java.util.ArrayList;

/**
 * The content loop. About every 20 ms a frame runs the runnables posted so far, in order, and then
 * GameContext.content.update().
 */
public class ContentThread extends Thread {
    private static final long framePeriodNano = 20000000L;

    /**
     * Delta reported before the first frame, one nominal frame.
     */
    private static final float defaultDelta = 0.02f;

    /**
     * Upper bound of the delta, so one slow frame (a level load, a pause) does not make physics
     * take a huge step.
     */
    private static final float maxDelta = 0.05f;

    private final ArrayList<RunnableNoExcept> posted = new ArrayList<>();
    private final ArrayList<RunnableNoExcept> running = new ArrayList<>();

    private volatile float delta = defaultDelta;
    private volatile boolean finished;

    public ContentThread() {
        super("ContentThread");
        // Never keeps the process alive on its own.
        setDaemon(true);
    }

    /**
     * Queues the runnable for the next frame; safe from any thread.
     */
    public void post(RunnableNoExcept runnable) {
        synchronized (posted) {
            posted.add(runnable);
        }
    }

    public boolean isCurrent() {
        return Thread.currentThread() == this;
    }

    /**
     * Seconds between the starts of the last two frames, at most 0.05; 0.02 before the second
     * frame. Never 0.
     */
    public float getDelta() {
        return delta;
    }

    /**
     * Ends the loop once the runnables posted before this call have run; content is not updated
     * after them.
     */
    public void quit() {
        post(new RunnableNoExcept("ContentThread.quit") {
            @Override
            protected void onRun() throws Exception {
                finished = true;
            }
        });
    }

    @Override
    public void run() {
        boolean isFirst = true;
        long previousStart = 0;
        while (!finished) {
            long start = System.nanoTime();
            if (!isFirst) {
                delta = Math.min((start - previousStart) / 1000000000f, maxDelta);
            }
            isFirst = false;
            previousStart = start;

            runPosted();
            if (finished) {
                break;
            }
            try {
                GameContext.content.update();
            } catch (Exception e) {
                GameContext.errors.error(e);
            }

            long sleepNano = start + framePeriodNano - System.nanoTime();
            if (sleepNano > 0) {
                try {
                    Thread.sleep(sleepNano / 1000000L, (int) (sleepNano % 1000000L));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void runPosted() {
        synchronized (posted) {
            running.addAll(posted);
            posted.clear();
        }
        for (RunnableNoExcept runnable : running) {
            runnable.run();
        }
        running.clear();
    }
}
