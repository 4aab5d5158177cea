/*
 * Makes a level-end sprite shake in short bursts. Three repeating animations, built on
 * initialization, give an x offset, a y offset and a z rotation; each is a run of 25-unit frames
 * alternating between 0 and a peak, separated by long frames held at 0. Set advances all three on
 * each call and applies them to the model matrix after the base provider has written it.
 */
package com.GalraLia.Game.Providers;

import android.opengl.Matrix;

import com.GalraLia.Base.Common.Animations.FloatAnimation;
import com.GalraLia.Base.Objects.Descriptions.ViewBodyDescription;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Game.Objects.LevelEnd;

public class StoneLevelEndBodyGLSpriteProvider extends BodyGLSpriteProvider {
    private static final long serialVersionUID = 1L;

    private transient FloatAnimation xAnimation;
    private transient FloatAnimation yAnimation;
    private transient FloatAnimation angleAnimation;

    public StoneLevelEndBodyGLSpriteProvider(ViewBodyDescription description, LevelEnd obj) {
        super(description, obj);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // The x offset peaks at plus or minus 0.04; frame durations add up to 2800 for x, 3300 for
        // y and 3150 for the angle.
        xAnimation = new FloatAnimation();
        xAnimation.setRepeat(true);
        xAnimation.add(new FloatAnimation.Frame(25, 0));
        xAnimation.add(new FloatAnimation.Frame(25, -0.04f));
        xAnimation.add(new FloatAnimation.Frame(25, 0));
        xAnimation.add(new FloatAnimation.Frame(25, 0.04f));
        xAnimation.add(new FloatAnimation.Frame(25, 0));
        xAnimation.add(new FloatAnimation.Frame(1000, 0));
        xAnimation.add(new FloatAnimation.Frame(25, 0));
        xAnimation.add(new FloatAnimation.Frame(25, -0.04f));
        xAnimation.add(new FloatAnimation.Frame(25, 0));
        xAnimation.add(new FloatAnimation.Frame(25, 0.04f));
        xAnimation.add(new FloatAnimation.Frame(25, 0));
        xAnimation.add(new FloatAnimation.Frame(1500, 0));
        xAnimation.add(new FloatAnimation.Frame(25, 0));
        xAnimation.add(new FloatAnimation.Frame(25, -0.04f));

        yAnimation = new FloatAnimation();
        yAnimation.setRepeat(true);
        yAnimation.add(new FloatAnimation.Frame(25, 0.04f));
        yAnimation.add(new FloatAnimation.Frame(25, 0));
        yAnimation.add(new FloatAnimation.Frame(25, -0.04f));
        yAnimation.add(new FloatAnimation.Frame(25, 0));
        yAnimation.add(new FloatAnimation.Frame(2000, 0));
        yAnimation.add(new FloatAnimation.Frame(25, 0));
        yAnimation.add(new FloatAnimation.Frame(25, 0.04f));
        yAnimation.add(new FloatAnimation.Frame(25, 0));
        yAnimation.add(new FloatAnimation.Frame(25, -0.04f));
        yAnimation.add(new FloatAnimation.Frame(25, 0));
        yAnimation.add(new FloatAnimation.Frame(25, 0.04f));
        yAnimation.add(new FloatAnimation.Frame(25, 0));
        yAnimation.add(new FloatAnimation.Frame(1000, 0));
        yAnimation.add(new FloatAnimation.Frame(25, 0));

        // Angle values are in degrees, since they go straight to Matrix.rotateM; the peaks are
        // +7.5 and -7.5.
        angleAnimation = new FloatAnimation();
        angleAnimation.setRepeat(true);
        angleAnimation.add(new FloatAnimation.Frame(25, 7.5f));
        angleAnimation.add(new FloatAnimation.Frame(25, 0));
        angleAnimation.add(new FloatAnimation.Frame(2000, 0));
        angleAnimation.add(new FloatAnimation.Frame(25, 0));
        angleAnimation.add(new FloatAnimation.Frame(25, -7.5f));
        angleAnimation.add(new FloatAnimation.Frame(25, 0));
        angleAnimation.add(new FloatAnimation.Frame(1000, 0));
        angleAnimation.add(new FloatAnimation.Frame(25, 0));
    }

    @Override
    public void set(GLSprite.Data data) {
        super.set(data);

        // All three animations advance on every call, even while their values are 0.
        xAnimation.update();
        yAnimation.update();
        angleAnimation.update();
        // Rotation is applied before translation and both multiply the matrix in place, so the x/y
        // offset is taken along the already rotated axes rather than the unrotated ones.
        Matrix.rotateM(data.modelMatrix, 0, angleAnimation.get(), 0, 0, 1f);
        Matrix.translateM(data.modelMatrix, 0, xAnimation.get(), yAnimation.get(), 0);
    }
}
