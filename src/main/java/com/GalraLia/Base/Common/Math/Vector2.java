package com.GalraLia.Base.Common.Math;

import com.GalraLia.Roots.BuildConfig;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Collection;

/**
 * Mutable pair of floats; angles are in degrees. Methods named get* return a new vector taken from
 * the pool, the others change this vector in place. Equal when both components are equal.
 */
public class Vector2 implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by the content and GL threads, so every access holds its lock. It keeps at most
	 * BuildConfig.poolLimit vectors; any more released ones are left to the garbage collector.
	 */
	private static final ArrayDeque<Vector2> pool = new ArrayDeque<>();

	public static final Vector2 zero = new Vector2();

	private float x;
	private float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 vector) {
		this(vector.x, vector.y);
	}

	/**
	 * A pooled vector set to (0, 0).
	 */
	public static Vector2 getInstance() {
		Vector2 result;
		synchronized (pool) {
			result = pool.pollLast();
		}

		if (result == null) {
			return new Vector2();
		}

		result.setFrom(0f, 0f);
		return result;
	}

	/**
	 * A pooled copy of vector.
	 */
	public static Vector2 getInstance(Vector2 vector) {
		Vector2 result = getInstance();
		result.setFrom(vector);
		return result;
	}

	/**
	 * The vector must not be used by the caller afterwards.
	 */
	public static void release(Vector2 vector) {
		synchronized (pool) {
			if (pool.size() < BuildConfig.poolLimit) {
				pool.addLast(vector);
			}
		}
	}

	/**
	 * Releases every vector of the collection and then clears it, so it can be refilled.
	 */
	public static void release(Collection<Vector2> vectors) {
		synchronized (pool) {
			for (Vector2 vector : vectors) {
				if (pool.size() >= BuildConfig.poolLimit) {
					break;
				}
				pool.addLast(vector);
			}
		}
		vectors.clear();
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float value) {
		x = value;
	}

	public void setY(float value) {
		y = value;
	}

	public void setFrom(Vector2 vector) {
		x = vector.x;
		y = vector.y;
	}

	public void setFrom(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void add(Vector2 vector) {
		x += vector.x;
		y += vector.y;
	}

	public void subtract(Vector2 vector) {
		x -= vector.x;
		y -= vector.y;
	}

	public void addToX(float value) {
		x += value;
	}

	public void addToY(float value) {
		y += value;
	}

	public void multiply(float value) {
		x *= value;
		y *= value;
	}

	public void multiplyToX(float value) {
		x *= value;
	}

	public void multiplyToY(float value) {
		y *= value;
	}

	/**
	 * Scales to length 1. A zero vector stays zero.
	 */
	public void normalize() {
		float length = getLength();
		if (length != 0f) {
			x /= length;
			y /= length;
		}
	}

	/**
	 * Turns by 90 degrees counter-clockwise: (x, y) becomes (-y, x).
	 */
	public void perpendicular() {
		float oldX = x;
		x = -y;
		y = oldX;
	}

	/**
	 * Turns counter-clockwise by angle degrees, the same way as new Matrix2(angle).
	 */
	public void rotate(float angle) {
		double rad = Math.toRadians(angle);
		float c = (float) Math.cos(rad);
		float s = (float) Math.sin(rad);
		float oldX = x;
		x = oldX * c - y * s;
		y = oldX * s + y * c;
	}

	/**
	 * Sets this to w × this, that is (-w*y, w*x): the velocity of a point at this offset on a body
	 * turning at w radians per second.
	 */
	public void cross(float w) {
		float oldX = x;
		x = -w * y;
		y = w * oldX;
	}

	public Vector2 getMultiply(float value) {
		Vector2 result = getInstance(this);
		result.multiply(value);
		return result;
	}

	public Vector2 getSubtract(Vector2 vector) {
		Vector2 result = getInstance(this);
		result.subtract(vector);
		return result;
	}

	public Vector2 getPerpendicular() {
		Vector2 result = getInstance(this);
		result.perpendicular();
		return result;
	}

	/**
	 * Projects every vector on this axis: x is the smallest dot product and y the largest. No
	 * vectors give (0, 0).
	 */
	public Vector2 getProjection(Iterable<Vector2> vectors) {
		Vector2 result = getInstance();
		boolean isFirst = true;
		for (Vector2 vector : vectors) {
			float value = getScalar(vector);
			if (isFirst) {
				result.setFrom(value, value);
				isFirst = false;
			} else if (value < result.x) {
				result.x = value;
			} else if (value > result.y) {
				result.y = value;
			}
		}
		return result;
	}

	public float getLength() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Distance between this point and vector.
	 */
	public float getLength(Vector2 vector) {
		float dx = x - vector.x;
		float dy = y - vector.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Dot product.
	 */
	public float getScalar(Vector2 vector) {
		return x * vector.x + y * vector.y;
	}

	/**
	 * 2-D cross product: x*vector.y - y*vector.x.
	 */
	public float getCross(Vector2 vector) {
		return x * vector.y - y * vector.x;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Vector2)) {
			return false;
		}
		Vector2 vector = (Vector2) obj;
		return x == vector.x && y == vector.y;
	}

	/**
	 * Adding 0f turns -0f into 0f, so the hash agrees with equals, where -0f == 0f.
	 */
	@Override
	public int hashCode() {
		return 31 * Float.floatToIntBits(x + 0f) + Float.floatToIntBits(y + 0f);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
