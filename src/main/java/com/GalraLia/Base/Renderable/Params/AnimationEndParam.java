package com.GalraLia.Base.Renderable.Params;

import com.GalraLia.Base.Renderable.GL.GLAnimatedSprite;

/**
 * Passed to the provider's animationEnd methods when a non-repeating animation ends.
 */
public class AnimationEndParam {
    public AnimationEndParam(GLAnimatedSprite sprite) {
    }
}
