/*
 * Base class for collision listeners registered with BucketPhysics. Each package-private final
 * collide or canCollide method first asks isTarget whether the pair involves this arbiter's target
 * object. It then calls the matching protected hook, which does nothing by default, and passes any
 * Exception to GameContext.errors, so one failing listener cannot break the loop over the others.
 * Subclasses override only the hooks they need, and the target id is fixed at construction.
 */
package com.GalraLia.Game.Physics;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Game.Objects.Activator;
import com.GalraLia.Game.Objects.AidKit;
import com.GalraLia.Game.Objects.Axe;
import com.GalraLia.Game.Objects.BounceBall;
import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Objects.Coin;
import com.GalraLia.Game.Objects.DamageBall;
import com.GalraLia.Game.Objects.GameObject;
import com.GalraLia.Game.Objects.Rock;
import com.GalraLia.Game.Objects.Rope;
import com.GalraLia.Game.Objects.StaticObject;
import com.GalraLia.Game.Objects.UnstableObject;

public class PhysicsArbiter
{
	/**
	 * With no target id every pair passes the filter, so the arbiter sees all collisions.
	 */
	public PhysicsArbiter() { targetObjectId = null; }
	/**
	 * A null argument behaves like the no-argument constructor; otherwise only pairs where either
	 * object's getId equals this id reach the hooks.
	 */
	public PhysicsArbiter(Long targetObjectId) { this.targetObjectId = targetObjectId; }
	
	/**
	 * Final and package-private, so only same-package code such as BucketPhysics can dispatch, and
	 * subclasses cannot bypass the filter or the exception guard; every other collide overload
	 * below follows this same pattern.
	 */
	final void collide(Contact contact, Bucket bucket, IBody bucketBody, StaticObject staticObject, IBody staticObjectBody)
	{
		if(isTarget(bucket, staticObject))
		{
			try
			{
				this.onCollide(contact, bucket, bucketBody, staticObject, staticObjectBody);
			}
			catch(Exception e)
			{
				// Logged and swallowed; an Error is not an Exception and would still propagate
				// into the BucketPhysics loop.
				GameContext.errors.error(e);
			}
		}
	}
	
	/**
	 * Empty default, so arbiters that ignore this pair type need not override it.
	 */
	protected void onCollide(Contact contact, Bucket bucket, IBody bucketBody, StaticObject staticObject, IBody staticObjectBody)
	{
		
	}
	
	final void collide(Contact contact, Bucket bucket, IBody bucketBody, AidKit aidKit, IBody aidKitBody)
	{
		if(isTarget(bucket, aidKit))
		{
			try
			{
				this.onCollide(contact, bucket, bucketBody, aidKit, aidKitBody);
			}
			catch(Exception e)
			{
				GameContext.errors.error(e);
			}
		}
	}
	
	protected void onCollide(Contact contact, Bucket bucket, IBody bucketBody, AidKit aidKit, IBody aidKitBody)
	{
		
	}
	
	final void collide(Contact contact, Bucket bucket, IBody bucketBody, Activator activator, IBody starBody)
	{
		if(isTarget(bucket, activator))
		{
			try
			{
				this.onCollide(contact, bucket, bucketBody, activator, starBody);
			}
			catch(Exception e)
			{
				GameContext.errors.error(e);
			}
		}
	}
	
	protected void onCollide(Contact contact, Bucket bucket, IBody bucketBody, Activator activator, IBody starBody)
	{
		
	}
	
	final void collide(Contact contact, Bucket bucket, IBody bucketBody, UnstableObject unstableObject, IBody unstableObjectBody)
	{
		if(isTarget(bucket, unstableObject))
		{
			try
			{
				this.onCollide(contact, bucket, bucketBody, unstableObject, unstableObjectBody);
			}
			catch(Exception e)
			{
				GameContext.errors.error(e);	
			}
		}
	}
	
	protected void onCollide(Contact contact, Bucket bucket, IBody bucketBody, UnstableObject unstableObject, IBody unstableObjectBody)
	{
		
	}
	
	final void collide(Contact contact, Bucket bucket, IBody bucketBody, Rock rock, IBody rockBody)
	{
		if(isTarget(bucket, rock))
		{
			try
			{
				this.onCollide(contact, bucket, bucketBody, rock, rockBody);
			}
			catch(Exception e)
			{
				GameContext.errors.error(e);
			}
		}
	}
	
	protected void onCollide(Contact contact, Bucket bucket, IBody bucketBody, Rock rock, IBody rockBody)
	{
		
	}
	
	final void collide(Contact contact, Bucket bucket, IBody bucketBody, BounceBall bounceBall, IBody bounceBallBody)
	{
		if(isTarget(bucket, bounceBall))
		{
			try
			{
				this.onCollide(contact, bucket, bucketBody, bounceBall, bounceBallBody);
			}
			catch(Exception e)
			{
				GameContext.errors.error(e);
			}
		}
		
	}
	
	protected void onCollide(Contact contact, Bucket bucket, IBody bucketBody, BounceBall bounceBall, IBody bounceBallBody)
	{
		
	}
	
	final void collide(Contact contact, Bucket bucket, IBody bucketBody, DamageBall damageBall, IBody damageBallBody)
	{
		if(isTarget(bucket, damageBall))
		{
			try
			{
				this.onCollide(contact, bucket, bucketBody, damageBall, damageBallBody);
			}
			catch(Exception e)
			{
				GameContext.errors.error(e);
			}
		}
		
	}
	
	protected void onCollide(Contact contact, Bucket bucket, IBody bucketBody, DamageBall damageBall, IBody damageBallBody)
	{
		
	}
	
	final void collide(Contact contact, Bucket bucket, IBody bucketBody, Coin coin, IBody coinBody)
	{
		if(isTarget(bucket, coin))
		{
			try
			{
				this.onCollide(contact, bucket, bucketBody, coin, coinBody);
			}
			catch(Exception e)
			{
				GameContext.errors.error(e);
			}
		}
	}
	
	protected void onCollide(Contact contact, Bucket bucket, IBody bucketBody, Coin coin, IBody coinBody)
	{
		
	}
	
	final void collide(Contact contact, Bucket bucket, IBody bucketBody, Axe axe, IBody axeBody)
	{
		if(isTarget(bucket, axe))
		{
			try
			{
				this.onCollide(contact, bucket, bucketBody, axe, axeBody);
			}
			catch(Exception e)
			{
				GameContext.errors.error(e);
			}
		}
	}
	
	protected void onCollide(Contact contact, Bucket bucket, IBody bucketBody, Axe axe, IBody axeBody)
	{
		
	}
	
	final void collide(Contact contact, StaticObject staticObject, IBody staticObjectBody, Rock rock, IBody rockBody)
	{
		if(isTarget(staticObject, rock))
		{
			try
			{
				this.onCollide(contact, staticObject, staticObjectBody, rock, rockBody);
			}
			catch(Exception e)
			{
				GameContext.errors.error(e);
			}
		}
	}
	
	protected void onCollide(Contact contact, StaticObject staticObject, IBody staticObjectBody, Rock rock, IBody rockBody)
	{
		
	}
	
	final void collide(Contact contact, UnstableObject unstableObject, IBody unstableObjectBody, Rock rock, IBody rockBody)
	{
		if(isTarget(unstableObject, rock))
		{
			try
			{
				this.onCollide(contact, unstableObject, unstableObjectBody, rock, rockBody);
			}
			catch(Exception e)
			{
				GameContext.errors.error(e);
			}
		}
	}
	
	protected void onCollide(Contact contact, UnstableObject unstableObject, IBody unstableObjectBody, Rock rock, IBody rockBody)
	{
		
	}
	
	/**
	 * Unlike collide, this returns a verdict: the hook's answer for a target pair, and true for a
	 * non-target pair or when the hook throws, so an error never blocks a contact.
	 */
	final boolean canCollide(Rope rope, Axe axe, IBody ropeBody, IBody axeBody)
	{
		if(isTarget(rope, axe))
		{
			try
			{
				return this.onCanCollide(rope, axe, ropeBody, axeBody);
			}
			catch(Exception e)
			{
				// Nothing is returned here, so control falls through to the default true below.
				GameContext.errors.error(e);
			}
		}
		
		return true;
	}
	
	/**
	 * Allows the contact by default; override and return false to make BucketPhysics.canCollide
	 * reject it.
	 */
	protected boolean onCanCollide(Rope rope, Axe axe, IBody ropeBody, IBody axeBody)
	{
		return true;
	}
	
	private final Long targetObjectId;
	/**
	 * The order of the two objects does not matter. Example: target 42 with ids 7 and 42 gives
	 * true, ids 7 and 9 give false, and a null target gives true without calling getId.
	 */
	private boolean isTarget(GameObject<?, ?> first, GameObject<?, ?> second)
	{
		return this.targetObjectId == null || this.targetObjectId.equals(first.getId()) || this.targetObjectId.equals(second.getId());
	}
}
