/*
 * Resource keyed by a string that groups one constant part with an array of state parts. It also
 * chooses which state parts to enable on creation, based on the creation type.
 */
package com.GalraLia.Base.Objects.Descriptions;

import com.GalraLia.Base.Objects.CreateType;
import com.GalraLia.Base.Resources.Entities.Resource;
import com.GalraLia.Base.Resources.Keys.StringResourceKey;

public class Description extends Resource<StringResourceKey> {
	private static final long serialVersionUID = 1L;
	
	public String type;
		
	public DescriptionPart constPart;
	public DescriptionPart[] stateParts;
	
	private Integer[] enablePartsOnCreate;
	private Integer[] enablePartsOnCreateEditor;
	
	public Description(StringResourceKey key) {
		super(key);
	}
	
	/**
	 * EDITOR selects the editor list and every other create type gets the general list; the result
	 * is whatever the chosen field holds, possibly null.
	 */
	public Integer[] getEnablePartsOnCreate(CreateType createType) {
		Integer[] result = enablePartsOnCreate;
		
		switch (createType) {
		case EDITOR:
			result = enablePartsOnCreateEditor;
			break;
		default:
			break;
		}
				
		return result;
	}
}
