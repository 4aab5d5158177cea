package com.GalraLia.Game.Objects;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Game.Objects.Descriptions.StaticObjectDescription;

/**
 * Base game object that tracks the vertical extent (minY/maxY) of its
 * bodies.
 * 
 */
public abstract class StaticObjectBase<TDescription extends StaticObjectDescription, TProperties extends Properties>
		extends GameObject<TDescription, TProperties> {

	/**
	 * Creates instance from specified.
	 * 
	 * @param type
	 *            - the creation type.
	 * @param descName
	 *            - the name of description.
	 * @param properties
	 *            - properties.
	 */
	StaticObjectBase(CreateType type, String descName,
			TProperties properties) {
		super(type, descName, properties);
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Marks whether minY/maxY already hold a body's extent; before that, their values are not
	 * compared against.
	 */
	private transient boolean minMaxSet;

	@Override
	protected void onInitialized() {
		super.onInitialized();
		// The bounds become the union of each body's y ± radius span. For example, bodies at y=2
		// r=1 and y=5 r=0.5 give minY 1 and maxY 5.5. With no bodies, both stay at their default.
		for (IBody body : getBodies()) {
			Vector2 position = body.getPosition();
			float radius = body.getRadius();
			float y = position.getY();

			if (minMaxSet) {
				this.minY = Math.min(y - radius, this.minY);
				this.maxY = Math.max(y + radius, this.maxY);

			} else {
				this.minY = y - radius;
				this.maxY = y + radius;
				minMaxSet = true;
			}
		}

	}

	/**
	 * Returns minY limit.
	 * 
	 * @return min limit.
	 */
	public float getMinY() {
		return this.minY;
	}

	/**
	 * Return maxY limit.
	 * 
	 * @return max limit.
	 */
	public float getMaxY() {
		return this.maxY;
	}

	private transient float minY;

	private transient float maxY;
}
