/*
 * A wide menu button with a loupe icon and a left-aligned text label. Both are drawn over the base
 * button shape and follow its visual position, angle and z index with fixed offsets. The icon and
 * text switch between a normal and a clicked color pair whenever the pressed state changes.
 */
package com.GalraLia.Game.Menus.Controls;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Menus.Controls.FigureButton;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLLabelProvider;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Providers.LabelAlignType;
import com.GalraLia.Base.Renderable.GL.GLLabel;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Resources.MeshMode;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Roots.R;

public class SearchButton extends FigureButton {
	/**
	 * Horizontal offsets from the button center. With the 650 wide button, whose left edge is at
	 * -325, the icon sits at -265 and the text begins at -205.
	 */
	private final static float iconXShift = -265f;
	
	private final static float textXShift = -205f;
	private final static float zIndexShift = 0.01f;
	
	/**
	 * Shown whenever the text is set to null or to an empty string, and used as the starting
	 * label.
	 */
	private final String defaultText = BucketContext.localization.get(R.string.communityLevelsMenuSearchLabel); 
	
	/**
	 * Color setters copy values into these four vectors and then re-apply whichever pair matches
	 * the current state, so a changed clicked color appears at once only while the button is
	 * pressed.
	 */
	private Vector3 textColor;
	private Vector3 iconColor;
	private Vector3 clickedTextColor;
	private Vector3 clickedIconColor;
	
	private GLLabelProvider searchText;
	private GLSpriteProvider searchIcon;
	
	public void setText(String value) {
		if(value == null || value.length() == 0)
			searchText.setValue(defaultText);
		else
			searchText.setValue(value);
	}
	
	public void setTextColor(Vector3 value) {
		textColor.setFrom(value);
		
		updateColors(getState());
	}
	
	public void setIconColor(Vector3 value) {
		iconColor.setFrom(value);
		
		updateColors(getState());
	}
	
	public void setClickedTextColor(Vector3 value) {
		clickedTextColor.setFrom(value);
		
		updateColors(getState());
	}
	
	public void setClickedIconColor(Vector3 value) {
		clickedIconColor.setFrom(value);
		
		updateColors(getState());
	}
	
	public SearchButton() {
		// The shape is built by the base class. The text and icon providers below are created only
		// after it, and later overrides write to them.
		super("largeButton2");
		this.setSize(650f, 90f);

		textColor = new Vector3(Colors.gray);
		iconColor = new Vector3(Colors.white);
		this.setCornerColor(Colors.white);
		this.setFillColor(Colors.transparent);
		
		clickedTextColor = new Vector3(Colors.gray);
		clickedIconColor = new Vector3(Colors.blue);
		this.setClickedCornerColor(Colors.blue);
		this.setClickedFillColor(Colors.transparent);
		
		searchText = new GLLabelProvider(defaultText, 48, MeshMode.Dynamic);
		searchText.setPosition(textXShift, 0);
		searchText.setZIndex(zIndexShift);
		searchText.setAlign(LabelAlignType.centerLeft);
		searchText.setColorCoefficients(textColor);
		bind(new GLLabel("arial48", searchText));
		
		searchIcon = new GLSpriteProvider("loupe");
		searchIcon.setPosition(iconXShift, 0);
		searchIcon.setSize(72f, 58f);
		searchIcon.setZIndex(zIndexShift);
		searchIcon.setColorCoefficients(iconColor);
		bind(new GLSprite(ViewDescription.menuRenderType, searchIcon));
	}
	
	@Override
	public void setVisualZIndex(float value) {
		super.setVisualZIndex(value);
		
		// Keeps the label and icon just above the button shape at any z index it is given.
		searchText.setZIndex(value + zIndexShift);
		searchIcon.setZIndex(value + zIndexShift);
	}
	
	@Override
	public void setVisualPosition(float x, float y) {
		super.setVisualPosition(x, y);
		
		searchText.setPosition(textXShift + x, y);
		searchIcon.setPosition(iconXShift + x, y);
	}
	
	@Override
	public void setVisualAngle(float angle) {
		super.setVisualAngle(angle);
		
		searchText.setAngle(angle);
		searchIcon.setAngle(angle);
	}
	
	/**
	 * The base state is changed first, and then the label and icon colors are switched to match
	 * it; true selects the clicked pair.
	 */
	@Override
	protected void setState(boolean value) {
		super.setState(value);
		
		updateColors(value);
	}
	
	private void updateColors(boolean state) {
		if(state) {
			searchText.setColorCoefficients(clickedTextColor);
			searchIcon.setColorCoefficients(clickedIconColor);
		} else {
			searchText.setColorCoefficients(textColor);
			searchIcon.setColorCoefficients(iconColor);
		}
	}
	
}
