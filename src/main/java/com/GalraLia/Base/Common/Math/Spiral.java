/*
 * Maps an index to integer grid offsets along a square spiral by taking index unit steps from the
 * vector Vector2.getInstance returns, so each call costs time in proportion to index.
 */
package com.GalraLia.Base.Common.Math;

public class Spiral {

	public static Vector2 get(int index) {
		Vector2 result = Vector2.getInstance();
		int direction = 0;
		int linePosition = 0, lineLength = 1, lineIteration = 0;
		for (int currentPosition = 0; currentPosition != index; currentPosition++) {
			// Runs have lengths 1, 1, 2, 2, 3, 3 and so on, turning +x, +y, −x, −y; index 3 adds
			// (1,0), (0,1), (−1,0), ending at (0,1).
			if (linePosition == lineLength) {
				if (++lineIteration == 2) {
					lineLength++;
					lineIteration = 0;
				}
				direction = getNextDirection(direction);
				linePosition = 0;
			}
			getNextPoint(direction, result);
			linePosition++;
		}
		return result;
	}

	private static void getNextPoint(int dir, Vector2 vector) {
		switch (dir) {
			case 0: vector.addToX(1);break;
			case 1: vector.addToY(1);break;
			case 2: vector.addToX(-1);break;
			case 3: vector.addToY(-1);break;
		}
	}

	private static int getNextDirection(int current) {
		int next = current + 1;
		return next > 3 ? 0 : next;
	}
}
