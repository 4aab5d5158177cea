/*
 * Shows a coin count as a coin sprite followed by a label of the form "x N". The sprite is kept 40
 * units left of the label's left-aligned anchor. Position, color and visibility setters always
 * change the two together so they stay side by side.
 */
package com.GalraLia.Game.Menus.Parts;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Host;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Menus.Parts.IMenuPart;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLLabelProvider;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Providers.LabelAlignType;
import com.GalraLia.Base.Renderable.GL.GLLabel;
import com.GalraLia.Base.Renderable.GL.GLSprite;

public class CoinsPart extends Host implements IMenuPart {

	private static final long serialVersionUID = 1L;
	private static final float textShift = -40f;
	
	private GLSpriteProvider coinsImageProvider;
	private GLLabelProvider coinsLabelProvider;
	
	public CoinsPart() {
		coinsImageProvider = new GLSpriteProvider("coinMenu");
		// The image keeps the textShift offset from the label, both here and in every setPosition
		// call.
		coinsImageProvider.setPosition(textShift, 0);
		coinsImageProvider.setSize(43f, 49f);
		this.bind(new GLSprite(ViewDescription.menuRenderType, coinsImageProvider));
		
		coinsLabelProvider = new GLLabelProvider("x 0");
		coinsLabelProvider.setColorCoefficients(Colors.white);
		coinsLabelProvider.setPosition(0, 0);
		coinsLabelProvider.setAlign(LabelAlignType.centerLeft);
		this.bind(new GLLabel("arial48", coinsLabelProvider));
	}

	public void setCoins(int value) {
		// For 12 coins the label reads "x 12".
		coinsLabelProvider.setValue("x " + value);
	}
	
	/**
	 * Uses one color on both the label and the coin sprite.
	 */
	public void setColor(Vector3 color) {
		coinsLabelProvider.setColorCoefficients(color);
		coinsImageProvider.setColorCoefficients(color);
	}
	
	public void setPosition(Vector2 value) {
		this.setPosition(value.getX(), value.getY());
	}

	public void setPosition(float x, float y) {
		coinsImageProvider.setPosition(textShift + x, y);
		coinsLabelProvider.setPosition(x, y);
	}

	public void setVisible(boolean value) {
		coinsImageProvider.setVisible(value);
		coinsLabelProvider.setVisible(value);
	}

}
