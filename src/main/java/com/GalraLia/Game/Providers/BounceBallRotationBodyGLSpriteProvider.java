/*
 * Sprite provider that adds a looping rotation on top of the body placement. After the base class
 * builds the model matrix, each set call advances a repeating float animation and rotates the
 * sprite about z by its current value.
 */
package com.GalraLia.Game.Providers;

import android.opengl.Matrix;

import com.GalraLia.Base.Common.Animations.FloatAnimation;
import com.GalraLia.Base.Objects.Descriptions.ViewBodyDescription;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Renderable.GL.GLSprite;

public class BounceBallRotationBodyGLSpriteProvider extends BodyGLSpriteProvider {
    private static final long serialVersionUID = 1L;

    private transient FloatAnimation animation;

    public BounceBallRotationBodyGLSpriteProvider(ViewBodyDescription viewDescription, WorldObject<?, ?> obj) {
        super(viewDescription, obj);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // Frame values 0, 180, 0 and -180, each given 1000, repeating. The field is transient, so
        // it is not serialised; it is created here.
        animation = new FloatAnimation();
        animation.setRepeat(true);
        animation.add(new FloatAnimation.Frame(1000, 0));
        animation.add(new FloatAnimation.Frame(1000, 180));
        animation.add(new FloatAnimation.Frame(1000, 0));
        animation.add(new FloatAnimation.Frame(1000, -180));
    }

    @Override
    public void set(GLSprite.Data data) {
        super.set(data);

        animation.update();
        Matrix.rotateM(data.modelMatrix, 0, animation.get(), 0, 0, 1);
    }
}
