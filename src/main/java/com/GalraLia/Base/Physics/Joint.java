/*
 * Soft point-to-point constraint that pulls an anchor on each of two bodies together. On the first
 * set() call it derives a bias factor and a softness from the spring frequency, the damping ratio
 * and the bodies' masses. Every set() call then rotates the anchors into world offsets, builds the
 * inverted effective-mass matrix and the position-error bias, and reapplies the impulse
 * accumulated so far. Each apply() call computes the relative anchor velocity, solves for a
 * correcting impulse, applies it to both bodies in opposite directions and adds it to p. Enabling
 * the joint registers it with GameContext.physics, and disabling it unregisters it.
 */
package com.GalraLia.Base.Physics;

import com.GalraLia.Base.Common.Math.Matrix2;
import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Objects.Descriptions.JointDescription;
import com.GalraLia.Base.Objects.WorldObject;

public final class Joint extends Physical implements IJoint {
	public Joint(JointDescription desc, WorldObject<?, ?> obj) {
		// Both bodies are looked up on the owning object by the ids stored in the description.
		this(desc, obj.getBody(desc.firstBodyId), obj.getBody(desc.secondBodyId));
	}

	public Joint(IBody first, IBody second, Vector2 firstAnchor, Vector2 secondAnchor, float frequencyHz, float dampingRatio) {
		// Builds a description from the two bodies' own description ids.
		this(new JointDescription("Joint", getDescriptionId(first), getDescriptionId(second), firstAnchor, secondAnchor, frequencyHz, dampingRatio), first, second);
	}
	
	private Joint(JointDescription desc, IBody first, IBody second) {
		this.description = desc;
		this.first = first;
		this.second = second;
		this.m = new Matrix2();
		this.localAnchor1 = new Vector2();
		this.localAnchor2 = new Vector2();
		this.r1 = new Vector2();
		this.r2 = new Vector2();
		this.bias = new Vector2();
		this.p = new Vector2(0, 0);
		this.recalcBiasFactorAndSoftness = true;
		this.biasFactor = 0;
		this.softness = 0;
	}

	private static final long serialVersionUID = 1L;

	private final JointDescription description;
	private final IBody first;
	private final IBody second;

    /**
     * Inverse of the effective-mass matrix, rebuilt on every set().
     */
    private Matrix2 m;
    private Vector2 localAnchor1, localAnchor2;
    /**
     * Anchor offsets from each body's position, rotated by that body's current angle.
     */
    private Vector2 r1, r2;
    private Vector2 bias;
    /**
     * Running total of the impulses from apply(). It starts at zero, so the first set() changes no
     * velocity.
     */
    private Vector2 p;
    /**
     * Cleared on the first set(), so the anchors, bias factor and softness are computed once and
     * never refreshed.
     */
    private boolean recalcBiasFactorAndSoftness;
    private float biasFactor;
    private float softness;
	
	private static int getDescriptionId(IBody body) { return body.getDescription().id; }
	
    private static final boolean accumulatedImpulse = true; 

	@Override protected final void onInitialized() { super.onInitialized(); set(); }
	@Override protected final void onEnabled() { super.onEnabled(); GameContext.physics.add(this); }
	@Override protected final void onDisabled() { GameContext.physics.remove(this); super.onDisabled(); }
	@Override protected final void unbind() { getHost().unbind(this); }
	
	@Override
	public final void set() {
		float delta = GameContext.content.getDelta();

        if (this.recalcBiasFactorAndSoftness) {
            //local pos не меняются
    		this.recalcBiasFactorAndSoftness = false;

    		// Runs before setMatrixAndBias because the matrix diagonal uses softness and the bias
    		// uses biasFactor.
    		this.setBiasFactorAndSoftness();
        }

		setMatrixAndBias(delta);
        
        // Runs last because it needs the r1 and r2 that setMatrixAndBias has just written.
        applyAccumulatedImpulse();
    }
	
    private void setBiasFactorAndSoftness () {
    	this.localAnchor1.setFrom(description.firstAnchor);
    	this.localAnchor2.setFrom(description.secondAnchor);

        // m is the mean mass of the bodies whose inverse mass exceeds 0.0001, so an immovable body
        // does not dilute it.
        float m = 0;
        float count = 0f;
        if (first.getInvMass() > 0.0001F) {
        	m += 1.0f / first.getInvMass();
        	count += 1f;
        }
        
        if (second.getInvMass() > 0.0001F) {
        	m += 1.0f / second.getInvMass();
        	count += 1f;
        }
        
        m = m / count;

        float omega = 2.0f * (float) Math.PI * description.frequencyHz;
        float d = 2.0f * m * description.dampingRatio * omega;
        float k = m * omega * omega;

        // Example: f=1 Hz, damping 1 and m=1 give omega≈6.283, d≈12.566, k≈39.48 and h*k≈0.790, so
        // biasFactor≈0.059 and softness≈0.075.
        float h = 0.02f;
        this.biasFactor = h * k / (h * k + d);
        this.softness = 1.0f / (h * k + d);
    }

    private void setMatrixAndBias(float delta) {
        // The first argument of multiply receives the product, so r1 and r2 are overwritten here.
        Matrix2 rotate1 = new Matrix2(first.getAngle());
        Matrix2 rotate2 = new Matrix2(second.getAngle());
        rotate1.multiply(r1, localAnchor1);
        rotate2.multiply(r2, localAnchor2);
        
        // тут попроще
        final Matrix2 k1 = new Matrix2();
        k1.set(0, 0, first.getInvMass() + second.getInvMass()); k1.set(0, 1, 0.0f);
        k1.set(1, 0, 0.0f); k1.set(1, 1, first.getInvMass() + second.getInvMass());

        final Matrix2 k2 = new Matrix2();
        k2.set(0, 0, first.getInvI() * r1.getY() * r1.getY()); k2.set(0, 1, -first.getInvI() * r1.getX() * r1.getY());
        k2.set(1, 0, -first.getInvI() * r1.getX() * r1.getY()); k2.set(1, 1, first.getInvI() * r1.getX() * r1.getX());

        final Matrix2 k3 = new Matrix2();
        k3.set(0, 0, second.getInvI() * r2.getY() * r2.getY()); k3.set(0, 1, -second.getInvI() * r2.getX() * r2.getY());
        k3.set(1, 0, -second.getInvI() * r2.getX() * r2.getY()); k3.set(1, 1, second.getInvI() * r2.getX() * r2.getX());
        
        this.m.setFrom(k1);
        this.m.add(k2);
        this.m.add(k3);
        // Adding softness to the diagonal before inverting is what lets the constraint stretch
        // like a spring.
        this.m.add(0, 0, softness);
        this.m.add(1, 1, softness);
        this.m.invert();

        // The bias is -(biasFactor/delta) times the gap from first's anchor to second's. Example:
        // a gap of (0.1,0) with biasFactor 0.06 and delta 0.02 gives (-0.3,0).
        this.bias.setFrom(0, 0);
        bias.subtract(first.getPosition());
        bias.subtract(r1);
        bias.add(second.getPosition());
        bias.add(r2);
        bias.multiply(-biasFactor / delta);
    }
    
    /**
     * Applies the impulse p to both bodies, first with a negative sign and second with a positive
     * sign, converting the angular part to degrees.
     */
    private void applyAccumulatedImpulse() {
        final Vector2 impulse = Vector2.getInstance();
        
        impulse.setFrom(this.p);
        impulse.multiply(first.getInvMass());
        impulse.multiply(-1);
        first.addVelocity(impulse);
        first.addAngularVelocity(-(float) Math.toDegrees(first.getInvI() * r1.getCross(this.p)));
        
        impulse.setFrom(this.p);
        impulse.multiply(second.getInvMass());
        second.addVelocity(impulse);
        second.addAngularVelocity((float) Math.toDegrees(second.getInvI() * r2.getCross(this.p)));
        
        Vector2.release(impulse);
    }
	
	@Override
	public final void apply() {
        final Vector2 temp = Vector2.getInstance();
    	final Vector2 dv = Vector2.getInstance();
        final Vector2 softnessP = Vector2.getInstance();
        final Vector2 impulse = Vector2.getInstance();
    	try {
	        // dv is the velocity of second's anchor minus that of first's, each being the linear
	        // velocity plus the angular velocity crossed with the anchor offset.
	        dv.add(second.getVelocity());
	        temp.setFrom(r2);
	        temp.cross((float) Math.toRadians(second.getAngularVelocity()));
	        dv.add(temp);
	        dv.subtract(first.getVelocity());
	        temp.setFrom(r1);
	        temp.cross((float) Math.toRadians(first.getAngularVelocity()));
	        dv.subtract(temp);
	
	        softnessP.setFrom(p);
	        softnessP.multiply(softness);
	        
	        temp.setFrom(bias);
	        temp.subtract(dv);
	        temp.subtract(softnessP);
	        // The impulse is m × (bias − dv − softness·p); the softness·p term stops the
	        // accumulated impulse from growing without bound.
	        m.multiply(impulse, temp);
	
	        temp.setFrom(impulse);
	        temp.multiply(first.getInvMass());
	        temp.multiply(-1);
	        first.addVelocity(temp);
	        first.addAngularVelocity(-(float) Math.toDegrees(first.getInvI() * r1.getCross(impulse)));
	
	        temp.setFrom(impulse);
	        temp.multiply(second.getInvMass());
	        second.addVelocity(temp);
	        second.addAngularVelocity((float) Math.toDegrees(second.getInvI() * r2.getCross(impulse)));
	
	        // Accumulating here lets the next set() reapply the total as a warm start.
	        p.add(impulse);
    	} finally {
    		// All four pooled vectors go back to the pool even if a body call throws.
    		Vector2.release(temp);
    		Vector2.release(dv);
    		Vector2.release(softnessP);
    		Vector2.release(impulse);
    	}
	}
}
