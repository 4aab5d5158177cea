/*
 * Supplies particle render data placed by a world object's body, using only the inherited body
 * placement (model matrix, flips and z index) with nothing added.
 */
package com.GalraLia.Game.Providers;

import com.GalraLia.Base.Objects.Descriptions.ViewParticlesBodyDescription;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Renderable.GL.GLParticles;

public class BodyGLParticlesProvider extends BodyProvider<GLParticles.Data> {
    private static final long serialVersionUID = 1L;

    public BodyGLParticlesProvider(ViewParticlesBodyDescription viewDescription, WorldObject<?, ?> obj) {
        super(GLParticles.Data.class, viewDescription, obj);
    }
}
