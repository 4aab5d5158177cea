package com.GalraLia.Base.Physics;

import com.GalraLia.Base.Common.Math.Vector2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Convex hull of a set of points, kept counter-clockwise. It holds the given vectors, not copies,
 * so it is meant for immediate use.
 */
public class ConvexHull {
	private final ArrayList<Vector2> hull = new ArrayList<>();

	/**
	 * Andrew's monotone chain. Collinear points are dropped.
	 */
	public ConvexHull(Collection<Vector2> points) {
		ArrayList<Vector2> sorted = new ArrayList<>(points);
		Collections.sort(sorted, (a, b) -> a.getX() != b.getX() ? Float.compare(a.getX(), b.getX()) : Float.compare(a.getY(), b.getY()));

		int size = sorted.size();
		if (size < 3) {
			hull.addAll(sorted);
			return;
		}

		// Lower chain left to right, then upper chain right to left.
		for (int i = 0; i < size; i++) {
			addPoint(sorted.get(i), 2);
		}
		int minUpperSize = hull.size() + 1;
		for (int i = size - 2; i >= 0; i--) {
			addPoint(sorted.get(i), minUpperSize);
		}
		// The last point repeats the first one.
		hull.remove(hull.size() - 1);
	}

	/**
	 * Drops the last points while they would make a clockwise or straight turn, keeping at least
	 * minSize - 1 of them.
	 */
	private void addPoint(Vector2 point, int minSize) {
		while (hull.size() >= minSize
				&& cross(hull.get(hull.size() - 2), hull.get(hull.size() - 1), point) <= 0f) {
			hull.remove(hull.size() - 1);
		}
		hull.add(point);
	}

	/**
	 * True when point lies inside the hull or on its border. A hull of fewer than three points
	 * contains nothing.
	 */
	public boolean contains(Vector2 point) {
		int size = hull.size();
		if (size < 3) {
			return false;
		}

		for (int i = 0; i < size; i++) {
			Vector2 first = hull.get(i);
			Vector2 second = hull.get((i + 1 == size) ? 0 : i + 1);
			if (cross(first, second, point) < 0f) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Cross product of (b - a) and (c - a): positive when a, b, c turn counter-clockwise.
	 */
	private static float cross(Vector2 a, Vector2 b, Vector2 c) {
		return (b.getX() - a.getX()) * (c.getY() - a.getY()) - (b.getY() - a.getY()) * (c.getX() - a.getX());
	}
}
