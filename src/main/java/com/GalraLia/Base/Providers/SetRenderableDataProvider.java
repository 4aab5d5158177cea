/*
 * Keeps the transform and visibility of a renderable, which are position, z-index, angle, size and
 * flips, and writes them into Renderable.Data. Every setter that affects the transform marks the
 * model matrix as dirty, and set rebuilds the matrix only when it is marked, then copies it
 * together with the visibility and z-index into the data. Subclasses extend set with their own
 * fields after calling this one.
 */
package com.GalraLia.Base.Providers;

import android.opengl.Matrix;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Renderable.Renderable;

public class SetRenderableDataProvider<TData extends Renderable.Data> extends DataProvider<TData> {
	private static final long serialVersionUID = 1L;

	private float angle;
	private float width;
	private float height;
	private boolean flipX;
	private boolean flipY;
	private boolean visible;
	private float[] modelMatrix;
	/**
	 * The z component of the position doubles as the z-index, so it is used both in the
	 * translation and as data.zIndex.
	 */
	private Vector3 position;

	private boolean needRebuildMatrix;

	public SetRenderableDataProvider(Class<TData> dataClass) {
		super(dataClass);
		visible = true;
		modelMatrix = new float[16];
		position = Vector3.getInstance();
		// The matrix starts out dirty, so the first set call builds it.
		needRebuildMatrix = true;
		width = 1;
		height = 1;
	}

	@Override
	public void set(TData data) {
		tryRebuildMatrix();
		data.visible = visible;
		data.zIndex = position.getZ();

		// All 16 floats are copied into the Data's own array, which therefore needs a length of at
		// least 16.
		System.arraycopy(modelMatrix, 0, data.modelMatrix, 0, 16);
	}

	public void setVisible(boolean value) {
		// Visibility is not part of the matrix, so this setter leaves it marked clean.
		visible = value;
	}

	private void tryRebuildMatrix() {
		if (needRebuildMatrix) {
			needRebuildMatrix = false;

			// The android.opengl.Matrix calls multiply on the right, which gives M = T · R · S.
			// Vertices are scaled first, then rotated about Z by angle degrees, then translated.
			Matrix.setIdentityM(modelMatrix, 0);
			Matrix.translateM(modelMatrix, 0, position.getX(), position.getY(), position.getZ());
			Matrix.rotateM(modelMatrix, 0, angle, 0f, 0f, 1f);

			float flipCoeffX, flipCoeffY;
			if (flipX)
				flipCoeffX = -1;
			else
				flipCoeffX = 1;
			if (flipY)
				flipCoeffY = -1;
			else
				flipCoeffY = 1;

			// A flip becomes a negative scale. For example, width 2 with flipX gives an x scale of
			// -2, which mirrors the shape about its local origin.
			Matrix.scaleM(modelMatrix, 0, width * flipCoeffX, height * flipCoeffY, 1f);
		}
	}

	public void setSize(float w, float h) {
		width = w;
		height = h;
		needRebuildMatrix = true;
	}

	public void setFlip(boolean x, boolean y) {
		flipX = x;
		flipY = y;
		needRebuildMatrix = true;
	}

	public void setPosition(float x, float y) {
		position.setX(x);
		position.setY(y);
		needRebuildMatrix = true;
	}

	public void setPosition(Vector2 value) {
		position.setFrom(value);
		needRebuildMatrix = true;
	}

	public void setAngle(float value) {
		angle = value;
		needRebuildMatrix = true;
	}

	public void setZIndex(float value) {
		position.setZ(value);
		needRebuildMatrix = true;
	}
}
