/*
 * Runs one fixed-step 2D physics update over registered bodies and joints. process applies gravity
 * to dynamic bodies, refreshes every body's state, sorts bodies by min Y for a sweep-and-prune
 * pair search, and creates a Solver for each contact whose bodies both agree to resolve. It then
 * alternates solver and joint impulses for a fixed number of passes, keeps dynamic bodies inside
 * the world bounds, and releases the solvers. Solvers exist only within a single process call.
 */
package com.GalraLia.Base.Physics;

import com.GalraLia.Base.Common.Iterables;
import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Objects.WorldObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class Physics {
	/**
	 * The edge flags are distinct powers of two, so several of them can be OR-ed into the single
	 * edges mask that onCollide receives.
	 */
	public static final int topEdge = 1;
	public static final int bottomEdge = 2;
	public static final int leftEdge = 4;
	public static final int rightEdge = 8;

	/**
	 * This is the number of passes per step, where each pass applies every solver and then every
	 * joint.
	 */
	private final static int iterations = 10;

	private static final Vector2 gravityAcc = new Vector2(0f, -10f);

	/**
	 * Body ids and joint ids share this one set, so an id already used by either kind makes the
	 * other add method ignore it.
	 */
	private final HashSet<Long> added = new HashSet<>();

	private final ArrayList<IBody> bodies = new ArrayList<>();

	/**
	 * This list is reused as the buffer that Iterables.copy gets for the bounds pass.
	 */
	private final ArrayList<IBody> bodiesCopy = new ArrayList<>();

	private final ArrayList<IBody> dynamicBodies = new ArrayList<>();

	private final ArrayList<IJoint> joints = new ArrayList<>();

	private final ArrayList<Solver> solvers = new ArrayList<>();

	/**
	 * x1 and y1 are the upper limits and x2 and y2 the lower ones, so by default positions are
	 * kept within the range 0 to 1 on each axis.
	 */
	private float boundX1 = 1, boundY1 = 1, boundX2 = 0, boundY2 = 0;

	public void add(IBody body) {
		Long id = body.getId();
		// Adding a duplicate is ignored. A static body goes into bodies only, so it never receives
		// a gravity step.
		if (added.add(id)) {
			bodies.add(body);
			if (!isStatic(body))
				dynamicBodies.add(body);
		}
	}

	public void remove(IBody body) {
		Long id = body.getId();
		// The list removal goes through equals, while membership is decided by id.
		if (added.remove(id)) {
			bodies.remove(body);
			if (!isStatic(body))
				dynamicBodies.remove(body);
		}
	}

	public void add(IJoint joint) {
		Long id = joint.getId();
		if (added.add(id))
			joints.add(joint);
	}

	public void remove(IJoint joint) {
		Long id = joint.getId();
		if (added.remove(id))
			joints.remove(joint);
	}

	public void setBounds(float x1, float y1, float x2, float y2) {
		// The upper bound must be strictly greater than the lower one. For example, setBounds(10,
		// 10, 0, 0) is accepted, but any equal pair throws.
		if (x2 >= x1)
			throw new IllegalArgumentException("x2 >= x1");
		if (y2 >= y1)
			throw new IllegalArgumentException("y2 >= y1");

		this.boundX1 = x1;
		this.boundY1 = y1;
		this.boundX2 = x2;
		this.boundY2 = y2;
	}

	public void process() {
		// Sorting by min Y must happen before pair search, because getObjects stops scanning early
		// on this order, and after the bodies have moved and set their new min Y.
		move(dynamicBodies);
		set(bodies);
		Collections.sort(bodies, SweepAndPruneComparator.instance);
		set(joints);
		resolve(bodies);
		apply(solvers, joints);
		resolveBounds(Iterables.copy(bodiesCopy, dynamicBodies));
		release(solvers);
	}

	private void move(List<IBody> bodies) {
		for (IBody body : bodies)
			body.step(gravityAcc);
	}

	private <T extends IPhysical> void set(List<T> physicals) {
		for (T physical : physicals)
			physical.set();
	}

	private void resolve(List<IBody> bodies) {
		for (Pair pair : getObjects(bodies)) {
			IBody first = pair.first;
			IBody second = pair.second;

			WorldObject<?, ?> firstObject = first.getOwner();
			WorldObject<?, ?> secondObject = second.getOwner();

			// Only the first body's owner decides whether the pair may collide, and only that
			// owner is notified.
			if (firstObject.canCollide(secondObject, first, second)) {
				Contact contact = new Contact(first, second);
				if (contact.exist()) {

					// If either body declines to resolve, the contact is still reported through
					// onCollide but no impulse is applied.
					if (first.resolve() && second.resolve()) {
						contact.solve();
						solvers.add(new Solver(contact));
					}

					firstObject.onCollide(contact, secondObject, first, second);
				}
			}
		}
	}

	private void apply(ArrayList<Solver> solvers, ArrayList<IJoint> joints) {
		// The sizes are read once, which is safe because neither list changes while impulses are
		// being applied.
		int solversSize = solvers.size();
		int jointsSize = joints.size();
		for (int i = 0; i < iterations; i++) {
			for (int j = 0; j < solversSize; j++) {
				Solver solver = solvers.get(j);
				solver.apply();
			}
			for (int j = 0; j < jointsSize; j++) {
				IJoint joint = joints.get(j);
				joint.apply();
			}
		}
	}

	private void release(ArrayList<Solver> solvers) {
		int solversSize = solvers.size();
		for (int i = 0; i < solversSize; i++) {
			Solver solver = solvers.get(i);
			solver.release();
		}
		solvers.clear();
	}

	private void resolveBounds(List<IBody> bodies) {
		int size = bodies.size();

		for (int i = 0; i < size; i++) {
			IBody current = bodies.get(i);

			if (!isStatic(current)) {
				Vector2 position = current.getPosition();
				float objX = position.getX();
				float objY = position.getY();
				float objRadius = current.getRadius();

				// This is a radius test against each bound. For example, with boundX1 = 10, a body
				// at x = 9.5 with radius 1 reaches 10.5, so BoundsSolver runs.
				boolean resolve = objX + objRadius > boundX1 || objX - objRadius < boundX2 || objY + objRadius > boundY1 || objY - objRadius < boundY2;
				if (resolve) {
					int edges = BoundsSolver.solve(current, boundX1, boundY1, boundX2, boundY2);
					// The owner is told only when at least one edge flag was set.
					if (edges > 0) {
						current.getOwner().onCollide(current, edges);
					}
				}
			}
		}
	}

	private Collection<Pair> getObjects(List<IBody> bodies) {
		// A HashSet is used, so the pairs come back in no particular order.
		HashSet<Pair> objects = new HashSet<>();

		int size = bodies.size();
		for (int fIdx = 0; fIdx < size; fIdx++) {
			for (int sIdx = fIdx + 1; sIdx < size; sIdx++) {
				IBody first = bodies.get(fIdx);
				IBody second = bodies.get(sIdx);

				// The bodies are sorted by min Y, so every later body starts at least this high.
				// Once one body lies fully above first, none after it can overlap. For example, if
				// first spans 0 to 5 and second starts at 5, the scan stops, so bodies that merely
				// touch are not paired.
				if (first.getMaxY() <= second.getMinY())
					break;
				// Two static bodies never move, so no contact is created between them.
				if (isStatic(first) && isStatic(second))
					continue;
				long firstId = first.getId();
				long secondId = second.getId();
				if (firstId == secondId)
					continue;

				objects.add(new Pair(first, second));
			}
		}

		return objects;
	}

	private static boolean isStatic(IBody body) {
		return body.getDescription().isStatic;
	}

	private static class SweepAndPruneComparator implements Comparator<IBody> {
		static SweepAndPruneComparator instance = new SweepAndPruneComparator();

		@Override
		public int compare(IBody lhs, IBody rhs) {
			float lhsY = lhs.getMinY();
			float rhsY = rhs.getMinY();

			return Float.compare(lhsY, rhsY);
		}

	}
}
