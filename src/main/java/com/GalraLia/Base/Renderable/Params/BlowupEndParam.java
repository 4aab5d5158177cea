package com.GalraLia.Base.Renderable.Params;

import com.GalraLia.Base.Renderable.GL.GLParticles;

/**
 * Passed to the provider's animationEnd methods when a blowup is over; the host unbinds the
 * particles.
 */
public class BlowupEndParam {
    public final GLParticles<?, ?> particles;

    public BlowupEndParam(GLParticles<?, ?> particles) {
        this.particles = particles;
    }
}
