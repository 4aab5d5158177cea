/*
 * Coin sprite that bobs. Each set call advances a repeating five-frame animation and translates
 * the model matrix in y by its value, after the base class has placed, flipped and coloured the
 * sprite.
 */
package com.GalraLia.Game.Providers;

import android.opengl.Matrix;

import com.GalraLia.Base.Common.Animations.FloatAnimation;
import com.GalraLia.Base.Objects.Descriptions.ViewBodyDescription;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Game.Objects.Coin;

public class CoinVisibleGLSpriteProvider extends BodyGLSpriteProvider {
    private static final long serialVersionUID = 1L;

    private transient FloatAnimation jumpAnimation;

    public CoinVisibleGLSpriteProvider(ViewBodyDescription viewDescription, Coin coin) {
        super(viewDescription, coin);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        jumpAnimation = new FloatAnimation();
        jumpAnimation.setRepeat(true);
        // Frames of 200 each, with y offsets 0, 0.25, 0.05, 0.15 and -0.15. The translate comes
        // after the body rotation and flip, so the offset is in the sprite's local frame and a
        // flipY inverts it.
        jumpAnimation.add(new FloatAnimation.Frame(200, 0));
        jumpAnimation.add(new FloatAnimation.Frame(200, 0.25f));
        jumpAnimation.add(new FloatAnimation.Frame(200, 0.05f));
        jumpAnimation.add(new FloatAnimation.Frame(200, 0.15f));
        jumpAnimation.add(new FloatAnimation.Frame(200, -0.15f));
    }

    @Override
    public void set(GLSprite.Data data) {
        super.set(data);
        jumpAnimation.update();
        Matrix.translateM(data.modelMatrix, 0, 0, jumpAnimation.get(), 0);
    }
}
