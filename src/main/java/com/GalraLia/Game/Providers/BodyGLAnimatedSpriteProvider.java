/*
 * Fills animated sprite data from a world object's body: the base class writes the model matrix
 * and z index, and this class then resets the colour coefficients.
 */
package com.GalraLia.Game.Providers;

import com.GalraLia.Base.Objects.Descriptions.ViewBodyDescription;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Renderable.GL.GLAnimatedSprite;

public class BodyGLAnimatedSpriteProvider extends BodyProvider<GLAnimatedSprite.Data> {
    private static final long serialVersionUID = 1L;

    public BodyGLAnimatedSpriteProvider(ViewBodyDescription viewDescription, WorldObject<?, ?> obj) {
        super(GLAnimatedSprite.Data.class, viewDescription, obj);
    }

    @Override
    public void set(GLAnimatedSprite.Data data) {
        super.set(data);
        // Written on every set call, so each frame starts from opaque white with all four
        // coefficients at 1.
        data.colorCoefficients.setFrom(1f, 1f, 1f, 1f);
    }
}
