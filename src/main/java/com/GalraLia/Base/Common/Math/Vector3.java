package com.GalraLia.Base.Common.Math;

import com.GalraLia.Roots.BuildConfig;

import java.io.Serializable;
import java.util.ArrayDeque;

/**
 * Four floats x, y, z, f, used for points and colours. f is both the alpha and the homogeneous w,
 * so it defaults to 1: colours given three components are opaque and points built from a Vector2
 * survive Matrix.multiplyMV.
 */
public class Vector3 implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by the content and GL threads, so every access holds its lock. It keeps at most
	 * BuildConfig.poolLimit vectors.
	 */
	private static final ArrayDeque<Vector3> pool = new ArrayDeque<>();

	private final float[] raw = new float[4];

	public Vector3() {
		raw[3] = 1f;
	}

	public Vector3(float x, float y, float z) {
		this(x, y, z, 1f);
	}

	public Vector3(float x, float y, float z, float f) {
		setFrom(x, y, z, f);
	}

	public Vector3(Vector3 vector) {
		setFrom(vector);
	}

	/**
	 * Takes x and y; z is 0 and f is 1.
	 */
	public Vector3(Vector2 vector) {
		this(vector.getX(), vector.getY(), 0f, 1f);
	}

	/**
	 * A pooled vector set to (0, 0, 0, 1).
	 */
	public static Vector3 getInstance() {
		return getInstance(0f, 0f, 0f, 1f);
	}

	public static Vector3 getInstance(Vector3 vector) {
		Vector3 result = getInstance();
		result.setFrom(vector);
		return result;
	}

	public static Vector3 getInstance(float x, float y, float z) {
		return getInstance(x, y, z, 1f);
	}

	public static Vector3 getInstance(float x, float y, float z, float f) {
		Vector3 result;
		synchronized (pool) {
			result = pool.pollLast();
		}

		if (result == null) {
			return new Vector3(x, y, z, f);
		}

		result.setFrom(x, y, z, f);
		return result;
	}

	/**
	 * The vector must not be used by the caller afterwards.
	 */
	public static void release(Vector3 vector) {
		synchronized (pool) {
			if (pool.size() < BuildConfig.poolLimit) {
				pool.addLast(vector);
			}
		}
	}

	public float getX() {
		return raw[0];
	}

	public float getY() {
		return raw[1];
	}

	public float getZ() {
		return raw[2];
	}

	public float getF() {
		return raw[3];
	}

	public void setX(float value) {
		raw[0] = value;
	}

	public void setY(float value) {
		raw[1] = value;
	}

	public void setZ(float value) {
		raw[2] = value;
	}

	public void setF(float value) {
		raw[3] = value;
	}

	public void setFrom(Vector3 vector) {
		System.arraycopy(vector.raw, 0, raw, 0, 4);
	}

	/**
	 * Sets x and y only; z and f keep their values.
	 */
	public void setFrom(Vector2 vector) {
		raw[0] = vector.getX();
		raw[1] = vector.getY();
	}

	/**
	 * Sets x, y and z; f keeps its value.
	 */
	public void setFrom(float x, float y, float z) {
		raw[0] = x;
		raw[1] = y;
		raw[2] = z;
	}

	public void setFrom(float x, float y, float z, float f) {
		raw[0] = x;
		raw[1] = y;
		raw[2] = z;
		raw[3] = f;
	}

	/**
	 * The live backing array {x, y, z, f}: writes into it change this vector.
	 */
	public float[] getRaw() {
		return raw;
	}

	public void multiplyToF(float value) {
		raw[3] *= value;
	}

	/**
	 * Multiplies x, y and z component by component; f is left unchanged.
	 */
	public void multiply(Vector3 vector) {
		raw[0] *= vector.raw[0];
		raw[1] *= vector.raw[1];
		raw[2] *= vector.raw[2];
	}

	/**
	 * A pooled copy multiplied as in multiply(vector).
	 */
	public Vector3 getMultiply(Vector3 vector) {
		Vector3 result = getInstance(this);
		result.multiply(vector);
		return result;
	}
}
