/*
 * Each test installs a fresh Content and Errors into GameContext and an initialized, enabled Host.
 * Steps bound to that live host are enabled at once and so register with the content, and calling
 * content.update runs them directly on the test thread. The last test starts a real ContentThread
 * instead, and tearDown quits and joins it before it clears the globals.
 */
package com.GalraLia.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Subprograms.Subprogram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One content frame: subprogram updates with their delay and unbind, and the content loop that
 * runs posted work on its own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * Synchronized because the posted runnables write from the content thread while the test
     * thread reads.
     */
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private Host host;

    @Before
    public void setUp() {
        GameContext.content = new Content();
        GameContext.errors = new Errors();
        host = new Host() { };
        host.initialize();
        host.enable();
    }

    @After
    public void tearDown() throws InterruptedException {
        if (GameContext.contentThread != null) {
            GameContext.contentThread.quit();
            // The bounded join turns a loop that never stops into a failed assertion rather than a
            // hung suite.
            GameContext.contentThread.join(10000);
            assertFalse(GameContext.contentThread.isAlive());
        }
        GameContext.contentThread = null;
        GameContext.content = null;
        GameContext.errors = null;
    }

    @Test
    public void delayedSubprogramSkipsFramesUntilItsTimeHasPassed() throws InterruptedException {
        host.bind(new Step("step", log, 1000f, false));
        long start = System.nanoTime();
        // The first update logs and starts the 1000 ms delay; the second falls inside it and logs
        // nothing, so the size stays 1.
        GameContext.content.update();
        GameContext.content.update();
        assertEquals(1, log.size());

        long end = System.currentTimeMillis() + 10000;
        // Polls every 10 ms, for up to 10 s, until the delay has run out and a second entry
        // appears.
        while (log.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            GameContext.content.update();
        }
        assertEquals(2, log.size());
        // start was taken before the delay began, so at least 1e9 ns must have passed by the time
        // the second entry appears.
        assertTrue(System.nanoTime() - start >= 1000000000L);
    }

    @Test
    public void subprogramUnbindsItselfInsideItsUpdateAndOneItUnbindsIsSkipped() {
        // bind hands back the object it bound, typed as a Step.
        Step first = host.bind(new Step("first", log, 0f, true));
        Step second = host.bind(new Step("second", log, 0f, false));
        // Set after binding; first reads it only inside its own first update.
        first.other = second;

        // In the first frame, first logs, unbinds itself, then unbinds second, so second's update
        // returns early because it is disabled; in the second frame neither one is registered.
        GameContext.content.update();
        GameContext.content.update();
        assertEquals(Collections.singletonList("first"), log);
        assertEquals(Collections.emptyList(), host.getSubprograms());
        assertNull(first.getHost());
        // Unbinding leaves first both uninitialized and disabled, and second disabled.
        assertFalse(first.isInitialized() || first.isEnabled() || second.isEnabled());
    }

    @Test
    public void postedRunnablesRunInOrderOnTheContentThreadPastAFailingOne() throws InterruptedException {
        GameContext.contentThread = new ContentThread();
        GameContext.contentThread.start();

        final CountDownLatch done = new CountDownLatch(1);
        // This runnable throws, and the test expects the error to be logged under the tag GalraLia
        // and the next posted runnable still to run.
        GameContext.content.post(new RunnableNoExcept("fails") {
            @Override
            protected void onRun() {
                log.add("fails");
                throw new IllegalStateException("posted failure");
            }
        });
        GameContext.content.post(new RunnableNoExcept("records") {
            @Override
            protected void onRun() {
                log.add("records " + GameContext.isContentThread());
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals(Arrays.asList("fails", "records true"), log);
        // The test thread itself is not the content thread.
        assertFalse(GameContext.isContentThread());
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GalraLia")) {
            reported |= item.throwable instanceof IllegalStateException;
        }
        assertTrue(reported);
    }

    /**
     * Logs each update; the first one delays by delayMs, or unbinds itself and other.
     */
    static class Step extends Subprogram {
        private static final long serialVersionUID = 1L;

        private final String name;
        /**
         * Transient, so the list stays out of the Subprogram's serialized form.
         */
        private final transient List<String> log;
        private final float delayMs;
        private final boolean unbinds;
        Step other;

        Step(String name, List<String> log, float delayMs, boolean unbinds) {
            this.name = name;
            this.log = log;
            this.delayMs = delayMs;
            this.unbinds = unbinds;
        }

        @Override
        protected void onUpdate() {
            log.add(name);
            // Only the very first entry written to the shared log triggers the delay or the
            // unbind; for example, in the delay test the second logged update sees size 2 and
            // returns at once.
            if (log.size() > 1) {
                return;
            }
            if (delayMs > 0f) {
                delay(delayMs);
            }
            if (unbinds) {
                unbind();
                // other is unbound through its own host, which here is the same host that first
                // was bound to.
                other.getHost().unbind(other);
            }
        }
    }
}
