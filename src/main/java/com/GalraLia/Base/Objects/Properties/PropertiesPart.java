/*
 * Holds per-part property arrays for views, bodies, joints and effects, and finds an entry in one
 * of them by the description id it was made for.
 */
package com.GalraLia.Base.Objects.Properties;

import java.io.Serializable;

public class PropertiesPart implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public int index;
	public ViewProperties[] views;
	public BodyProperties[] bodies;
	public JointProperties[] joints;
	public EffectProperties[] effects;
	
	/**
	 * Each finder scans linearly and returns the first entry whose id matches. It returns null
	 * when the array is null or nothing matches. A null element reached before a match throws
	 * NullPointerException.
	 */
	public ViewProperties findView(int descId) {
		if(views == null){
			return null;
		}
		
		for (ViewProperties vp : views) {
			if(vp.id == descId){
				return vp;
			}
		}
		
		return null;
	}
	
	public BodyProperties findBody(int descId) {
		if(bodies == null){
			return null;
		}
		
		for (BodyProperties bp : bodies) {
			if(bp.id == descId){
				return bp;
			}
		}
		
		return null;
	}
	
	public JointProperties findJoint(int descId) {
		if (joints == null) {
			return null;
		}
		
		for (JointProperties jp : joints) {
			if (jp.id == descId) {
				return jp;
			}
		}
		
		return null;
	}
	
	public EffectProperties findEffect(int descId) {
		if (effects == null) {
			return null;
		}
		
		for (EffectProperties ep : effects) {
			if (ep.id == descId) {
				return ep;
			}
		}
		
		return null;
	}
}
