/*
 * Builds a menu logo from two sprites of the same size and position, and binds a subprogram that
 * keeps fading the logo1 sprite's alpha up and down. onInitialized creates both providers and
 * binds their GLSprites first, then binds the subprogram. The subprogram's onUpdate writes the
 * animated value into the logo1 provider it captured, so logo2, which is never touched after
 * setup, stays constant beneath the fading layer.
 */
package com.GalraLia.Game.Menus.Parts;

import com.GalraLia.Base.Common.Animations.FloatAnimation;
import com.GalraLia.Base.Host;
import com.GalraLia.Base.Menus.Parts.IMenuPart;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Subprograms.Subprogram;

public class LogoPart extends Host implements IMenuPart {
    @Override
    protected void onInitialized() {
        super.onInitialized();
        GLSpriteProvider logo1 = new GLSpriteProvider("logo1");
        logo1.setSize(721,707);
        logo1.setPosition(-40, 540);
        logo1.setZIndex(-0.8f);
        // The starting alpha of 0.4 equals the value of the animation's first frame.
        logo1.setColorCoefficients(1, 1, 1, 0.4f);
        GLSprite image = new GLSprite(ViewDescription.menuRenderType, logo1);
        this.bind(image);

        GLSpriteProvider logo2 = new GLSpriteProvider("logo2");
        logo2.setSize(721,707);
        logo2.setPosition(-40, 540);
        // A different z-index from logo1's -0.8 keeps the two overlapping sprites on separate
        // layers.
        logo2.setZIndex(-0.9f);
        image = new GLSprite(ViewDescription.menuRenderType, logo2);
        this.bind(image);

        this.bind(new Subprogram() {
            private transient FloatAnimation animation;

            @Override
            protected void onInitialized() {
                super.onInitialized();

                this.animation = new FloatAnimation();
                // The value moves toward 0.4 and then 1.0, each frame given 4000. Repeat makes
                // that sequence loop for as long as the subprogram updates.
                this.animation.setRepeat(true);
                this.animation.add(new FloatAnimation.Frame(4000, 0.4f));
                this.animation.add(new FloatAnimation.Frame(4000, 1.0f));
            }

            @Override
            protected void onUpdate() {
                this.animation.update();
                // Only the alpha coefficient is animated; the RGB coefficients stay at 1.
                logo1.setColorCoefficients(1, 1, 1, this.animation.get());
            }
        });
    }
}
