/*
 * Rope is made of segment bodies and can hold one bucket hung from its last segment. bind
 * recognises the first and last segments by comparing each bound body's id with the ids in the
 * description. As a result, attach can only link a bucket after the last segment has been bound.
 * attach binds a sprite and a spring joint between the last segment and the bucket's main body,
 * and detach unbinds both and clears the state. Ropes never collide with ropes; for axes the
 * shared physics decides, and all other pairs go through the other object's overloads.
 */
package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Descriptions.BodyDescription;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Physics.Contact;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Physics.IJoint;
import com.GalraLia.Base.Physics.Joint;
import com.GalraLia.Base.Providers.IDataProvider;
import com.GalraLia.Base.Renderable.GL.GLDynamicSprite;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Objects.Descriptions.BucketAttachDescription;
import com.GalraLia.Game.Objects.Descriptions.BucketDescription;
import com.GalraLia.Game.Objects.Descriptions.RopeDescription;
import com.GalraLia.Game.Providers.JointGLDynamicSpriteProvider;

/**
 * Role: rope.
 * 
 */
public class Rope extends GameObject<RopeDescription, Properties> {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor. Creates instance from specified.
	 * 
	 * @param type
	 *            - the creation type.
	 * @param descName
	 *            - the name of description.
	 * @param properties
	 *            - properties.
	 */
	public Rope(CreateType type, String descName, Properties properties) {
		super(type, descName, properties);
	}

	@Override
	public <T extends IBody> T bind(T body) {
		super.bind(body);

		RopeDescription ropeDesc = getDescription();
		BodyDescription bodyDesc = body.getDescription();
		// The two checks are independent, so a body whose id matches both ids becomes both the
		// first and the last segment.
		if (bodyDesc.id == ropeDesc.firstSegmentId)
			firstSegment = body;
		if (bodyDesc.id == ropeDesc.lastSegmentId)
			lastSegment = body;

		return body;
	}

	@Override
	protected boolean canCollide(GameObject<?, ?> other, IBody thisBody,
			IBody otherBody) {
		return other.canCollideWith(this, otherBody, thisBody);
	}

	@Override
	protected boolean canCollideWith(Axe axe, IBody thisBody, IBody axeBody) {
		// Whether a segment meets an axe is left to the shared physics, with the rope passed
		// first.
		return BucketContext.physics.canCollide(this, axe, thisBody, axeBody);
	}

	@Override
	protected boolean canCollideWith(Rope rope, IBody thisBody,
			IBody ropeBody) {
		// Rope bodies never collide with bodies of any rope, including the rope's own other
		// segments.
		return false;
	}

	@Override
	protected void onCollide(Contact contact, GameObject<?, ?> other,
			IBody thisBody, IBody otherBody) {
		other.onCollideWith(contact, this, otherBody, thisBody);
	}

	private Bucket attached;

	/**
	 * Attaches specified bucket to rope.
	 * 
	 * @param bucket
	 *            - the bucket.
	 * @throws IllegalStateException
	 *             - if another bucket already attached to rope.
	 */
	public void attach(Bucket bucket) {
		// The check comes before any binding, so a second attach leaves the current link
		// untouched.
		if (attached != null)
			throw new IllegalStateException("already attached");

		IBody body = bucket.getMainBody();
		attached = bucket;
		BucketDescription bucketDesc = bucket.getDescription();
		BucketAttachDescription attachDesc = bucketDesc.attachDescription;

		// The sprite data comes from a provider built from the bucket's attach description, the
		// last segment and the bucket's main body.
		IDataProvider<GLDynamicSprite.Data> provider = new JointGLDynamicSpriteProvider(
				attachDesc, lastSegment, body);
		bind(attachedSpriteJoint = new GLDynamicSprite(ViewDescription.worldRenderType, attachDesc.imageName,
				provider));
		RopeDescription ropeDescription = getDescription();
		// The anchor on the last segment is half the segment spacing below its centre. For
		// example, a segmentsDistance of 2 gives (0, -1).
		Vector2 rA = new Vector2(0, -ropeDescription.segmentsDistance / 2);
		// The joint uses the bucket description's local anchor, spring frequency and damping
		// ratio.
		bind(attachedJoint = new Joint(lastSegment, body, rA,
				attachDesc.localAnchor, attachDesc.frequencyHz,
				attachDesc.dampingRatio));
	}

	/**
	 * Detaches specified bucket from rope.
	 * 
	 * @param bucket
	 *            - the bucket.
	 * @throws IllegalStateException
	 *             - if bucket is not attached to rope or another bucket is
	 *             attached to rope.
	 */
	public void detach(Bucket bucket) {
		if (attached == null)
			throw new IllegalStateException("nothing attached");
		if (attached != bucket)
			throw new IllegalStateException("is another bucket");

		// These unbind the two objects bound in attach; clearing the fields afterwards lets a
		// later attach succeed.
		unbind(attachedSpriteJoint);
		unbind(attachedJoint);
		attached = null;
		attachedJoint = null;
		attachedSpriteJoint = null;
	}
	private GLDynamicSprite attachedSpriteJoint;

	private IJoint attachedJoint;

	/**
	 * These stay null until bind receives the body whose id matches.
	 */
	private IBody firstSegment;

	private IBody lastSegment;

	/**
	 * @return the firstSegment
	 */
	public IBody getFirstSegment() {
		return firstSegment;
	}

	/**
	 * @return the lastSegment
	 */
	public IBody getLastSegment() {
		return lastSegment;
	}
}
