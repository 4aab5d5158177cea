/*
 * Overrides a body sprite provider so the sprite's colour coefficients follow a looping float
 * animation whose frames are 0 and 1; the animation is built once the provider is initialized and
 * advanced on every set call after the base class has filled in the frame data.
 */
package com.GalraLia.Game.Providers;

import com.GalraLia.Base.Common.Animations.FloatAnimation;
import com.GalraLia.Base.Objects.Descriptions.ViewBodyDescription;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Renderable.GL.GLSprite;

public class PulseBodyGLSpriteProvider extends BodyGLSpriteProvider {
    private static final long serialVersionUID = 1L;

    /**
     * Transient, so it is not serialized and is null after deserialization until onInitialized
     * rebuilds it; set relies on that having happened.
     */
    private transient FloatAnimation animation;

    public PulseBodyGLSpriteProvider(ViewBodyDescription viewDescription, WorldObject<?, ?> obj) {
        super(viewDescription, obj);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        animation = new FloatAnimation();
        animation.setRepeat(true);
        animation.add(new FloatAnimation.Frame(2000, 0f));
        animation.add(new FloatAnimation.Frame(2000, 1f));
    }

    @Override
    public void set(GLSprite.Data data) {
        super.set(data);

        animation.update();
        float alpha = animation.get();
        data.colorCoefficients.setF(alpha);
    }
}
