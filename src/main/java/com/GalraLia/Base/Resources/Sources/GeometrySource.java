package com.GalraLia.Base.Resources.Sources;

import android.opengl.GLES20;

import com.GalraLia.Base.Resources.Entities.GeometryBase;
import com.GalraLia.Base.Resources.Keys.GeometryResourceKey;
import com.GalraLia.Base.Resources.Keys.ResourceKey;
import com.GalraLia.Base.Resources.MeshMode;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Base of the mesh sources. Subclasses write the vertices into a buffer from allocate; Static mode
 * uploads them into a GL buffer (on the GL thread) and gives the bytes back to the pool, Dynamic
 * mode keeps the bytes in the geometry.
 *
 * @param <TGeometry> Type of geometry built
 */
public abstract class GeometrySource<TGeometry extends GeometryBase<?>> implements ISource<TGeometry>
{
    /**
     * Byte buffers shared by every mesh source; entries up to 64 KB are kept, 1 MB in all.
     */
    private static final BuffersPool buffersPool = new BuffersPool(16, 1024 * 1024);

    private final GeometryResourceKey key;
    private final MeshMode mode;

    protected GeometrySource(GeometryResourceKey key, MeshMode mode)
    {
        this.key = key;
        this.mode = mode;
    }

    @Override
    public ResourceKey getKey()
    {
        return key;
    }

    @Override
    public boolean isGlThreadRequired()
    {
        // Only the upload of a Static mesh touches GL.
        return mode == MeshMode.Static;
    }

    @Override
    public TGeometry load()
    {
        LoadResult result = buildGeometry();
        if (mode == MeshMode.Static)
        {
            int handle = upload(result.buffer);
            recycle(result.buffer);
            return createStatic(key, handle, result.pointsCount);
        }
        return createDynamic(key, result.buffer, result.pointsCount);
    }

    /**
     * Builds the mesh again into the same geometry, e.g. when its GL buffer is missing.
     */
    @Override
    public void load(TGeometry geometry)
    {
        LoadResult result = buildGeometry();
        if (mode == MeshMode.Static)
        {
            // The old handle is not deleted: it is 0 or belongs to a lost context.
            geometry.updateData(upload(result.buffer), result.pointsCount);
            recycle(result.buffer);
        }
        else
        {
            geometry.updateData(result.buffer, result.pointsCount);
        }
    }

    @Override
    public void release(TGeometry geometry)
    {
        if (geometry.getMode() == MeshMode.Static)
        {
            int handle = geometry.getHandle();
            if (handle != 0)
            {
                GLES20.glDeleteBuffers(1, new int[] { handle }, 0);
            }
        }
        else
        {
            recycle(geometry.getData());
        }
    }

    /**
     * A Static mesh is usable when it has a GL buffer (0 means it was uploaded without a GL
     * context); a Dynamic mesh always is.
     */
    @Override
    public boolean check(TGeometry geometry)
    {
        return geometry.getMode() == MeshMode.Dynamic || geometry.getHandle() != 0;
    }

    /**
     * Direct native-order buffer with position 0 and limit bytes. A pooled buffer may have a larger
     * capacity.
     */
    protected ByteBuffer allocate(int bytes)
    {
        ByteBuffer buffer = buffersPool.get(bytes);
        ((Buffer) buffer).clear();
        ((Buffer) buffer).limit(bytes);
        return buffer;
    }

    private static void recycle(ByteBuffer buffer)
    {
        // A later allocate sets the limit again, so the whole buffer is offered.
        ((Buffer) buffer).clear();
        buffersPool.put(buffer);
    }

    /**
     * Uploads the bytes from 0 up to the limit (sources that write with absolute puts leave the
     * position at 0).
     */
    private static int upload(ByteBuffer buffer)
    {
        int[] handles = new int[1];
        GLES20.glGenBuffers(1, handles, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, handles[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, buffer.limit(), ((Buffer) buffer).position(0), GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        return handles[0];
    }

    protected abstract LoadResult buildGeometry();

    protected abstract TGeometry createStatic(GeometryResourceKey key, int handle, int pointsCount);

    protected abstract TGeometry createDynamic(GeometryResourceKey key, ByteBuffer buffer, int pointsCount);
}
