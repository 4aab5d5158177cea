/*
 * Rigid 2D physics body built from a body description and optional placement properties.
 * Initialization loads the geometry resource and then calls set. Enabling registers the body with
 * the physics system and disabling removes it. step integrates force, torque, gravity and velocity
 * over the frame delta, and apply adds contact impulses. set lazily rebuilds inverse mass and
 * inertia, plus the world-space vertices, edge normals, radius and vertical extent, only when
 * their dirty flags are raised.
 */
package com.GalraLia.Base.Physics;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;
import com.GalraLia.Base.Objects.Properties.BodyProperties;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Resources.Entities.PhGeometry;
import com.GalraLia.Base.Resources.Sources.SerializedPhGeometrySource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public final class Body extends Physical implements IBody {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Loaded in onInitialized and released in onUninitialized; transient, so it is not serialized.
	 * set reads it, so it must be loaded before set runs.
	 */
	private transient PhGeometry geometry;
	
	private final BodyDescription description;
	
	private Vector2 position;
	private float angle;
	
	private Vector2 velocity;
	private float angularVelocity;
	
	private Vector2 force;
	private float torque;
	
	/**
	 * Dirty flag for invMass and invI. It starts true only for non-static bodies, so static bodies
	 * keep zero inverse mass and inertia.
	 */
	private boolean recalcMassAndI;
	private float invMass;
	private float invI;
	
	/**
	 * Dirty flag for vertices, normals, radius and Y extent. The position and angle mutators and
	 * step set it, and set clears it.
	 */
	private boolean recalcGlobal;
	private ArrayList<Vector2> vertices;
	private HashSet<Vector2> normals;
	private float minYPoint;
	private float maxYPoint;
	private float radius;
	
	private WorldObject<?, ?> owner;
	
	public Body(BodyDescription desc) {
		this(desc, new BodyProperties());
	}

	public Body(BodyDescription desc, BodyProperties bprop){
		description = desc;
		
		// The local offset is rotated by the property angle before the property position is added,
		// so the offset turns with the placed object.
		position = Vector2.getInstance(desc.localPosition);
		angle = desc.localAngle;		
		
		angle += bprop.angle;
		position.rotate(bprop.angle);
		position.add(bprop.position);
		
		velocity = new Vector2();
		force = new Vector2();
		recalcMassAndI = !desc.isStatic;
		invMass = 0;
		invI = 0;
		recalcGlobal = true;
		vertices = new ArrayList<Vector2>();
		normals = new HashSet<Vector2>();
		minYPoint = 0;
		maxYPoint = 0;
		radius = 0;
	}
	
	@Override
	public final BodyDescription getDescription() {
		return description;
	}

	@Override
	protected final void onInitialized() {
		// The geometry must be loaded first because set reads its vertices.
		geometry = GameContext.resources.getPhGeometry(new SerializedPhGeometrySource(description.geometryName));
		
		super.onInitialized();
		
		set();
	}

	@Override
	protected final void onUninitialized() {
		super.onUninitialized();
		
		GameContext.resources.release(geometry);
		// Nulled after release; a later initialization loads it again.
		geometry = null;
	}

	@Override
	protected final void onEnabled() {
		super.onEnabled();
		
		GameContext.physics.add(this);
	}

	@Override
	protected final void onDisabled() {
		// Removal from physics happens before base disabling, the reverse of the enabling order.
		GameContext.physics.remove(this);
		
		super.onDisabled();
	}
	
	@Override
	public void setOwner(WorldObject<?, ?> value) {
		owner = value;
	}
		
	@Override
	public WorldObject<?, ?> getOwner() {
		return owner;
	}

	@Override
	protected void unbind() {
		getHost().unbind(this);
	}
	
	/**
	 * Returns the live vector, so callers that change it change the body's velocity directly.
	 */
	@Override
	public final Vector2 getVelocity() {
		return velocity;
	}

	@Override
	public final void setVelocity(Vector2 value) {
		// Copies components into the existing vector, keeping the instance that getVelocity hands
		// out.
		velocity.setFrom(value);
	}
	
	@Override
	public final void addVelocity(Vector2 value) {
		velocity.add(value);
	}
	
	@Override
	public final void addVelocity(float x, float y) {
		velocity.addToX(x);
		velocity.addToY(y);
	}
	
	@Override
	public final float getAngularVelocity() {
		return angularVelocity;
	}

	@Override
	public final void setAngularVelocity(float value) {
		angularVelocity = value;
	}
	
	@Override
	public final void addAngularVelocity(float value) {
		angularVelocity += value;
	}

	@Override
	public final Vector2 getPosition() {
		return position;
	}
	
	/**
	 * Setters mark global data dirty, but changes made through the vector returned by getPosition
	 * do not, so set will not rebuild for them.
	 */
	@Override
	public final void setPosition(Vector2 value) {
		recalcGlobal = true;
		position.setFrom(value);
	}
	
	@Override
	public final void addPosition(Vector2 value) {
		recalcGlobal = true;
		position.add(value);
	}
	
	@Override
	public final void addPosition(float x, float y) {
		recalcGlobal = true;
		position.addToX(x);
		position.addToY(y);
	}

	@Override
	public final float getAngle() {
		return angle;
	}
	
	@Override
	public final void setAngle(float value) {
		recalcGlobal = true;
		angle = value;
	}
	
	@Override
	public final void addAngle(float value) {
		recalcGlobal = true;
		angle += value;
	}
	
	@Override
	public final Vector2 getForce() {
		return force;
	}
	
	@Override
	public final void setForce(Vector2 value) {
		force.setFrom(value);
	}
	
	@Override
	public final void addForce(Vector2 value) {
		force.add(value);
	}
	
	@Override
	public final void addForce(float x, float y) {
		force.addToX(x);
		force.addToY(y);
	}
	
	@Override
	public final float getTorque() {
		return torque;
	}

	@Override
	public final void setTorque(float value) {
		torque = value;
	}
	
	@Override
	public final void addTorque(float value) {
		torque += value;
	}

	/**
	 * Radius, Y extent, vertices and normals are only current after set has run since the last
	 * move.
	 */
	@Override
	public final float getRadius() {
		return radius;
	}

	@Override
	public final float getInvMass() {
		return invMass;
	}

	@Override
	public final float getInvI() {
		return invI;
	}

	@Override
	public final float getMinY() {
		return minYPoint;
	}

	@Override
	public final float getMaxY() {
		return maxYPoint;
	}
	
	@Override
	public final boolean resolve() {
		return description.resolve;
	}

	@Override
	public final Collection<Vector2> getVertices() {
		return vertices;
	}

	@Override
	public final Collection<Vector2> getNormals() {
		return normals;
	}

	/**
	 * The linear change is impulse times inverse mass; the angular change is contact cross impulse
	 * times inverse inertia, converted from radians to degrees. Example: invMass 0.5 with impulse
	 * (2, 0) adds (1, 0) to velocity. Static bodies keep both inverses at zero, so impulses leave
	 * them unchanged.
	 */
	@Override
	public final void apply(Vector2 impulse, Vector2 contactVector) {
		Vector2 velocityDelta = impulse.getMultiply(invMass);
		float angleVelocityDeltaRad = contactVector.getCross(impulse) * invI;		
		velocity.add(velocityDelta);
		angularVelocity += Math.toDegrees(angleVelocityDeltaRad);
		Vector2.release(velocityDelta);
	}
	
	/**
	 * Force and gravity update velocity first, then the new velocity moves the position, all
	 * scaled by the content delta. Gravity is added as acceleration, without mass. Example: delta
	 * 0.5, gravity (0, -10) and velocity zero gives velocity (0, -5) and a move of (0, -2.5).
	 * Force and torque are cleared every step and must be re-added each time.
	 */
	@Override
	public final void step(Vector2 gravityAcc) {		
		if (!description.isStatic) {
			Vector2 gravityDt = null;
			Vector2 velocityDt = null;
			Vector2 forceDt = null;
			// The temporaries are released in finally even if a call throws; the null checks skip
			// any temporary not yet made.
			try {
				float delta = GameContext.content.getDelta();
			
				forceDt = force.getMultiply(invMass * delta);
				velocity.add(forceDt);
				
				angularVelocity += torque * invI * delta;
				force.setFrom(0f, 0f);
				torque = 0f;
				
				gravityDt = gravityAcc.getMultiply(delta);
				velocity.add(gravityDt);
				
				angle += angularVelocity * delta;
				velocityDt = velocity.getMultiply(delta);
				position.add(velocityDt);
			
				recalcGlobal = true;				
			}
			finally{
				if (gravityDt != null) {
					Vector2.release(gravityDt);
				}
				
				if (velocityDt != null) {
					Vector2.release(velocityDt);
				}
				
				if (forceDt != null) {
					Vector2.release(forceDt);
				}
			}
		}
	}
	
	/**
	 * Rebuilds only what is dirty, clearing each flag before its rebuild: mass and inertia once
	 * for non-static bodies, and world geometry after any move.
	 */
	@Override
	public final void set(){
		if (recalcMassAndI) {			
			recalcMassAndI = false;
			setMassAndI();
		}
		
		if(recalcGlobal){
			recalcGlobal = false;
			setRadiusAndVertices();
			setNormals();
			setMinMaxY();			
		}
	}
	
	/**
	 * Fans triangles from the local origin to each edge, wrapping the last vertex back to the
	 * first. Each edge adds |p1 x p2| / 2 to the area and |p1 x p2| / 12 times (x1² + x1x2 + x2² +
	 * y1² + y1y2 + y2²) to the inertia. The absolute cross ignores winding. Example: p1 (1, 0) and
	 * p2 (0, 1) give area 0.5 and inertia 2/12.
	 */
	private void setMassAndI() {	
		float area = 0.0f;
		float inertia = 0.0f;
		
		int vertexCount = geometry.vertices.size();
		
		//Calculates area and unit I
		for (int index = 0; index < vertexCount; index++){
			Vector2 p1, p2;
			p1 = geometry.vertices.get(index);
			p2 = geometry.vertices.get((index + 1 < vertexCount)? index + 1 : 0);
			
			float cross = Math.abs(p1.getCross(p2));
			float triangleArea = 0.5f * cross;
			area += triangleArea;
			
			float intX2 = p1.getX() * p1.getX() +
					   p2.getX() * p1.getX() +
					   p2.getX() * p2.getX();
			
			float intY2 = p1.getY() * p1.getY() +
					   p2.getY() * p1.getY() +
					   p2.getY() * p2.getY();
			inertia += (0.25f * (1f / 3f) * cross) * (intX2 + intY2);
		}
		
		//Calculates mass
		float mass = description.density * area;
		
		// Masses smaller than 0.0001 in size give zero inverse mass instead of dividing by a
		// near-zero value. Example: density 2 and area 0.5 give mass 1 and invMass 1.
		invMass = (Math.abs(mass) >= 0.0001f) ? 1f / mass : 0f;
		
		//Calculates I
		float momentOfInertia = description.density * inertia;
		
		invI = (Math.abs(momentOfInertia) >= 0.0001f) ? 1f / momentOfInertia : 0f;
	}
	
	/**
	 * Hands the old world vertices to Vector2.release. Each local vertex then updates radius to
	 * the largest distance from the local origin, and a copy is rotated by angle, shifted by
	 * position and stored. With no vertices, radius keeps its previous value.
	 */
	private void setRadiusAndVertices() {		
		Vector2 global;
		
		Vector2.release(vertices);

		boolean isFirst = true;
		for (Vector2 vec : geometry.vertices) {
			float currentRadius = vec.getLength();		
			if(isFirst){
				radius = currentRadius;
				isFirst = false;
			}else{
				if(radius < currentRadius){
					radius = currentRadius;
				}
			}			
		
			global = Vector2.getInstance(vec);
			global.rotate(angle);
			global.add(position);
			
			vertices.add(global);
		}
	}
	
	/**
	 * Each edge from a vertex to the next, with the last wrapping to the first, gives a unit
	 * perpendicular. Which side it faces follows the winding of the vertices.
	 */
	private void setNormals() {
		Vector2.release(normals);
		
		int size = vertices.size();
		for(int i = 0; i < size; i++){
			Vector2 firstVec = vertices.get(i);
			Vector2 secondVec = vertices.get((i + 1 == size)? 0 : i + 1);
			
			Vector2 normal = secondVec.getSubtract(firstVec);
			normal.perpendicular();
			normal.normalize();
			
			normals.add(normal);
		}
	}
	
	/**
	 * The first vertex seeds both bounds; with no vertices the previous bounds remain.
	 */
	private void setMinMaxY() {
		boolean isFirst = true;
		
		for (Vector2 vec : vertices) {
			float y = vec.getY();
			
			if(isFirst) {
				minYPoint = y;
				maxYPoint = y;
				
				isFirst = false;
				continue;
			}
							
			if(minYPoint > y) {
				minYPoint = y;
			}
							
			if(maxYPoint < y) {
				maxYPoint = y;
			}
		}
	}
}
