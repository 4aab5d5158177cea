/*
 * Implements the GL surface renderer and also the registry where the game adds shaders, contexts
 * and renderables. Shaders are keyed by id and contexts by render type, so a second add with the
 * same key replaces the first. Renderables sit in a copy-on-write list that other threads may
 * change while a frame iterates over it. Each frame, under frameLock, reads the camera once,
 * collects and sorts the drawable items, draws them while switching context and shader only on a
 * change, then clears its references. remove and runOnGlThread are how other threads wait on the
 * GL thread.
 */
package com.GalraLia.Base.Renderable;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Common.Runnables.WaitRunnableNoExcept;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.Common.Camera;
import com.GalraLia.Base.Renderable.Contexts.IRendererContext;
import com.GalraLia.Base.Renderable.Shaders.Shader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws every enabled renderable that has visible data, menu and world together, in zIndex order
 * (painter's order, ties in registration order). Contexts are switched by render type and shaders
 * by id only when they change between two draws.
 */
public class Renderer implements IRenderer, GLSurfaceView.Renderer {

    /**
     * One renderable with the data read for this frame.
     */
    private static class Item {
        IRenderable renderable;
        Renderable.Data data;
    }

    /**
     * Sorts by zIndex in ascending order. Collections.sort is stable, so items with equal zIndex
     * keep the order collect gave them, which is registration order.
     */
    private static final Comparator<Item> byZIndex = new Comparator<Item>() {
        @Override
        public int compare(Item a, Item b) {
            return Float.compare(a.data.zIndex, b.data.zIndex);
        }
    };

    private final Screen screen;
    private final ConcurrentHashMap<Integer, Shader> shaders = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, IRendererContext> contexts = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lets add and remove run on other threads while collect iterates a snapshot.
     */
    private final CopyOnWriteArrayList<IRenderable> renderables = new CopyOnWriteArrayList<>();

    /**
     * Held while a frame draws; remove() passes through it to wait for the frame in progress.
     */
    private final ReentrantLock frameLock = new ReentrantLock();

    /**
     * GL thread only: the pool of items and this frame's sorted list.
     */
    private final ArrayList<Item> items = new ArrayList<>();
    /**
     * items grows to the largest number of renderables ever drawn in a frame and is reused, so a
     * frame allocates only when it draws more than any frame before.
     */
    private final ArrayList<Item> drawList = new ArrayList<>();

    private volatile IDataProvider<Camera.Data> cameraProvider;
    private volatile GLSurfaceView surfaceView;
    /**
     * Set by the first onSurfaceCreated; null while no GL surface has existed.
     */
    private volatile Thread glThread;

    public Renderer(int width, int height) {
        screen = new Screen(width, height);
    }

    public void setSurfaceView(GLSurfaceView view) {
        surfaceView = view;
    }

    @Override
    public Screen getScreen() {
        return screen;
    }

    @Override
    public void add(Shader shader) {
        shaders.put(shader.getId(), shader);
    }

    @Override
    public void add(IRendererContext context) {
        contexts.put(context.getRenderType(), context);
    }

    @Override
    public void add(IRenderable renderable) {
        renderables.add(renderable);
    }

    @Override
    public void remove(IRenderable renderable) {
        // Once removed, no later collect sees the renderable. On the GL thread inside a frame the
        // reentrant lock is already held, so lock returns at once.
        renderables.remove(renderable);
        // Waits for a frame that may still be drawing it.
        frameLock.lock();
        frameLock.unlock();
    }

    @Override
    public void setCameraProvider(IDataProvider<Camera.Data> provider) {
        cameraProvider = provider;
    }

    @Override
    public void runOnGlThread(RunnableNoExcept job) {
        final GLSurfaceView view = surfaceView;
        final Thread thread = glThread;
        // Runs inline with no surface view or GL thread yet. It also runs inline on the GL thread
        // itself, where queueing and then waiting would block the thread that has to run the job.
        if (view == null || thread == null || thread == Thread.currentThread()) {
            job.run();
            return;
        }
        // Queued onto the GL thread; waitOne blocks the caller until the job has run.
        WaitRunnableNoExcept waitJob = new WaitRunnableNoExcept(job, false);
        view.queueEvent(waitJob);
        waitJob.waitOne();
    }

    /**
     * Runs again after the GL context is lost, so the shaders are compiled again.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Recorded so that runOnGlThread can tell whether it is being called from the GL thread.
        glThread = Thread.currentThread();

        GLES20.glClearColor(0f, 0f, 0f, 1f);
        // With the depth test off, overlap is decided only by the zIndex draw order, and blending
        // mixes each fragment in by its source alpha.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Counter-clockwise triangles are front faces, so triangles wound clockwise are culled and
        // not drawn.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glFrontFace(GLES20.GL_CCW);
        GLES20.glCullFace(GLES20.GL_BACK);

        for (Shader shader : shaders.values()) {
            try {
                // A shader that fails to compile is reported, and the remaining shaders still
                // compile.
                shader.compile();
            } catch (Exception e) {
                GameContext.errors.error(e);
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Updates the size that Screen.correct uses for line widths and point sizes.
        screen.set(width, height);
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        frameLock.lock();
        try {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            final IDataProvider<Camera.Data> provider = cameraProvider;
            // The camera is read once per frame, so every context set in this frame gets the same
            // camera, or null when no provider is set.
            final Camera.Data camera = provider != null ? provider.get() : null;

            collect();

            IRendererContext currentContext = null;
            Shader currentShader = null;
            for (Item item : drawList) {
                final IRenderable renderable = item.renderable;
                final IRendererContext context = contexts.get(renderable.getRenderType());
                final Shader shader = shaders.get(renderable.getShaderId());
                // A renderable whose render type or shader id has nothing registered is skipped
                // without a report.
                if (context == null || shader == null) {
                    continue;
                }
                // The previous context is reset before the next one is set. Sorted zIndex order
                // can interleave contexts, so menu, world, menu sets the menu context twice.
                if (context != currentContext) {
                    if (currentContext != null) {
                        currentContext.reset();
                    }
                    context.set(camera);
                    currentContext = context;
                }
                if (shader != currentShader) {
                    shader.use();
                    currentShader = shader;
                }
                // An exception from one renderable is reported, and the rest of the frame still
                // draws.
                try {
                    renderable.draw(shader, context, item.data);
                } catch (Exception e) {
                    GameContext.errors.error(e);
                }
            }
            // The last context used is reset at the end of the frame, so every set is matched by a
            // reset.
            if (currentContext != null) {
                currentContext.reset();
            }

            release();
        } finally {
            frameLock.unlock();
        }
    }

    /**
     * Fills drawList with the enabled renderables that have data, sorted by zIndex.
     */
    private void collect() {
        drawList.clear();
        int used = 0;
        for (IRenderable renderable : renderables) {
            // A disabled renderable is skipped, and so is one whose getDrawData is null because it
            // has no data yet or its data is not visible.
            if (!renderable.isEnabled()) {
                continue;
            }
            final Renderable.Data data = renderable.getDrawData();
            if (data == null) {
                continue;
            }
            // A new Item is added only when every pooled one is already in use this frame.
            if (used == items.size()) {
                items.add(new Item());
            }
            final Item item = items.get(used++);
            item.renderable = renderable;
            item.data = data;
            drawList.add(item);
        }
        Collections.sort(drawList, byZIndex);
    }

    /**
     * Drops this frame's references, so removed renderables are not kept alive.
     */
    private void release() {
        // Only the items in drawList were filled this frame, so clearing them leaves no pooled
        // item holding a renderable or its data.
        for (Item item : drawList) {
            item.renderable = null;
            item.data = null;
        }
        drawList.clear();
    }
}
