/*
 * Probes write each lifecycle hook to a shared log, and take drains that log so each assertion
 * sees only the hooks run since the last one. Binding to a host that is not yet initialized runs
 * no hook. Initialize, enable, disable and uninitialize each pass over the bound objects in bind
 * order, and a host's own objects go before those of the hosts added to it. Unbinding or removing
 * one object runs its disable and then its uninitialize.
 */
package com.GalraLia.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.GalraLia.Base.Subprograms.Subprogram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The order in which a host brings its bound objects and nested hosts through their lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    private final List<String> log = new ArrayList<>();

    @Before
    public void setUp() {
        // Needed because Subprogram.onEnabled registers with GameContext.content.
        GameContext.content = new Content();
    }

    @After
    public void tearDown() {
        GameContext.content = null;
    }

    @Test
    public void hostBringsBoundObjectsAlongInBindOrderAndUnbindTearsDownInReverse() {
        Host host = new Host() { };
        Probe a = host.bind(new Probe("a", log));
        Probe b = host.bind(new Probe("b", log));
        assertSame(host, a.getHost());
        // Binding to a host that is not yet initialized runs no hook.
        assertEquals(Collections.emptyList(), log);

        host.initialize();
        host.enable();
        assertEquals(Arrays.asList("a init", "b init", "a enable", "b enable"), take());

        // Bound into a live host: initialized, then enabled, at once.
        Probe c = host.bind(new Probe("c", log));
        assertEquals(Arrays.asList("c init", "c enable"), take());

        host.unbind(a);
        assertEquals(Arrays.asList("a disable", "a uninit"), take());
        assertNull(a.getHost());
        // getSubprograms keeps bind order with the unbound object left out.
        assertEquals(Arrays.asList(b, c), host.getSubprograms());

        host.disable();
        host.uninitialize();
        // A whole-host teardown goes in bind order, disabling every object before any is
        // uninitialized.
        assertEquals(Arrays.asList("b disable", "c disable", "b uninit", "c uninit"), take());

        // Only a fresh object may be bound, and an id only once.
        Probe live = new Probe("live", log);
        live.initialize();
        // live was initialized on its own, so the host refuses it with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> host.bind(live));
        // b is still bound to the host after the teardown, so binding it again throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> host.bind(b));
    }

    @Test
    public void nestedHostFollowsItsParentAfterTheParentsOwnObjects() {
        ObjectsHost<Host> world = new ObjectsHost<>();
        Host object = new Host() { };
        object.bind(new Probe("inner", log));
        // object is added before outer is bound, yet outer comes first in each phase.
        world.add(object);
        world.bind(new Probe("outer", log));

        world.initialize();
        world.enable();
        assertEquals(Arrays.asList("outer init", "inner init", "outer enable", "inner enable"), take());

        world.remove(object);
        assertEquals(Arrays.asList("inner disable", "inner uninit"), take());
        // Removing the nested host takes it back to uninitialized and disabled as well as its
        // bound object.
        assertTrue(!object.isInitialized() && !object.isEnabled());
    }

    private List<String> take() {
        // Copied before the clear, because the log itself is emptied.
        List<String> result = new ArrayList<>(log);
        log.clear();
        return result;
    }

    /**
     * Writes each lifecycle hook to the log.
     */
    static class Probe extends Subprogram {
        private static final long serialVersionUID = 1L;

        private final String name;
        private final transient List<String> log;

        Probe(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        @Override
        protected void onInitialized() {
            // Logs after super on the way up and before super on the way down, so each entry shows
            // the Subprogram's registration with the content already made and not yet removed.
            super.onInitialized();
            log.add(name + " init");
        }

        @Override
        protected void onUninitialized() {
            log.add(name + " uninit");
            super.onUninitialized();
        }

        @Override
        protected void onEnabled() {
            super.onEnabled();
            log.add(name + " enable");
        }

        @Override
        protected void onDisabled() {
            log.add(name + " disable");
            super.onDisabled();
        }

        /**
         * Empty because these tests never call update.
         */
        @Override
        protected void onUpdate() {
        }
    }
}
