/*
 * Draws a bucket's shield sprite that fades in or out whenever the bucket is activated or
 * deactivated. One callback, registered for both events, restarts both fade animations and picks
 * enabling or disabling from bucket.isSkillActive(). Set then advances only the chosen animation,
 * passes its value to multiplyToF and hides the sprite once a fade-out completes. The state and
 * shieldActive fields carry this between the event and later frames.
 */
package com.GalraLia.Game.Providers;

import com.GalraLia.Base.Common.Animations.FloatAnimation;
import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Objects.Descriptions.ViewBodyDescription;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Game.Objects.Bucket;

public class ShieldGLSpriteProvider extends BodyGLSpriteProvider {
    private static final long serialVersionUID = 1L;

    private static final int stateNothing = 0;
    private static final int stateEnabling = 1;
    private static final int stateDisabling = 2;

    private transient FloatAnimation enableAnimation;
    private transient FloatAnimation disableAnimation;

    /**
     * One of the three state constants; stateNothing means no fade is running and alpha stays 1.
     */
    private int state;
    private boolean shieldActive;
    private final Bucket bucket;

    public ShieldGLSpriteProvider(ViewBodyDescription viewDescription, Bucket bucket) {
        super(viewDescription, bucket);
        this.bucket = bucket;

        state = stateNothing;
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // Enable
        enableAnimation = new FloatAnimation();
        enableAnimation.setRepeat(false);
        enableAnimation.add(new FloatAnimation.Frame(250, 0));
        enableAnimation.add(new FloatAnimation.Frame(250, 1f));

        // Disable
        disableAnimation = new FloatAnimation();
        disableAnimation.setRepeat(false);
        disableAnimation.add(new FloatAnimation.Frame(250, 1f));
        disableAnimation.add(new FloatAnimation.Frame(250, 0f));

        RunnableNoExcept activatedDeactivated = new RunnableNoExcept("ShieldGLSpriteProvider.onActivated/onDeactivated") {
            @Override
            protected void onRun() throws Exception {
                enableAnimation.reset();
                disableAnimation.reset();
                // Set true even when about to disable, so the sprite stays visible while it fades
                // from 1 to 0.
                shieldActive = true;
                state = !bucket.isSkillActive() ? stateDisabling: stateEnabling;
            }
        };

        bucket.onActivated.add(activatedDeactivated);
        bucket.onDeactivated.add(activatedDeactivated);
    }

    @Override
    public void set(GLSprite.Data data) {
        super.set(data);

        // Shield alpha
        float alpha = 1f;
        switch (state) {
            case stateDisabling:
                disableAnimation.update();
                alpha = disableAnimation.get();
                // Only a completed fade-out hides the sprite; a completed fade-in returns to
                // stateNothing with shieldActive still true, giving alpha 1.
                if (disableAnimation.isCompleted()) {
                    state = stateNothing;
                    shieldActive = false;
                }
                break;

            case stateEnabling:
                enableAnimation.update();
                alpha = enableAnimation.get();
                if (enableAnimation.isCompleted()) {
                    state = stateNothing;
                }
                break;

            default:
        }

        data.colorCoefficients.multiplyToF(alpha);
        data.visible = shieldActive;
    }

    @Override
    protected float getAngle(IBody body) {
        return 0;
    }
}
