/*
 * Draws a vertical progress bar from five menu sprites: a point at each end, a middle point that
 * marks progress, and two line pieces that fill the gap between the end points. Every setter
 * stores its value and then calls apply, which rebuilds all sizes and positions from the same
 * shared fields, so the order of setter calls does not matter. Progress is current divided by max.
 * The middle point moves from the top point's spot at progress 0 down to the bottom point's spot
 * at progress 1.
 */
package com.GalraLia.Game.Menus.Controls;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Menus.Controls.Control;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLSprite;

public class LevelProgressBar extends Control {

	private GLSpriteProvider topPoint;
	private GLSpriteProvider middlePoint;
	private GLSpriteProvider bottomPoint;
	private GLSpriteProvider topLine;
	private GLSpriteProvider bottomLine;
	
	/**
	 * Center of the whole bar; height extends half above and half below it.
	 */
	private Vector2 position;
	private float height;
	private float pointSize;
	private float middlePointSize;
	private float lineWidth;
	private float max;
	private float current;
	
	public LevelProgressBar() {
		topPoint = new GLSpriteProvider("levelProgressTop");
		middlePoint = new GLSpriteProvider("levelProgressMiddle");
		bottomPoint = new GLSpriteProvider("levelProgressBottom");
		topLine = new GLSpriteProvider("levelProgressTopLine");
		bottomLine = new GLSpriteProvider("levelProgressBottomLine");
		
		bind(new GLSprite(ViewDescription.menuRenderType, topPoint));
		bind(new GLSprite(ViewDescription.menuRenderType, middlePoint));
		bind(new GLSprite(ViewDescription.menuRenderType, bottomPoint));
		bind(new GLSprite(ViewDescription.menuRenderType, topLine));
		bind(new GLSprite(ViewDescription.menuRenderType, bottomLine));

		position = new Vector2(0f, 0f);
		height = 100f;
		pointSize = 30f;
		middlePointSize = 50f;
		lineWidth = 5f;
		
		max = 100f;
		current = 0f;
		
		// Gives the lines, end points and middle point three separate z layers, with the middle
		// point at the highest value.
		setSpriteZIndex(0f);
	}
	
	/**
	 * Returns false for every coordinate, so the bar never reports a point as one it can process.
	 */
	@Override
	protected boolean canProcess(float x, float y) {
		return false;
	}
	
	public void setSpriteZIndex(float value) {
		topPoint.setZIndex(value + 0.01f);
		middlePoint.setZIndex(0.02f + value);
		bottomPoint.setZIndex(value + 0.01f);
		topLine.setZIndex(value);
		bottomLine.setZIndex(value);
	}
	
	public void setPosition(float x, float y) {
		position.setFrom(x, y);
		
		apply();
	}
	
	public void setPosition(Vector2 value) {
		position.setFrom(value);
		
		apply();
	}
	
	public void setProgress(float value) {
		current = value;
		
		apply();
	}
	
	public void setMaxProgress(float value) {
		max = value;
		
		apply();
	}
	
	public void setHeight(float value) {
		height = value;
		
		apply();
	}
	
	public void setPointSize(float value) {
		pointSize = value;
		
		apply();
	}
	
	public void setMiddlePointSize(float value) {
		middlePointSize = value;
		
		apply();
	}
	
	public void setLineWidth(float value) {
		lineWidth = value;
		
		apply();
	}
	
	/**
	 * Sizes must be set before positions, because the line positions read the same line lengths
	 * used for sizing.
	 */
	private void apply() {
		topPoint.setSize(pointSize, pointSize);
		bottomPoint.setSize(pointSize, pointSize);
		middlePoint.setSize(middlePointSize, middlePointSize);
		
		bottomLine.setSize(lineWidth, getBottomLineLength());
		topLine.setSize(lineWidth, getTopLineLength());
		
		setTopPosition(position);
		setMiddlePosition(position);
		setBottomPosition(position);
		
		setTopLinePosition(position);
		setBottomLinePosition(position);
	}
	
	/**
	 * Places the top point so its top edge touches the top of the bar, e.g. center y 0, height
	 * 100, point 30 gives y = 50 - 15 = 35.
	 */
	private void setTopPosition(Vector2 position) {
		float progressYStart = position.getY() + height / 2; 
		float x = position.getX();
		float y = progressYStart - pointSize / 2; 

		topPoint.setPosition(x, y);
	}
	
	private void setMiddlePosition(Vector2 position) {
		float progressYStart = position.getY() + height / 2; 
		float progress = current / max; 
		float x = position.getX();
		// The middle point's center travels over height - pointSize; with the defaults it goes
		// from 35 at progress 0 to 50 - 70 - 15 = -35 at progress 1, matching the bottom point.
		float y = progressYStart - (height - pointSize) * progress - pointSize / 2; 
		
		middlePoint.setPosition(x, y);
	}
	
	private void setBottomPosition(Vector2 position) {
		float x = position.getX();
		float y = position.getY() - height / 2 + pointSize / 2; 
		
		bottomPoint.setPosition(x, y);
	}
	
	/**
	 * The top line starts right under the top point, and its center sits half its length lower; at
	 * progress 0 its length is 0 and its center is 20.
	 */
	private void setTopLinePosition(Vector2 position) {
		float progressYStart = position.getY() + height / 2; 
		float x = position.getX();
		float y = progressYStart - pointSize - getTopLineLength() / 2; 
		
		topLine.setPosition(x, y);
	}
	
	private void setBottomLinePosition(Vector2 position) {
		float progressYStart = position.getY() + height / 2; 
		float x = position.getX();
		// The bottom line starts where the top line ends, so the two lines together always cover
		// the span between the end points, e.g. 20 down to -20 with the defaults.
		float y = progressYStart - pointSize - getTopLineLength() - getBottomLineLength() / 2; 
		
		bottomLine.setPosition(x, y);
	}
	
	/**
	 * The line span is the height minus both end points, 100 - 30 - 30 = 40 by default; the top
	 * line takes the progress share of it and the bottom line the rest, so their lengths always
	 * sum to 40.
	 */
	private float getTopLineLength() {
		float realHeight = height - pointSize - pointSize;
		float progress = current / max;
		
		return realHeight * progress;
	}
	
	private float getBottomLineLength() {
		float realHeight = height - pointSize - pointSize;
		float progress = 1 - current / max;
		
		return realHeight * progress;
	}
}
