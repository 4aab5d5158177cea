/*
 * Resolves one contact between two bodies with impulses. The constructor takes the contact normal
 * from the MTV for the second body and normalizes it. Physics calls apply several times per step,
 * and each call applies a restitution impulse along that normal and a friction impulse along the
 * tangent, split evenly across the contact points. Temporary vectors come from Vector2.getInstance
 * and are returned through Vector2.release, and release returns the normal the same way.
 */
package com.GalraLia.Base.Physics;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;

import java.util.List;

/*package*/ class Solver {
	private final Contact contact;
	private Vector2 n;

	/*package*/ Solver(Contact c) {
		this.contact = c;
		this.n = contact.getMtvForSecond();
		n.normalize();
	}

	/*package*/ void release() {
		Vector2.release(n);
	}

	/*package*/ void apply() {
		IBody first = contact.first;
		IBody second = contact.second;
		BodyDescription descF = first.getDescription();
		BodyDescription descS = second.getDescription();

		Vector2 fv = Vector2.getInstance();
		Vector2 sv = Vector2.getInstance();
		Vector2 rv = Vector2.getInstance();

		List<Vector2> collidePositions = contact.getPositions();
		int positionsCount = collidePositions.size();
		for (Vector2 collidePos : collidePositions) {
			Vector2 rf = collidePos.getSubtract(first.getPosition());

			Vector2 rs = collidePos.getSubtract(second.getPosition());

			fv.setFrom(rf);
			// The point velocity is the linear velocity plus the angular velocity crossed with the
			// lever arm. The angular velocity is converted from degrees to radians first.
			fv.cross((float) Math.toRadians(first.getAngularVelocity()));
			fv.add(first.getVelocity());

			sv.setFrom(rs);
			sv.cross((float) Math.toRadians(second.getAngularVelocity()));
			sv.add(second.getVelocity());

			rv.setFrom(sv);
			rv.subtract(fv);

			float contactVel = rv.getScalar(n);

			// Contacts that are already separating are skipped, so the solver only ever pushes the
			// bodies apart.
			if (contactVel <= 0f) {
				float rfCrossN = rf.getCross(n);
				float rsCrossN = rs.getCross(n);

				// The effective inverse mass along n combines both inverse masses with the
				// rotational terms (r × n)² times the inverse inertia.
				float invMassSum = first.getInvMass() + second.getInvMass() + (rfCrossN * rfCrossN) * first.getInvI() + (rsCrossN * rsCrossN) * second.getInvI();

				// Elasticity
				float e = Math.min(descF.restitution, descS.restitution);

				// Impulse
				float j = -(1f + e) * contactVel;
				// For example, with contactVel = -4 and e = 0.5, j = 6 / invMassSum. If invMassSum
				// = 2 and there are two contact points, each point gets 1.5.
				j /= invMassSum;
				j /= (float) positionsCount;

				Vector2 impulse = n.getMultiply(j);
				// The second body is pushed along n, and the first receives the equal and opposite
				// impulse.
				second.apply(impulse, rs);
				impulse.multiply(-1f);
				first.apply(impulse, rf);

				// Friction
				fv.setFrom(rf);
				fv.cross((float) Math.toRadians(first.getAngularVelocity()));
				fv.add(first.getVelocity());

				sv.setFrom(rs);
				sv.cross((float) Math.toRadians(second.getAngularVelocity()));
				sv.add(second.getVelocity());

				rv.setFrom(sv);
				rv.subtract(fv);

				// The tangent is the relative velocity minus its component along n, normalized.
				Vector2 t = Vector2.getInstance(n);
				t.multiply(-rv.getScalar(n));
				t.add(rv);
				t.normalize();

				float jt = -rv.getScalar(t);
				jt /= invMassSum;
				jt /= (float) positionsCount;

				// A negligible tangential impulse is skipped.
				if (Math.abs(jt) >= 0.0001f) {
					// Each friction coefficient is the geometric mean of the two bodies' values.
					float staticFriction = (float) Math.sqrt(descF.staticFriction * descS.staticFriction);
					float dynamicFriction = (float) Math.sqrt(descF.dynamicFriction * descS.dynamicFriction);

					Vector2 tangentImpulse = Vector2.getInstance();
					// While jt stays under j times the static coefficient, the whole tangential
					// impulse is applied. Otherwise it is set to t scaled by -j times the dynamic
					// coefficient.
					if (Math.abs(jt) < j * staticFriction) {
						tangentImpulse.setFrom(t);
						tangentImpulse.multiply(jt);
					} else {
						tangentImpulse.setFrom(t);
						tangentImpulse.multiply(-j * dynamicFriction);
					}

					second.apply(tangentImpulse, rs);
					tangentImpulse.multiply(-1f);
					first.apply(tangentImpulse, rf);
					Vector2.release(tangentImpulse);
				}

				Vector2.release(impulse);
				Vector2.release(t);
			}

			Vector2.release(rf);
			Vector2.release(rs);
		}

		Vector2.release(fv);
		Vector2.release(sv);
		Vector2.release(rv);
	}
}
