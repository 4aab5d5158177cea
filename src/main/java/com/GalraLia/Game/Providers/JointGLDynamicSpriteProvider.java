/*
 * Draws a quad stretched between two bodies. Corners 1 and 4 are fixed in the first body's frame
 * and corners 2 and 3 in the second's. Each set call transforms the corners by each body's current
 * position and angle and writes them straight into a dynamic geometry buffer, so the model matrix
 * stays identity. The geometry is loaded from the image on first use and then reused. The scratch
 * matrix and vertex vectors are also reused across calls.
 */
package com.GalraLia.Game.Providers;

import android.opengl.Matrix;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Objects.Descriptions.ViewJointDescription;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Providers.RenderableDataProvider;
import com.GalraLia.Base.Renderable.GL.GLDynamicSprite;
import com.GalraLia.Base.Resources.Entities.Image;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Base.Resources.Sources.ImageSource;
import com.GalraLia.Base.Resources.Sources.StaticGeometrySource;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Descriptions.BucketAttachDescription;

import java.nio.ByteBuffer;

public class JointGLDynamicSpriteProvider extends RenderableDataProvider<GLDynamicSprite.Data> {
    private static final long serialVersionUID = 1L;
    private final String imageName;
    private final IBody first;
    private final IBody second;
    /**
     * Corners in body-local coordinates: 1 and 4 belong to the first body, 2 and 3 to the second.
     */
    private Vector3 sVertex1;
    private Vector3 sVertex2;
    private Vector3 sVertex3;
    private Vector3 sVertex4;
    /**
     * World-space results, overwritten on every set call.
     */
    private Vector3 vertex1;
    private Vector3 vertex2;
    private Vector3 vertex3;
    private Vector3 vertex4;
    /**
     * Identity for the whole life of the provider; it is copied into the data because the vertices
     * are already in world space.
     */
    private float[] modelMatrix;
    /**
     * Scratch matrix returned by getMatrix. Each call overwrites it, so a result must be used
     * before the next call, as set does for the first body.
     */
    private float[] matrix;

    public JointGLDynamicSpriteProvider(ViewJointDescription desc, WorldObject<?, ?> object) {
        // Both bodies are fetched from the object by the joint description's ids.
        this(new BucketAttachDescription(desc), object.getBody(desc.firstBodyId), object.getBody(desc.secondBodyId));
    }

    public JointGLDynamicSpriteProvider(BucketAttachDescription desc, IBody first, IBody second) {
        super(GLDynamicSprite.Data.class);
        imageName = desc.imageName;
        this.first = first;
        this.second = second;

        matrix = new float[16];
        modelMatrix = new float[16];
        Matrix.setIdentityM(modelMatrix, 0);

        sVertex1 = new Vector3(desc.vertex1);
        sVertex2 = new Vector3(desc.vertex2);
        sVertex3 = new Vector3(desc.vertex3);
        sVertex4 = new Vector3(desc.vertex4);

        vertex1 = new Vector3();
        vertex2 = new Vector3();
        vertex3 = new Vector3();
        vertex4 = new Vector3();
    }

    @Override
    public void set(GLDynamicSprite.Data data) {
        super.set(data);

        // Loaded on the first call only; later calls rewrite the same buffer in place.
        if (data.geometry == null) {
            Image image = BucketContext.resources.getImage(new ImageSource(imageName));
            StaticGeometrySource source = new StaticGeometrySource(imageName, image.geometry, MeshMode.Dynamic);
            BucketContext.resources.release(image);

            // Six vertices of 4 floats each make 24, so only a two-triangle quad is accepted, and
            // another shape is never stored.
            if (image.geometry.length != 6 * 4) {
                throw new IllegalArgumentException("Image should be rectangle");
            }
            data.geometry = source.load();
        }

        float[] matrix = getMatrix(first);
        // Corners 1 and 4 follow the first body: for a body at (2, 0) with angle 90, the local
        // point (1, 0) maps to world (2, 1).
        Matrix.multiplyMV(vertex1.getRaw(), 0, matrix, 0, sVertex1.getRaw(), 0);
        Matrix.multiplyMV(vertex4.getRaw(), 0, matrix, 0, sVertex4.getRaw(), 0);

        matrix = getMatrix(second);
        Matrix.multiplyMV(vertex2.getRaw(), 0, matrix, 0, sVertex2.getRaw(), 0);
        Matrix.multiplyMV(vertex3.getRaw(), 0, matrix, 0, sVertex3.getRaw(), 0);

        // Each vertex spans 16 bytes (4 floats), so vertex n starts at byte 16n and its x and y
        // sit at offsets 0 and 4 within it. For example, the fifth vertex uses bytes 64 and 68.
        ByteBuffer buffer = data.geometry.getData();
        {
            // first triangle: only x and y of each vertex are written, z is left as is
            buffer.putFloat(0, vertex4.getX());
            buffer.putFloat(4, vertex4.getY());

            buffer.putFloat(16, vertex3.getX());
            buffer.putFloat(20, vertex3.getY());

            buffer.putFloat(32, vertex1.getX());
            buffer.putFloat(36, vertex1.getY());

            // second triangle
            buffer.putFloat(48, vertex3.getX());
            buffer.putFloat(52, vertex3.getY());

            buffer.putFloat(64, vertex2.getX());
            buffer.putFloat(68, vertex2.getY());

            // Both triangles end with corner 1 and share corner 3, so 4-3-1 and 3-2-1 together
            // cover the quad.
            buffer.putFloat(80, vertex1.getX());
            buffer.putFloat(84, vertex1.getY());
        }

        data.zIndex = 0f;
        data.colorCoefficients.setFrom(1f, 1f, 1f, 1f);
        System.arraycopy(modelMatrix, 0, data.modelMatrix, 0, modelMatrix.length);
    }

    /**
     * Builds translate-then-rotate into the shared scratch matrix: the same body transform as
     * BodyProvider, but with no local offset and no caching.
     */
    private float[] getMatrix(IBody body) {
        Vector2 pos = body.getPosition();
        float angle = body.getAngle();

        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, pos.getX(), pos.getY(), 0f);
        Matrix.rotateM(matrix, 0, angle, 0, 0, 1);
        return matrix;
    }

}
