package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Resources.Keys.GeometryResourceKey;

import java.nio.ByteBuffer;

/**
 * Geometry
 */
public class Geometry extends GeometryBase<GeometryResourceKey> {

	/**
	 * 
	 * @param key The key
	 * @param handle Meshes handle 
	 * @param pointsCount Vertexes count of mesh 
	 */
	public Geometry(GeometryResourceKey key, int handle, int pointsCount) {
		// This constructor puts the geometry in Static mode, holding a handle and no byte data.
		super(key, handle, pointsCount);
	}

	/**
	 * 
	 * @param key The key
	 * @param data Compressed meshes bytes
	 * @param pointsCount Vertexes count of mesh
	 */
	public Geometry(GeometryResourceKey key, ByteBuffer data, int pointsCount) {
		// This constructor puts the geometry in Dynamic mode, holding the byte data with a handle
		// of zero.
		super(key, data, pointsCount);
	}
}
