/*
 * Blends a color across frames: get mixes the current frame's color toward the next frame's by the
 * fraction of the current period elapsed. Once a non-repeating animation reaches its last frame,
 * that frame's own color is returned unmixed.
 */
package com.GalraLia.Base.Common.Animations;

import com.GalraLia.Base.Common.Math.Vector3;

public class ColorAnimation extends Animation<ColorAnimation.Frame> {

	public Vector3 get() {
		Vector3 vector;
		if (isCompleted()) {
			vector = getCurrentFrame().color;
		} else {
			Frame current = getCurrentFrame();
			Frame next = getNextFrame();
			long delta = getCurrentDelta();
			// For example, 250 ms into a 1000 ms frame gives progress 0.25.
			float progress = delta / (float) current.periodMillis;
			vector = current.mix(next, progress);
		}
		return vector;
	}

	public static final class Frame implements IFrame {
		private final long periodMillis;
		private final Vector3 color;

		public Frame(long periodMillis, Vector3 color) {
			this.periodMillis = periodMillis;
			this.color = color;
		}

		@Override
		public long getPeriodMillis() {
			return periodMillis;
		}

		Vector3 mix(Frame next, float progress) {
			float x = mix(color.getX(), next.color.getX(), progress);
			float y = mix(color.getY(), next.color.getY(), progress);
			float z = mix(color.getZ(), next.color.getZ(), progress);
			float f = mix(color.getF(), next.color.getF(), progress);
			return Vector3.getInstance(x, y, z, f);
		}

		private static float mix(float first, float second, float progress) {
			// Linear blend: first 0, second 1, progress 0.25 gives 0.25.
			return first * (1 - progress) + second * progress;
		}
	}
}
