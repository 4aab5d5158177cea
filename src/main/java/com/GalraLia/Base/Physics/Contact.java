/*
 * Detects overlap between two convex bodies and pushes them apart. The constructor runs check,
 * which first rejects pairs whose centres are farther apart than the sum of their radii. It then
 * projects both vertex sets onto every normal of both bodies and keeps the normal with the
 * smallest penetration as the minimum translation vector. Next it gathers the vertices lying
 * inside the overlap, along that normal and along its perpendicular, as contact positions. exist()
 * reports whether check found a contact, and solve() moves the bodies by the stored vector.
 */
package com.GalraLia.Base.Physics;

import com.GalraLia.Base.Common.Iterables;
import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Contact {
	/**
	 * When check returns null, mtv and positions stay null, so exist() is false and solve()
	 * throws.
	 */
	Contact(IBody first, IBody second) {
		this.first = first;
		this.second = second;

		final CheckResult result = check(this.first, this.second);
		if (result != null) {
			this.mtv = result.mtv;
			this.positions = result.positions;
		}
	}

	final IBody first;
	final IBody second;
	/**
	 * Signed push along the chosen normal; solve subtracts a share of it from first and adds the
	 * rest to second.
	 */
	private Vector2 mtv;
	private ArrayList<Vector2> positions;
	
	private static CheckResult check(final IBody first, final IBody second) {
		final Vector2 axis;
		{ final Vector2 firstPos = first.getPosition(), secondPos = second.getPosition();
		axis = secondPos.getSubtract(firstPos); }

		// 1.1- на оси
		{ final float distance, first_radius, second_radius;
		try {
			distance = axis.getLength(); first_radius = first.getRadius(); second_radius = second.getRadius();
		} finally {
			// The axis comes from the pool, so it is released in finally even if a getter throws.
			Vector2.release(axis);
		}
		final boolean doCheck = distance <= (first_radius + second_radius); if (!doCheck) return null; }

		Vector2 mtv = null, mtvAxis = null, mtvIntersection = null;

		// 2 - проецируем на оси
		{
		final Vector2 i0 = Vector2.getInstance();
		try {
			for (Vector2 normal : Iterables.concat(first.getNormals(), second.getNormals())) {
				// 2.1 - проецируем на оси обе фигуры
				final Vector2 p1 = normal.getProjection(first.getVertices()), p2 = normal.getProjection(second.getVertices());

				// 2.1 проверка для отрезков 
				// 2 - если есть полный разрыв, то дальше можно не проверять
				if ((p1.getY() < p2.getX() || p2.getY() < p1.getX())) return null;
				
				// определить величину + направление
				final float mtvLength = getMtvLength(p1, p2);
				// An overlap below 0.0001 on any axis counts as mere touching and ends the check
				// with no contact.
				if (Math.abs(mtvLength) < 0.0001F) return null;

				setIntersection(i0, p1, p2);

				// The first axis seeds the best vector, its normal and its overlap interval in
				// their own pool instances; later axes replace them only when their |mtvLength| is
				// smaller.
				if (mtv == null) {
					mtv = Vector2.getInstance(normal);
					mtv.multiply(mtvLength);
					// other params
					mtvAxis = Vector2.getInstance(normal);
					mtvIntersection = Vector2.getInstance(i0);
				} else if (Math.abs(mtvLength) < mtv.getLength()) {
					// update mtv, update params 
					mtv.setFrom(normal);
					mtv.multiply(mtvLength);
					// other params
					mtvAxis.setFrom(normal);
					mtvIntersection.setFrom(i0);
				}
			}
		} finally {
			Vector2.release(i0);
		}
		}
		
		// Still null when neither body supplied any normal.
		if (mtv == null) return null;

		// left and right hold each body's vertices inside the overlap along the mtv axis;
		// enteredVertices receives the survivors of both.
		final ArrayList<Vector2> left = new ArrayList<Vector2>(), right = new ArrayList<Vector2>(), enteredVertices = new ArrayList<Vector2>();

		final Vector2 mtvAxis_p = mtvAxis.getPerpendicular();

		{
		final Vector2 mtvAxis_p_intersection = Vector2.getInstance();
		try {
			// 3 - для каждой фигуры найти вершины, попавшие в пересечение по оси mtv
			getEnteredVertices(left, mtvAxis, mtvIntersection, first.getVertices());
			getEnteredVertices(right, mtvAxis, mtvIntersection, second.getVertices());

			// 4 - проецируем эти вершины на перпендикуляр к оси mtv
			final Vector2 p1 = mtvAxis_p.getProjection(left), p2 = mtvAxis_p.getProjection(right);

			// Clipping on the perpendicular as well leaves the vertices that lie in both overlaps,
			// which become the contact positions.
			setIntersection(mtvAxis_p_intersection, p1, p2);
			
			// 5 - оставить вершины, попавшие в пересечение по перпендикуляру
			getEnteredVertices(enteredVertices, mtvAxis_p, mtvAxis_p_intersection, left);
			getEnteredVertices(enteredVertices, mtvAxis_p, mtvAxis_p_intersection, right);
			return new CheckResult(mtv, enteredVertices);
		} finally {
			// mtv is not released because it becomes the contact's state; only the helper vectors
			// go back to the pool.
			Vector2.release(mtvAxis);
			Vector2.release(mtvAxis_p);
			Vector2.release(mtvIntersection);
		}
		}
	}

	/**
	 * Signed overlap of two intervals; the sign shows which way p1 must move. Example: p1=(0,4),
	 * p2=(3,6) gives 4-3=1, and with the arguments swapped coeff is -1 and the result is -1.
	 */
	private static float getMtvLength(Vector2 p1, Vector2 p2) {
		float coeff = 1;
		// на всяки случай поменяем местами
		if (p2.getY() < p1.getY()) {
			final Vector2 temp = p1;
			p1 = p2;
			p2 = temp;
			coeff = -1;
		}
		float result;
		// When p2 starts at or beyond p1's end, the result is 0, which check treats as no contact.
		if (p2.getX() < p1.getY()) {
			if (p2.getX() > p1.getX()) {
				// p2.x внутри p1
				result = coeff * (p1.getY() - p2.getX()); // влево
			} else {
				// p1.x внутри p2
				result = coeff * (p1.getX() - p2.getY()); // вправо
				final float result2 = coeff * (p1.getY() - p2.getX()); // влево
				if (!(Math.abs(result) < Math.abs(result2))) result = result2;
			}
		} else
			result = 0;

		return result;
	}

	/**
	 * Writes the overlap of two intervals into result. Example: p1=(0,4), p2=(3,6) takes the first
	 * branch and gives (3,4).
	 */
	private static void setIntersection(Vector2 result, Vector2 p1, Vector2 p2) {
		if (p1.getX() < p2.getX()) {
			if (p1.getY() < p2.getY())
				result.setFrom(p2.getX(), p1.getY());
			else
				result.setFrom(p1.getX(), p2.getY());
		} else {
			if (p1.getY() > p2.getY())
				result.setFrom(p1.getX(), p2.getY());
			else
				result.setFrom(p2.getX(), p1.getY());
		}
	}

	/**
	 * Appends, without clearing, every vertex whose projection on axis lies strictly inside p
	 * widened by 0.0001 on each side. It adds the vertex objects exactly as the iteration yields
	 * them.
	 */
	private static void getEnteredVertices(ArrayList<Vector2> result, Vector2 axis, Vector2 p, Iterable<Vector2> vertices) {
		for (Vector2 vertex : vertices) {
			final float value = axis.getScalar(vertex);
			final float left = p.getX() - 0.0001F;
			final float right = p.getY() + 0.0001F;
			if (left < value && value < right) {
				result.add(vertex);
			}
		}
	}
	
	public Vector2 getMtvForSecond() {
		return Vector2.getInstance(mtv);
	}
	
	/**
	 * Bodies are matched by identity. first gets the negated vector and second gets it as stored;
	 * any other body throws.
	 */
	public Vector2 getMtv(IBody forObj) {
		Vector2 result;
		if (forObj == this.first) {
			result = Vector2.getInstance(mtv);
			result.multiply(-1);
		} else if (forObj == this.second) {
			result = Vector2.getInstance(mtv);
		} else {
			throw new IllegalArgumentException("body");
		}
		return result;
	}
	
	public List<Vector2> getPositions() {
		return this.positions;
	}
	
	boolean exist() {
		return this.mtv != null; 
	}
	
	void solve() {
		if (this.mtv == null) {
			throw new IllegalStateException("contact not exist, nothing can be solved");
		}

		final BodyDescription desc1 = this.first.getDescription(), desc2 = this.second.getDescription();
		
		float coeff;
		// first is checked before second. If first is static it stays put and second takes the
		// full vector; if only second is static, first takes it all; otherwise the push is split.
		if (desc1.isStatic) {
			coeff = 0f;
		} else if (desc2.isStatic) {
			coeff = 1f;
		} else {
			coeff = 0.5f;
		}

		// Example: with mtv=(0,2) and two dynamic bodies, first moves by (0,-1) and second by
		// (0,1).
		final Vector2 firstShift = this.mtv.getMultiply(-coeff), secondShift = this.mtv.getMultiply(1f-coeff);
		first.addPosition(firstShift);
		second.addPosition(secondShift);
		// Both shifts come from the pool and are given back once added.
		Vector2.release(firstShift);
		Vector2.release(secondShift);
	}
	
	@Override
	public String toString() {
		StringBuilder s = null;
		// Positions are joined by commas, with no comma after the last one.
		if (this.positions != null) {
			s = new StringBuilder();
			final int count = this.positions.size();
			for (int i = 0; i < count; ++i) {
				final Vector2 obj = this.positions.get(i);
				s.append(obj.toString());
				if (i == count-1) continue;
				s.append(",");
			}
		}
		return String.format("{mtv:%s, pos:%s}",
				this.mtv == null ? "<null>" : this.mtv.toString(),
				s == null ? "<null>" : s.toString());
	}
	
	/**
	 * Carries check's two results back to the constructor.
	 */
	private static class CheckResult {
		CheckResult(Vector2 mtv, ArrayList<Vector2> positions) {
			this.mtv = mtv;
			this.positions = positions;
		}
		final Vector2 mtv;
		final ArrayList<Vector2> positions;
	}
}
