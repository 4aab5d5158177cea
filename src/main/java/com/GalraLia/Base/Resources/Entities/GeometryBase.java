package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Resources.Keys.GeometryResourceKey;
import com.GalraLia.Base.Resources.MeshMode;

import java.nio.ByteBuffer;

/**
 * Base geometry class
 *
 * @param <TKey> Type key of geometry
 */
public abstract class GeometryBase<TKey extends GeometryResourceKey> extends Resource<TKey> {

	/**
	 * Mode
	 */
	private MeshMode mode;
	
	/**
	 * The data buffer is non-null only when it was passed in Dynamic mode; Static mode always sets
	 * it to null.
	 */
	private ByteBuffer data;
	
	/**
	 * In Dynamic mode the handle is zero from construction and cannot be changed by updateData.
	 */
	private int handle;
	
	/**
	 * Count of vertexes in mesh
	 */
	private int pointsCount;

    /**
     * Constructor with rendering data
     *
     * @param key    The key
     * @param handle Meshes handle
     * @param pointsCount Count of vertexes
     */
    public GeometryBase(TKey key, int handle, int pointsCount) {
        super(key);
        this.handle = handle;
        this.pointsCount = pointsCount;
        // The mode is fixed here and in the other constructor only; nothing in this class changes
        // it afterwards.
        this.mode = MeshMode.Static;
        this.data = null;
    }

    /**
     * Constructor with raw data
     *
     * @param key    The key
     * @param data   Compressed meshes bytes
     * @param pointsCount Count of vertexes
     */
    public GeometryBase(TKey key, ByteBuffer data, int pointsCount) {
        super(key);
        this.handle = 0;
        this.pointsCount = pointsCount;
        // Dynamic mode also stores the caller's buffer reference directly rather than a copy.
        this.mode = MeshMode.Dynamic;
        this.data = data;
    }
    
    /**
     * Get mode
     * 
     * @return Mode
     */
    public MeshMode getMode() {
    	return this.mode;
    }
    
    /**
     * getHandle has no mode check, so in Dynamic mode it returns zero.
     */
    public int getHandle() {
    	return this.handle;
    }
    
    public ByteBuffer getData() {
    	// Reading data is allowed only in Dynamic mode. Static mode throws IllegalStateException
    	// instead of returning null.
    	if (this.mode != MeshMode.Dynamic) {
    		throw new IllegalStateException("not right mode");
    	}
    	return this.data;
    }

    /**
     * Count of vertexes
     * 
     * @return Count of vertexes in this mesh
     */
    public int getPointsCount() {
    	return this.pointsCount;
    }
    
    public void updateData(int handle, int pointsCount) {
    	// Only a Static geometry may take a new handle. The second argument replaces the value
    	// that getPointsCount returns.
    	if (this.mode != MeshMode.Static) {
    		throw new IllegalStateException("not right mode");
    	}
    	this.handle = handle;
    	this.pointsCount = pointsCount;
    }
    
    public void updateData(ByteBuffer data, int pointsCount) {
    	// Only a Dynamic geometry may take new data. As above, the count argument replaces the
    	// value that getPointsCount returns.
    	if (this.mode != MeshMode.Dynamic) {
    		throw new IllegalStateException("not right mode");
    	}
        this.data = data;
        this.pointsCount = pointsCount;
    }
    
    public void validate() {
    	
    }
}
