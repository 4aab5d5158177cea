/*
 * Fills sprite data from a body: the base class places it, then this class copies the image name
 * from the view description and sets the colour to opaque white, which subclasses may then
 * animate.
 */
package com.GalraLia.Game.Providers;

import com.GalraLia.Base.Objects.Descriptions.ViewBodyDescription;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Renderable.GL.GLSprite;

public class BodyGLSpriteProvider extends BodyProvider<GLSprite.Data> {
    private static final long serialVersionUID = 1L;

    public BodyGLSpriteProvider(ViewBodyDescription viewDescription, WorldObject<?, ?> obj) {
        super(GLSprite.Data.class, viewDescription, obj);
    }

    @Override
    public void set(GLSprite.Data data) {
        super.set(data);
        data.imageName = viewDescription.imageName;
        // Reset on each call so that changes made afterwards, such as the alpha fade in a
        // subclass, start from 1 instead of compounding across frames.
        data.colorCoefficients.setFrom(1f, 1f, 1f, 1f);
    }
}
