/*
 * Builds the layered game background: a fixed top image, drifting purple particles, middle and
 * bottom images, and three tiled smoke strips. Z indices rise from -0.91 to -0.85 in that order. A
 * bound subprogram advances three repeating animations on every update and moves each smoke strip
 * horizontally. setProgress slides the middle and bottom images between fixed start and end
 * heights.
 */
package com.GalraLia.Game.Menus.Parts;

import com.GalraLia.Base.Common.Animations.FloatAnimation;
import com.GalraLia.Base.Common.Math.Rectangle;
import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Host;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Menus.Parts.IMenuPart;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLParticlesProvider;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Providers.GLTiledSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLRegionParticles;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Renderable.GL.GLTiledSprite;
import com.GalraLia.Base.Subprograms.Subprogram;

public class GameBackgroundPart extends Host implements IMenuPart {
	/**
	 * Size of one smoke tile. Every smoke layer uses the same texture and size and differs only in
	 * its base position, color and animation.
	 */
	private static final float smokeWidth = 3840f;
	private static final float smokeHeight = 813f;
	
	/**
	 * Base positions. The animated offset is added to the X value on every update, while Y stays
	 * fixed.
	 */
	private static final float smokeBottomX = 640f;
	private static final float smokeBottomY = -750f;
	private static final float smokeMiddleX = -640f;
	private static final float smokeMiddleY = -775f;
	private static final float smokeTopX = 640f;
	private static final float smokeTopY = -800f;
	
	/**
	 * Heights the middle and bottom images take at progress 0 and at progress 1.
	 */
	private static final float middlePositionStartY = 85f;
	private static final float middlePositionEndY = 235f;
	private static final float bottomPositionStartY = -456f;
	private static final float bottomPositionEndY = -156f;
	
	private GLSpriteProvider middle;
	private GLSpriteProvider bottom;
	
	private GLTiledSpriteProvider smokeBottom;
	private GLTiledSpriteProvider smokeMiddle;
	private GLTiledSpriteProvider smokeTop;
	
	private FloatAnimation smokeBottomAnimation;
	private FloatAnimation smokeMiddleAnimation;
	private FloatAnimation smokeTopAnimation;
	
	public GameBackgroundPart() {
		GLSpriteProvider top = new GLSpriteProvider("gameBackgroundTop");
		top.setPosition(0f, 454.5f);
		top.setZIndex(-0.91f);
		// This sprite and the particles are bound with literal render types, not with the menu
		// render type used by the other layers.
		bind(new GLSprite(	1, top));
		
		// Purple particles
		GLParticlesProvider particles = new GLParticlesProvider();
		particles.setPosition(0f, 700f);
		particles.setZIndex(-0.90f);
		particles.setColorCoefficients(Colors.purple);
		bind(new GLRegionParticles("particle3", 3, particles)
			.setRectangle(new Rectangle(new Vector2(-540f, -260f), new Vector2(540f, 260f)))
			.setPointSize(15f, 20f)
			.setCount(15)
			.setUpdateTimeout(1000f));
		
		middle = new GLSpriteProvider("gameBackgroundMiddle");
		middle.setPosition(0f, middlePositionStartY);
		middle.setZIndex(-0.89f);
		bind(new GLSprite(ViewDescription.menuRenderType, middle));
		
		bottom = new GLSpriteProvider("gameBackgroundBottom");
		bottom.setPosition(0f, bottomPositionStartY);
		bottom.setZIndex(-0.88f);
		bind(new GLSprite(ViewDescription.menuRenderType, bottom));
		
		// Smoke layers
		smokeBottom = new GLTiledSpriteProvider();
		smokeBottom.setPosition(smokeBottomX, smokeBottomY);
		smokeBottom.setZIndex(-0.87f);
		bind(new GLTiledSprite(ViewDescription.menuRenderType, "gameBackgroundSmoke", smokeWidth, smokeHeight, smokeBottom));
		
		smokeMiddle = new GLTiledSpriteProvider();
		smokeMiddle.setPosition(smokeMiddleX, smokeMiddleY);
		smokeMiddle.setColorCoefficients(Colors.gray);
		smokeMiddle.setZIndex(-0.86f);
		bind(new GLTiledSprite(ViewDescription.menuRenderType, "gameBackgroundSmoke", smokeWidth, smokeHeight, smokeMiddle));
		
		smokeTop = new GLTiledSpriteProvider();
		smokeTop.setPosition(smokeTopX, smokeTopY);
		smokeTop.setColorCoefficients(Colors.gray);
		smokeTop.setZIndex(-0.85f);
		bind(new GLTiledSprite(ViewDescription.menuRenderType, "gameBackgroundSmoke", smokeWidth, smokeHeight, smokeTop));
	
		// Smoke animations
		smokeBottomAnimation = new FloatAnimation();
		smokeBottomAnimation.setRepeat(true);
		{
			// Frames are added in order and the animation repeats. The bottom and top layers end
			// at -1280 while the middle ends at +1280, and the differing first arguments give each
			// layer its own timing.
			smokeBottomAnimation.add(new FloatAnimation.Frame(40000, 0f));
			smokeBottomAnimation.add(new FloatAnimation.Frame(0, -1280f));
		}
		
		smokeMiddleAnimation = new FloatAnimation();
		smokeMiddleAnimation.setRepeat(true);
		{
			smokeMiddleAnimation.add(new FloatAnimation.Frame(30000, 0f));
			smokeMiddleAnimation.add(new FloatAnimation.Frame(0, 1280f));
		}
		
		smokeTopAnimation = new FloatAnimation();
		smokeTopAnimation.setRepeat(true);
		{
			smokeTopAnimation.add(new FloatAnimation.Frame(20000, 0f));
			smokeTopAnimation.add(new FloatAnimation.Frame(0, -1280f));
		}
		
		// Animate smoke
		bind(new Subprogram() {
			
			@Override
			protected void onUpdate() {
				// The animations are advanced before their values are read, so positions always
				// reflect the current update.
				smokeBottomAnimation.update();
				smokeMiddleAnimation.update();
				smokeTopAnimation.update();
				
				smokeBottom.setPosition(smokeBottomAnimation.get() + smokeBottomX, smokeBottomY);
				smokeMiddle.setPosition(smokeMiddleAnimation.get() + smokeMiddleX, smokeMiddleY);
				smokeTop.setPosition(smokeTopAnimation.get() + smokeTopX, smokeTopY);
			}
		});
	}
	
	/**
	 * Moves both images together by the same fraction of their travel, e.g. 0.5 puts the middle
	 * image at 160 and the bottom image at -306.
	 */
	public void setProgress(float value) {
		middle.setPosition(0f, getPositionY(middlePositionStartY, middlePositionEndY, value));
		bottom.setPosition(0f, getPositionY(bottomPositionStartY, bottomPositionEndY, value));
	}
	
	private float getPositionY(float start, float end, float value) {
		// Linear interpolation: value 0 gives start and value 1 gives end, and values outside that
		// range extend past either end.
		return (end - start) * value + start;
	}
}
