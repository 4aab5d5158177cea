/*
 * Normalizes degree angles into [0, 360) and picks a turning direction toward a target.
 */
package com.GalraLia.Base.Common.Math;

public final class Angle {

	public static float correct(float angle) {
		// Repeated steps of 360: -30 becomes 330, and 725 becomes 5.
		while (angle < 0 || angle >= 360) {
			if (angle < 0) {
				angle += 360;
			}

			if (angle >= 360) {
				angle -= 360;
			}
		}
		return angle;
	}

	public static int getDirection(float angle, float targetAngle) {
		int direction;
		if (Math.abs(angle - targetAngle) > 0.0001f) {
			float difference;
			if (angle - targetAngle < 0) {
				difference = (angle - targetAngle) + 360;
			} else {
				difference = angle - targetAngle;
			}
			// Angle 10, target 350: difference -340 + 360 = 20, so -1; swapped, 340 gives 1.
			direction = ((difference < 180) ? -1 : 1);
		} else {
			direction = 0;
		}
		return direction;
	}
}
