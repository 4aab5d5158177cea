/*
 * Holds a 2x2 float matrix in a four-element array, column by column: get(x, y) reads value[y * 2
 * + x], and multiply treats x as the output component and y as the input component. In-place
 * operations change this matrix, while the get-prefixed variants copy it first and leave it
 * unchanged.
 */
package com.GalraLia.Base.Common.Math;

public class Matrix2 {
	private static final int size = 2;

	private final float[] value;

	public Matrix2() {
		this.value = new float[4];
	}

	public Matrix2(Matrix2 matrix) {
		this();
		this.value[0] = matrix.value[0];
		this.value[1] = matrix.value[1];
		this.value[2] = matrix.value[2];
		this.value[3] = matrix.value[3];
	}

	/**
	 * Rotation by angle degrees: multiply maps (x, y) to (c·x − s·y, s·x + c·y), so 90 turns (1,
	 * 0) to about (0, 1).
	 */
	public Matrix2(float angle) {
		this();
		double rad = Math.toRadians(angle);
		float c = (float) Math.cos(rad);
		float s = (float) Math.sin(rad);
		this.value[0] = c;
		this.value[1] = s;
		this.value[2] = -s;
		this.value[3] = c;
	}

	public final void set(int x, int y, float v) {
		value[y * size + x] = v;
	}

	public final float get(int x, int y) {
		return value[y * size + x];
	}

	public final void setFrom(Matrix2 m) {
		value[0] = m.value[0];
		value[1] = m.value[1];
		value[2] = m.value[2];
		value[3] = m.value[3];
	}

	public final void add(Matrix2 m) {
		value[0] += m.value[0];
		value[1] += m.value[1];
		value[2] += m.value[2];
		value[3] += m.value[3];
	}

	public final void add(int x, int y, float v) {
		value[y * size + x] += v;
	}

	public final void subtract(Matrix2 m) {
		value[0] -= m.value[0];
		value[1] -= m.value[1];
		value[2] -= m.value[2];
		value[3] -= m.value[3];
	}

	public final void subtract(int x, int y, float v) {
		value[y * size + x] -= v;
	}

	public final void transpose() {
		float x0 = value[0];
		float y0 = value[1];
		float x1 = value[2];
		float y1 = value[3];

		// Swaps only the two off-diagonal entries, value[1] and value[2].
		value[0] = x0;
		value[1] = x1;
		value[2] = y0;
		value[3] = y1;
	}

	public final void multiply(Vector2 result, Vector2 vec) {
		// Both components are read before result is written, so result may be the same object as
		// vec.
		float x = vec.getX();
		float y = vec.getY();
		float x0 = value[0];
		float y0 = value[1];
		float x1 = value[2];
		float y1 = value[3];

		result.setX(x0 * x + x1 * y);
		result.setY(y0 * x + y1 * y);
	}

	public final void invert() {
		float x0 = this.value[0];
		float y0 = this.value[1];
		float x1 = this.value[2];
		float y1 = this.value[3];

		float det = x0 * y1 - x1 * y0;
		// A zero determinant gives infinity here under float division, so the entries become
		// infinite or NaN.
		det = 1.0f / det;

		// Adjugate scaled by 1/det: a matrix with diagonal 2 and 4 has det 8 and becomes diagonal
		// 0.5 and 0.25.
		this.value[0] = det * y1;
		this.value[1] = -det * y0;
		this.value[2] = -det * x1;
		this.value[3] = det * x0;
	}

	public final Matrix2 getSum(Matrix2 m) {
		Matrix2 result = new Matrix2(this);
		result.add(m);
		return result;
	}

	public final Matrix2 getSubtract(Matrix2 m) {
		Matrix2 result = new Matrix2(this);
		result.subtract(m);
		return result;
	}

	public final Vector2 getMultiply(Vector2 vec) {
		Vector2 result = Vector2.getInstance();
		multiply(result, vec);
		return result;
	}

	public final Matrix2 getTranspose() {
		Matrix2 result = new Matrix2(this);
		result.transpose();
		return result;
	}
}
