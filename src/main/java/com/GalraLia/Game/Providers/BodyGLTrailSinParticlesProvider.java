/*
 * Copies a body's world position and angle, plus the view description's local offset and angle,
 * into trail particle data on each set call. Unlike the BodyProvider subclasses, it builds no
 * model matrix and does no caching. The body is looked up once in the constructor by the
 * description's body id.
 */
package com.GalraLia.Game.Providers;

import com.GalraLia.Base.Objects.Descriptions.ViewParticlesBodyDescription;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Providers.RenderableDataProvider;
import com.GalraLia.Base.Renderable.GL.GLTrailSinParticles;

public class BodyGLTrailSinParticlesProvider extends RenderableDataProvider<GLTrailSinParticles.Data> {
    private static final long serialVersionUID = 1L;
    private final IBody body;
    private final ViewParticlesBodyDescription viewDescription;

    public BodyGLTrailSinParticlesProvider(ViewParticlesBodyDescription viewDescription, WorldObject<?, ?> obj) {
        super(GLTrailSinParticles.Data.class);
        body = obj.getBody(viewDescription.bodyId);
        this.viewDescription = viewDescription;
    }

    @Override
    public void set(GLTrailSinParticles.Data data) {
        super.set(data);
        data.position.setFrom(body.getPosition());
        data.angle = body.getAngle();

        data.localPosition.setFrom(viewDescription.localPosition);
        data.localAngle = viewDescription.localAngle;
        // Draw order follows the local z offset, as in BodyProvider.
        data.zIndex = data.localPosition.getZ();
    }
}
