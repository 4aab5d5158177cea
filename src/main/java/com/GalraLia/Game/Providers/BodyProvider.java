/*
 * Base for providers that draw something attached to a physics body. Each set call builds the
 * model matrix as body translation, body rotation, then the view description's local offset and
 * local rotation. It then applies flip scaling and takes the z index from the local z. The matrix
 * is cached together with the position and angle it was built from, so it is recomputed only when
 * the body moves or turns. Subclasses call super.set first and then add animation transforms or
 * colour; getPosition and getAngle can be overridden to change the body pose used.
 */
package com.GalraLia.Game.Providers;

import android.opengl.Matrix;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Objects.Descriptions.ViewBodyDescription;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Providers.RenderableDataProvider;
import com.GalraLia.Base.Renderable.Renderable;

public abstract class BodyProvider<TData extends Renderable.Data> extends RenderableDataProvider<TData> {
    private static final long serialVersionUID = 1L;

    protected final IBody body;
    protected final ViewBodyDescription viewDescription;
    /**
     * False until the first matrix is built, so the first set always computes it, even for a body
     * at the origin with angle 0, which matches the zero-filled cache.
     */
    private boolean lastSet;
    private float[] lastModelMatrix;
    private Vector2 lastPosition;
    private float lastAngle;

    protected BodyProvider(Class<TData> dataClass, ViewBodyDescription viewDescription, WorldObject<?, ?> obj) {
        super(dataClass);
        body = obj.getBody(viewDescription.bodyId);
        this.viewDescription = viewDescription;
        lastSet = false;
        lastModelMatrix = new float[16];
        lastPosition = new Vector2();
        lastAngle = 0;
    }

    @Override
    public void set(TData data) {
        super.set(data);
        setModelMatrixPosition(data.modelMatrix, body);

        float scaleX = (viewDescription.flipX ? -1f : 1f);
        float scaleY = (viewDescription.flipY ? -1f : 1f);
        Matrix.scaleM(data.modelMatrix, 0, scaleX, scaleY, 1f);

        data.zIndex = viewDescription.localPosition.getZ();
    }

    private void setModelMatrixPosition(float[] matrix, IBody body) {
        Vector2 pos = getPosition(body);
        float angle = getAngle(body);

        Vector3 locPos = viewDescription.localPosition;
        float locAngle = viewDescription.localAngle;

        // Rebuild the cached matrix only when the body has moved or turned
        if (!lastSet || !lastPosition.equals(pos) || !equals(lastAngle, angle)) {
            lastPosition.setFrom(pos);
            lastAngle = angle;

            lastSet = true;
            Matrix.setIdentityM(lastModelMatrix, 0);
            Matrix.translateM(lastModelMatrix, 0, pos.getX(), pos.getY(), 0f);
            Matrix.rotateM(lastModelMatrix, 0, angle, 0, 0, 1);
            Matrix.translateM(lastModelMatrix, 0, locPos.getX(), locPos.getY(), locPos.getZ());
            Matrix.rotateM(lastModelMatrix, 0, locAngle, 0, 0, 1);
        }
        System.arraycopy(lastModelMatrix, 0, matrix, 0, lastModelMatrix.length);
    }

    /**
     * Angles closer than 0.0001 degrees count as unchanged and reuse the cached matrix.
     */
    private static boolean equals(float f1, float f2) {
        return Math.abs(f1 - f2) < 0.0001f;
    }

    protected Vector2 getPosition(IBody body) {
        return body.getPosition();
    }

    protected float getAngle(IBody body) {
        return body.getAngle();
    }
}
