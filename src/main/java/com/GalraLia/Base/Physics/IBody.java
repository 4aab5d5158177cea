/*
 * Contract for a rigid body as the physics code uses it: position, linear and angular motion,
 * force, torque, inverse mass and inertia, and world-space vertices and normals. Contact reads the
 * vertices, normals and radius for overlap tests. Joint reads the motion values and writes
 * velocity changes.
 */
package com.GalraLia.Base.Physics;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;
import com.GalraLia.Base.Objects.WorldObject;

import java.util.Collection;

public interface IBody extends IPhysical {
	void step(Vector2 accelerate);

	WorldObject<?, ?> getOwner();
	void setOwner(WorldObject<?, ?> owner);

	Vector2 getPosition();
	void setPosition(Vector2 position);
	void addPosition(float x, float y);
	void addPosition(Vector2 position);

	Vector2 getForce();
	void setForce(Vector2 force);
	void addForce(Vector2 force);
	void addForce(float x, float y);

	float getRadius();
	float getMinY();
	float getMaxY();
	/**
	 * Callers convert this with Math.toRadians before use and convert changes back with
	 * Math.toDegrees, so it is held in degrees.
	 */
	float getAngularVelocity();
	void setAngularVelocity(float value);
	void addAngularVelocity(float value);
	float getAngle();
	void setAngle(float value);
	void addAngle(float value);
	Vector2 getVelocity();
	void setVelocity(Vector2 velocity);
	void addVelocity(Vector2 velocity);
	void addVelocity(float x, float y);
	
	float getTorque();
	void setTorque(float torque);
	void addTorque(float torque);

	BodyDescription getDescription();
	/**
	 * Joint treats a value at or below 0.0001 as an immovable body when it averages the masses.
	 */
	float getInvMass();
	float getInvI();

	Collection<Vector2> getNormals();

	Collection<Vector2> getVertices();
	
	boolean resolve();

	/**
	 * Применить вектор в точке p относительно центра масс 
	 */
	void apply(Vector2 v, Vector2 p);
}
