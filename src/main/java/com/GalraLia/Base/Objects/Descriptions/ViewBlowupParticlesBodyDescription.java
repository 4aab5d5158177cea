/*
 * Particle view description extended with a list of colour frames, each pairing a long period with
 * a three-component colour vector.
 */
package com.GalraLia.Base.Objects.Descriptions;

import com.GalraLia.Base.Common.Math.Vector3;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewBlowupParticlesBodyDescription extends ViewParticlesBodyDescription {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Serializable so that the frames list can be serialized together with its owning description.
	 */
	public static class ColorFrame implements Serializable{
		private static final long serialVersionUID = 1L;
		
		public long period;
		public Vector3 color;
		
		public ColorFrame() { }
	}
	
	public ArrayList<ColorFrame> frames;
	
	public ViewBlowupParticlesBodyDescription() {
		super();
	}
}
