/*
 * Sprite that steps through the frames of a named animated image, where each frame has its own
 * geometry and display period and all frames share one texture. onInitialized loads the image, its
 * texture and one static geometry per frame into an Animation, then lets the base class finish.
 * onUninitialized releases all of them after the base class has run. On each draw, preDraw
 * advances the animation and getGeometry hands the current frame's mesh to the base class. When
 * repeat is off and the animation completes, the once-only end method is called with an
 * AnimationEndParam.
 */
package com.GalraLia.Base.Renderable.GL;

import com.GalraLia.Base.Common.Animations.Animation;
import com.GalraLia.Base.Common.Animations.IFrame;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Objects.Descriptions.ViewAnimatedBodyDescription;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Providers.Methods.MethodType;
import com.GalraLia.Base.Providers.Methods.OnceViewMethod;
import com.GalraLia.Base.Renderable.Params.AnimationEndParam;
import com.GalraLia.Base.Resources.Entities.AnimatedImage;
import com.GalraLia.Base.Resources.Entities.Geometry;
import com.GalraLia.Base.Resources.Entities.Texture;
import com.GalraLia.Base.Resources.Keys.IndexedGeometryResourceKey;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Sources.AnimatedImageSource;
import com.GalraLia.Base.Resources.Sources.StaticGeometrySource;
import com.GalraLia.Base.Resources.Sources.TextureSource;

public class GLAnimatedSprite extends GLSpriteBase<GLAnimatedSprite.Data> {
    private final static long serialVersionUID = 1L;

    /**
     * Method type 0, used to create each sprite's once-only end-of-animation method.
     */
    public final static MethodType animationEnd = new MethodType(0);

    public static class Data extends GLSpriteBase.Data {
        private final static long serialVersionUID = 1L;
    }

    /**
     * Pairs a frame's mesh with its image frame, so the Animation can read the frame's display
     * period through getPeriodMillis.
     */
    private static class Frame implements IFrame {
        public final Geometry geometry;
        public final AnimatedImage.Frame frame;

        public Frame(Geometry geometry, AnimatedImage.Frame frame) {
            this.geometry = geometry;
            this.frame = frame;
        }

        @Override
        public long getPeriodMillis() {
            return frame.periodMillis;
        }
    }

    /**
     * Reset in onReset so it can fire again after the animation restarts.
     */
    private final OnceViewMethod onAnimationEnd = animationEnd.createOnce(this);

    private final String animatedImageName;

    private boolean repeat;

    /**
     * Transient, so these are not serialized; onInitialized rebuilds them.
     */
    private transient AnimatedImage image;
    private transient Texture texture;
    private transient Animation<Frame> frameAnimation;

    public GLAnimatedSprite(int renderType, String animatedImageName, IDataProvider<Data>  dataProvider) {
        super(renderType, dataProvider);
        this.animatedImageName = animatedImageName;
        repeat = true;
    }

    public GLAnimatedSprite(ViewAnimatedBodyDescription desc, IDataProvider<Data>  dataProvider) {
        super(desc.renderType, dataProvider);
        this.animatedImageName = desc.imageName;
        this.repeat = desc.repeat;
    }

    /**
     * The Animation takes this value only in onInitialized, while preDraw reads it on every draw,
     * so a change after initialization affects only the end check.
     */
    public GLAnimatedSprite setRepeat(boolean repeat) {
        this.repeat = repeat;
        return this;
    }

    @Override
    protected void onInitialized() {
        // The texture is looked up by the name stored in the animated image, so the image has to
        // load first.
        image = GameContext.resources.getAnimatedImage(new AnimatedImageSource(animatedImageName));
        texture = GameContext.resources.getTexture(new TextureSource(image.textureName, false));

        frameAnimation = new Animation<>();
        frameAnimation.setRepeat(repeat);
        for (int i = 0, size = image.frames.size(); i < size; ++i) {
            // Frame meshes are keyed by frame index plus image name and are added in list order,
            // so playback order follows image.frames.
            IndexedGeometryResourceKey key = new IndexedGeometryResourceKey(i, animatedImageName, MeshMode.Static);
            AnimatedImage.Frame frame = image.frames.get(i);
            Geometry geometry = GameContext.resources.getGeometry(new StaticGeometrySource(key, frame.geometry, MeshMode.Static));
            frameAnimation.add(new Frame(geometry, frame));
        }

        // Base initialization runs only after the texture and every frame geometry are in place.
        super.onInitialized();
    }

    @Override
    protected void onUninitialized() {
        // Super runs first, so the renderer stops drawing the sprite before its frames and texture
        // go.
        super.onUninitialized();

        // The image, the texture and each frame geometry are released here, because the release
        // overrides below are empty.
        GameContext.resources.release(image);
        image = null;

        GameContext.resources.release(texture);
        texture = null;

        for (Frame frame : frameAnimation.getAll()) {
            GameContext.resources.release(frame.geometry);
        }
        // The Animation is left empty; the next onInitialized builds a new one.
        frameAnimation.clear();
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Restarts the frame animation and re-arms the end method, so a sprite that does not
        // repeat can play and signal again.
        frameAnimation.reset();
        onAnimationEnd.reset();
    }

    @Override
    protected void preDraw(Data data) {
        // Runs ahead of the geometry fetch, so getGeometry sees the frame chosen for this draw.
        frameAnimation.update();

        // Only a sprite that does not repeat can end. The check runs on every draw after
        // completion, and the once-only method keeps the call to a single time.
        if (!repeat && frameAnimation.isCompleted()) {
            onAnimationEnd.call(new AnimationEndParam(this));
        }
    }

    @Override
    protected Texture getTexture(Data data) {
        return texture;
    }

    /**
     * Empty because the texture belongs to the sprite for its whole initialized lifetime and is
     * released in onUninitialized, not after each draw.
     */
    @Override
    protected void release(Texture texture) {
    }

    @Override
    protected Geometry getGeometry(Data data) {
        // Uses the frame that the last update in preDraw selected.
        Frame frame = frameAnimation.getCurrentFrame();
        return frame.geometry;
    }

    @Override
    protected void release(Geometry geometry) {
    }

}
