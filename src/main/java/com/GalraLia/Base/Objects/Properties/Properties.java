/*
 * Serializable per-object state made of a constant part and an array of state parts, parallel to
 * the constant and state parts of a description.
 */
package com.GalraLia.Base.Objects.Properties;

import java.io.Serializable;

public class Properties implements Serializable {
	private static final long serialVersionUID = 1L;	
	
	public long id;
	public PropertiesPart constPart;
	public PropertiesPart[] stateParts;
	
	/**
	 * The default uses id -1 and an empty state array, so stateParts is never null.
	 */
	public Properties(){
		id = -1;
		constPart = new PropertiesPart();
		stateParts = new PropertiesPart[0];
	}
	
	/**
	 * Every state slot gets a fresh part, so stateParts holds no nulls; a negative size throws
	 * NegativeArraySizeException.
	 */
	public Properties(long id, int stPartSize){
		this.id = id;
		constPart = new PropertiesPart();
		stateParts = new PropertiesPart[stPartSize];
		for(int i = 0; i < stPartSize; i++){
			stateParts[i] = new PropertiesPart();
		}
	}
}
