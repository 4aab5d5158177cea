/*
 * Shows a rock's collapse as an animated sprite and tells the rock when it finishes: a provider
 * method registered for GLAnimatedSprite.animationEnd calls rock.onCollapsed.
 */
package com.GalraLia.Game.Providers;

import com.GalraLia.Base.Objects.Descriptions.ViewBodyDescription;
import com.GalraLia.Base.Providers.Methods.ProviderMethod;
import com.GalraLia.Base.Renderable.GL.GLAnimatedSprite;
import com.GalraLia.Game.Objects.Rock;

public class RockCollapsingGLAnimatedSpriteProvider extends BodyGLAnimatedSpriteProvider {
    private final Rock rock;

    public RockCollapsingGLAnimatedSpriteProvider(ViewBodyDescription viewDescription, Rock rock) {
        super(viewDescription, rock);
        this.rock = rock;
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // The data argument is ignored; only the end event matters.
        addMethod(new ProviderMethod(this, GLAnimatedSprite.animationEnd) {
            @Override
            protected void onCall(Object data) throws Exception {
                rock.onCollapsed();
            }
        });
    }
}
