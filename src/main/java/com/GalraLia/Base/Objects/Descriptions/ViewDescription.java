/*
 * Serializable base for view settings: type, image name, provider type and a numeric render type
 * code.
 */
package com.GalraLia.Base.Objects.Descriptions;

public class ViewDescription extends BindableDescription {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Render type codes for renderType: menu variants use 1 to 3 and world variants use 10 to 12.
	 */
	public static final int menuRenderType = 1;
	public static final int menuBackFaceRenderType = 2;
	public static final int menuParticlesRenderType = 3;
	
	public static final int worldRenderType = 10;
	public static final int worldBackFaceRenderType = 11;	
	public static final int worldParticlesRenderType = 12;
	
	public String type;
	public String imageName;
	public String providerType;
	
	public int renderType;
	
	public ViewDescription() {
		super(0);
	}
}
