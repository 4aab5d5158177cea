/*
 * One indexed part of a description, holding arrays of view, body, joint and effect descriptions
 * plus the lists of parts to disable when this part is enabled.
 */
package com.GalraLia.Base.Objects.Descriptions;

import com.GalraLia.Base.Objects.CreateType;

import java.io.Serializable;

public class DescriptionPart implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public int index;
	
	public ViewDescription[] views;
	public BodyDescription[] bodies;
	public JointDescription[] joints;
	public EffectDescription[] effects;
	
	private Integer[] disablePartsOnEnable;
	private Integer[] disablePartsOnEnableEditor;
	
	/**
	 * EDITOR selects the editor list; any other create type falls back to the general list, which
	 * may be null.
	 */
	public Integer[] getDisablePartsOnEnable(CreateType createType) {
		Integer[] result = disablePartsOnEnable;
		
		switch (createType) {
		case EDITOR:
			result = disablePartsOnEnableEditor;
			break;
		default:
			break;
		}
		
		return result;
	}
}
