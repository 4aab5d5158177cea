package com.GalraLia.Base.Common.Math;

import java.io.Serializable;

/**
 * Axis-aligned rectangle given by two corners. It keeps the vectors it was given, not copies.
 */
public class Rectangle implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Vector2 leftBottom;
	private final Vector2 topRight;

	public Rectangle(Vector2 leftBottom, Vector2 topRight) {
		this.leftBottom = leftBottom;
		this.topRight = topRight;
	}

	public Vector2 getLeftBottom() {
		return leftBottom;
	}

	public Vector2 getTopRight() {
		return topRight;
	}
}
