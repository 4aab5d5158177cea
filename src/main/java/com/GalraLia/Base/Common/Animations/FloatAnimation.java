/*
 * Interpolates a float between the current and next frame values by the fraction of the current
 * frame's period elapsed.
 */
package com.GalraLia.Base.Common.Animations;

import java.util.Collection;

public class FloatAnimation extends Animation<FloatAnimation.Frame> {

	public FloatAnimation() {
	}

	public FloatAnimation(Collection<Frame> frames) {
		super(frames);
	}

	public float get() {
		Frame current = getCurrentFrame();
		Frame next = getNextFrame();
		long delta = getCurrentDelta();
		// A zero period gives factor 1, returning the next value; e.g. 50 ms into a 200 ms frame
		// from 2 to 6 gives 2 + 4 × 0.25 = 3.
		float f = current.periodMillis > 0 ? delta / (float) current.periodMillis : 1.0f;
		return current.value + (next.value - current.value) * f;
	}

	public static class Frame implements IFrame {
		public final long periodMillis;
		public final float value;

		public Frame(long periodMillis, float value) {
			this.periodMillis = periodMillis;
			this.value = value;
		}

		@Override
		public long getPeriodMillis() {
			return periodMillis;
		}
	}
}
