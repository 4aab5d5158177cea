/*
 * Physics subclass that fans each collision callback out to registered arbiters. Every collide
 * overload and canCollide loop over the list returned by getCopy, so arbiters are visited in
 * registration order, and each arbiter filters pairs by its own target id. collide returns
 * nothing, while canCollide combines the answers so that a single false vetoes the contact. The
 * arbiter list is the only state, and it changes only through addArbiter and removeArbiter.
 */
package com.GalraLia.Game.Physics;

import com.GalraLia.Base.Common.Iterables;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Physics.Physics;
import com.GalraLia.Game.Objects.Activator;
import com.GalraLia.Game.Objects.AidKit;
import com.GalraLia.Game.Objects.Axe;
import com.GalraLia.Game.Objects.BounceBall;
import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Objects.Coin;
import com.GalraLia.Game.Objects.DamageBall;
import com.GalraLia.Game.Objects.Rock;
import com.GalraLia.Game.Objects.Rope;
import com.GalraLia.Game.Objects.StaticObject;
import com.GalraLia.Game.Objects.UnstableObject;

import java.util.ArrayList;
import java.util.List;

public class BucketPhysics extends Physics
{
	/**
	 * Live registration list; duplicates are allowed, so adding the same arbiter twice makes it
	 * receive each callback twice.
	 */
	private final ArrayList<PhysicsArbiter> arbiters = new ArrayList<PhysicsArbiter>();
	/**
	 * Reusable buffer handed to Iterables.copy on every dispatch; iterating the live ArrayList
	 * while an arbiter adds or removes one would risk ConcurrentModificationException.
	 */
	private final ArrayList<PhysicsArbiter> arbitersCopy = new ArrayList<PhysicsArbiter>();

	public void addArbiter(PhysicsArbiter arbiter)
	{
		this.arbiters.add(arbiter);
	}
	
	/**
	 * ArrayList.remove(Object) drops only the first match, so an arbiter added twice stays
	 * registered once after one call; an arbiter that is not in the list is ignored.
	 */
	public void removeArbiter(PhysicsArbiter arbiter)
	{
		this.arbiters.remove(arbiter);
	}

	/**
	 * Overloads are picked at compile time from the static argument types, so callers must pass
	 * each object typed as the class whose callback should run.
	 */
	public void collide(Contact contact, Bucket bucket, IBody bucketBody, StaticObject staticObject, IBody staticObjectBody)
	{
		for (PhysicsArbiter arbiter : this.getCopy())
			arbiter.collide(contact, bucket, bucketBody, staticObject, staticObjectBody);
	}

	public void collide(Contact contact, Bucket bucket, IBody bucketBody, Activator activator, IBody starBody)
	{
		for (PhysicsArbiter arbiter : this.getCopy())
			arbiter.collide(contact, bucket, bucketBody, activator, starBody);
	}

	public void collide(Contact contact, Bucket bucket, IBody bucketBody, AidKit aidKit, IBody aidKitBody)
	{
		for (PhysicsArbiter arbiter : this.getCopy())
			arbiter.collide(contact, bucket, bucketBody, aidKit, aidKitBody);
	}

	public void collide(Contact contact, Bucket bucket, IBody bucketBody, UnstableObject unstableObject, IBody unstableObjectBody)
	{
		for (PhysicsArbiter arbiter : this.getCopy())
			arbiter.collide(contact, bucket, bucketBody, unstableObject, unstableObjectBody);
	}

	public void collide(Contact contact, Bucket bucket, IBody bucketBody, Rock rock, IBody rockBody)
	{
		for (PhysicsArbiter arbiter : this.getCopy())
			arbiter.collide(contact, bucket, bucketBody, rock, rockBody);
	}

	public void collide(Contact contact, Bucket bucket, IBody bucketBody, BounceBall bounceBall, IBody bounceBallBody)
	{
		for (PhysicsArbiter arbiter : this.getCopy())
			arbiter.collide(contact, bucket, bucketBody, bounceBall, bounceBallBody);
	}

	public void collide(Contact contact, Bucket bucket, IBody bucketBody, DamageBall damageBall, IBody damageBallBody)
	{
		for (PhysicsArbiter arbiter : this.getCopy())
			arbiter.collide(contact, bucket, bucketBody, damageBall, damageBallBody);
	}
	
	public void collide(Contact contact, Bucket bucket, IBody bucketBody, Coin coin, IBody coinBody)
	{
		for (PhysicsArbiter arbiter : this.getCopy())
			arbiter.collide(contact, bucket, bucketBody, coin, coinBody);
	}
	
	public void collide(Contact contact, Bucket bucket, IBody bucketBody, Axe axe, IBody axeBody)
	{
		for (PhysicsArbiter arbiter : this.getCopy())
			arbiter.collide(contact, bucket, bucketBody, axe, axeBody);
	}

	public void collide(Contact contact, StaticObject staticObject, IBody staticObjectBody, Rock rock, IBody rockBody)
	{
		for (PhysicsArbiter arbiter : this.getCopy())
			arbiter.collide(contact, staticObject, staticObjectBody, rock, rockBody);
	}
	
	public void collide(Contact contact, UnstableObject unstableObject, IBody unstableObjectBody, Rock rock, IBody rockBody)
	{
		for(PhysicsArbiter arbiter : this.getCopy())
			arbiter.collide(contact, unstableObject, unstableObjectBody, rock, rockBody);
	}
	
	/**
	 * Returns false as soon as one arbiter vetoes and skips the rest; with no arbiters, or when
	 * every arbiter answers true, the contact is allowed.
	 */
	public boolean canCollide(Rope rope, Axe axe, IBody ropeBody, IBody axeBody)
	{
		for(PhysicsArbiter arbiter : this.getCopy())
			if(!arbiter.canCollide(rope, axe, ropeBody, axeBody))
				return false;	
		
		return true;
	}

	/**
	 * Each dispatch calls this once before looping, passing the reusable buffer and the live list
	 * to Iterables.copy and iterating its result.
	 */
	private List<PhysicsArbiter> getCopy()
	{
		return Iterables.copy(arbitersCopy, arbiters);
	}
}
