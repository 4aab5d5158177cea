/*
 * Shows a full-screen splash image and advances BucketContext.contentState. A tap anywhere
 * triggers it through a full-screen button; otherwise a bound subprogram waits for splashTimeout
 * via delay, then its onUpdate advances the state.
 */
package com.GalraLia.Game.Menus;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Menus.BaseMenu;
import com.GalraLia.Base.Menus.Controls.Button;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Subprograms.Subprogram;
import com.GalraLia.Game.BucketContext;

public class SplashMenu extends BaseMenu {

    /**
     * Value passed to the subprogram's delay before it advances.
     */
    private static long splashTimeout = 3000;

    @Override
    protected void onInitialized() {
        super.onInitialized();

        GLSpriteProvider splashProvider = new GLSpriteProvider("splash");
        splashProvider.setSize(1280.0f, 1920.0f);
        bind(new GLSprite(ViewDescription.menuRenderType, splashProvider));

        Button nextBtn = new Button();
        nextBtn.setPosition(0.0f, 0.0f);
        // Sized to cover the screen, so a tap anywhere skips the splash.
        nextBtn.setSize(1080.0f, 1920.0f);
        nextBtn.onClick.add(new RunnableNoExcept("SplashMenu.nextBtn") {
            @Override
            protected void onRun() throws Exception {
                BucketContext.contentState.next();
            }
        });
        add(nextBtn);

        bind(new Subprogram() {
            @Override
            protected void onInitialized() {
                super.onInitialized();

                // Set on initialization so the subprogram's onUpdate advances only after the wait.
                delay(splashTimeout);
            }

            @Override
            protected void onUpdate() {
                BucketContext.contentState.next();
            }
        });
    }
}
