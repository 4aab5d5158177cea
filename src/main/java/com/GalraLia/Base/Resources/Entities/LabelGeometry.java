package com.GalraLia.Base.Resources.Entities;

import com.GalraLia.Base.Resources.Keys.LabelGeometryResourceKey;

import java.nio.ByteBuffer;

/**
 * A LabelGeometry inherits all mode rules from GeometryBase. meshWidth and meshHeight stay at zero
 * until assigned, since neither constructor sets them.
 */
public class LabelGeometry extends GeometryBase<LabelGeometryResourceKey> {

    /**
     * Width of label in pixels
     */
    public float meshWidth;

    /**
     * Height of label in pixels
     */
    public float meshHeight;

	/**
	 * 
	 * @param key The key
	 * @param handle Meshes handle
	 * @param pointsCount Vertexes count of mesh
	 */
    public LabelGeometry(LabelGeometryResourceKey key, int handle, int pointsCount) {
		// An int handle selects Static mode.
		super(key, handle, pointsCount);
	}

	/**
	 * 
	 * @param key The key
	 * @param data Compressed meshes bytes
	 * @param pointsCount Vertexes count of mesh
	 */
    public LabelGeometry(LabelGeometryResourceKey key, ByteBuffer data, int pointsCount) {
		// A ByteBuffer puts the label in Dynamic mode with a handle of zero.
		super(key, data, pointsCount);
	}
}
