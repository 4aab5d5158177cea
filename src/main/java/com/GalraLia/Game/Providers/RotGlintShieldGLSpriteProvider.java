/*
 * Adds a looping rotation to the shield sprite: after ShieldGLSpriteProvider sets alpha and
 * visibility, the model matrix is rotated about the z axis by an animation value whose frames are
 * 0 and -90 degrees.
 */
package com.GalraLia.Game.Providers;

import android.opengl.Matrix;

import com.GalraLia.Base.Common.Animations.FloatAnimation;
import com.GalraLia.Base.Objects.Descriptions.ViewBodyDescription;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Game.Objects.Bucket;

public class RotGlintShieldGLSpriteProvider extends ShieldGLSpriteProvider {
    private static final long serialVersionUID = 1L;

    private transient FloatAnimation animation;

    public RotGlintShieldGLSpriteProvider(ViewBodyDescription viewDescription, Bucket bucket) {
        super(viewDescription, bucket);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        animation = new FloatAnimation();
        animation.setRepeat(true);
        animation.add(new FloatAnimation.Frame(1000, 0));
        animation.add(new FloatAnimation.Frame(1000, -90f));
    }

    @Override
    public void set(GLSprite.Data data) {
        super.set(data);

        // Rotation
        animation.update();
        // Matrix.rotateM multiplies the matrix in place, so the rotation is applied on top of
        // whatever transform super.set wrote.
        Matrix.rotateM(data.modelMatrix, 0, animation.get(), 0, 0, 1f);
    }
}
