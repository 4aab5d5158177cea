/*
 * Registers a handler so that when leaf blowup particles report their animation end, the particle
 * renderable carried in the end parameter is unbound from the host given to the constructor.
 */
package com.GalraLia.Game.Providers;

import com.GalraLia.Base.IHost;
import com.GalraLia.Base.Providers.GLParticlesProvider;
import com.GalraLia.Base.Providers.Methods.ProviderMethod;
import com.GalraLia.Base.Renderable.Params.BlowupEndParam;
import com.GalraLia.Game.Renderable.GL.GLLeafsBlowupParticles;

public class BlowupGLParticlesProvider extends GLParticlesProvider {
    private final IHost host;

    public BlowupGLParticlesProvider(IHost host) {
        this.host = host;
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // Added after the base initialisation has run, so the base provider is set up before this
        // handler exists.
        addMethod(new ProviderMethod<BlowupEndParam>(this, GLLeafsBlowupParticles.animationEnd) {
            @Override
            protected void onCall(BlowupEndParam data) throws Exception {
                host.unbind(data.particles);
            }
        });
    }
}
