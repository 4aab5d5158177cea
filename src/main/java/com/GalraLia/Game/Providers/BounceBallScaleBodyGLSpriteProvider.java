/*
 * Sprite provider that pulses a body's sprite. Each set call advances two repeating animations,
 * multiplies the colour by one and scales the model matrix in x and y by the other, both after the
 * base body placement.
 */
package com.GalraLia.Game.Providers;

import android.opengl.Matrix;

import com.GalraLia.Base.Common.Animations.FloatAnimation;
import com.GalraLia.Base.Objects.Descriptions.ViewBodyDescription;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Renderable.GL.GLSprite;

public class BounceBallScaleBodyGLSpriteProvider extends BodyGLSpriteProvider {
    private static final long serialVersionUID = 1L;

    private transient FloatAnimation scaleAnimation;
    private transient FloatAnimation alphaAnimation;

    public BounceBallScaleBodyGLSpriteProvider(ViewBodyDescription viewDescription, WorldObject<?, ?> obj) {
        super(viewDescription, obj);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        scaleAnimation = new FloatAnimation();
        scaleAnimation.setRepeat(true);
        // The alpha frames use the scale values in reverse order with the same timings, so scale
        // 0.4 pairs with alpha 1 and scale 1 with alpha 0.4.
        scaleAnimation.add(new FloatAnimation.Frame(1000, 0.4f));
        scaleAnimation.add(new FloatAnimation.Frame(0, 1f));

        alphaAnimation = new FloatAnimation();
        alphaAnimation.setRepeat(true);
        alphaAnimation.add(new FloatAnimation.Frame(1000, 1f));
        alphaAnimation.add(new FloatAnimation.Frame(0, 0.4f));
    }

    @Override
    public void set(GLSprite.Data data) {
        super.set(data);

        scaleAnimation.update();
        alphaAnimation.update();
        // Applied to coefficients that the parent set has just reset to 1, so the fade does not
        // build up between frames.
        data.colorCoefficients.multiplyToF(alphaAnimation.get());
        float scale = scaleAnimation.get();
        // The z scale stays 1, so only the sprite plane is resized.
        Matrix.scaleM(data.modelMatrix, 0, scale, scale, 1f);
    }
}
