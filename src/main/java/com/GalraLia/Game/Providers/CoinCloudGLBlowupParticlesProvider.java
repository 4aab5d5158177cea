/*
 * Places cloud particles on the coin's body and, when the cloud particles report their animation
 * end, calls the coin's onCloudEnd.
 */
package com.GalraLia.Game.Providers;

import com.GalraLia.Base.Objects.Descriptions.ViewParticlesBodyDescription;
import com.GalraLia.Base.Providers.Methods.ProviderMethod;
import com.GalraLia.Game.Objects.Coin;
import com.GalraLia.Game.Renderable.GL.GLCoinCloudBlowupParticles;

public class CoinCloudGLBlowupParticlesProvider extends BodyGLParticlesProvider {
    private static final long serialVersionUID = 1L;

    /**
     * Held as Coin because the base class keeps only the body and the description.
     */
    private final Coin coin;

    public CoinCloudGLBlowupParticlesProvider(ViewParticlesBodyDescription viewDescription, Coin coin) {
        super(viewDescription, coin);
        this.coin = coin;
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // The end data is ignored; only the event itself matters.
        addMethod(new ProviderMethod(this, GLCoinCloudBlowupParticles.animationEnd) {
            @Override
            protected void onCall(Object data) throws Exception {
                coin.onCloudEnd();
            }
        });
    }
}
