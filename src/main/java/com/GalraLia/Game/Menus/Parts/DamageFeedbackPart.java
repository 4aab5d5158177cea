/*
 * Flashes four corner sprites over the screen when damage is shown and fades them out over one
 * second. The sprites are only created in onInitialized, so showDamage must not be called before
 * the part is initialized. A single fade subprogram at a time drives the alpha. Starting a new
 * flash replaces any fade still running, which restarts the full second.
 */
package com.GalraLia.Game.Menus.Parts;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Host;
import com.GalraLia.Base.Menus.Parts.IMenuPart;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Renderable.Screen;
import com.GalraLia.Base.Renderable.ScreenAlign;
import com.GalraLia.Base.Subprograms.ISubprogram;
import com.GalraLia.Base.Subprograms.Subprogram;

public class DamageFeedbackPart extends Host implements IMenuPart {

	private static final long serialVersionUID = 1L;

	private GLSpriteProvider topLeftDamagePart;
	private GLSpriteProvider bottomLeftDamagePart;
	private GLSpriteProvider topRightDamagePart;
	private GLSpriteProvider bottomRightDamagePart;
	/**
	 * The fade that is currently running, or null when none is running; the fade clears it itself
	 * when it finishes.
	 */
	private ISubprogram activeDamageSubprogram;

	@Override
	protected void onInitialized() {
		super.onInitialized();

		Screen screen = GameContext.renderer.getScreen();
		
		topLeftDamagePart = new GLSpriteProvider("damageCorner");
		topLeftDamagePart.setVisible(false);
		topLeftDamagePart.setZIndex(0.6f);
		topLeftDamagePart.setSize(695f, 947f);
		// The offset 347.5 by 473.5 is exactly half of the 695 by 947 sprite size, measured from
		// the given screen corner.
		topLeftDamagePart.setPosition(screen.convert(347.5f, 473.5f, ScreenAlign.topLeft));
		bind(new GLSprite(ViewDescription.menuRenderType, topLeftDamagePart));

		topRightDamagePart = new GLSpriteProvider("damageCorner");
		topRightDamagePart.setVisible(false);
		topRightDamagePart.setZIndex(0.6f);
		// The same texture is mirrored for each corner. The two corners flipped on one axis only
		// are bound with the back-face render type, while the unflipped and doubly flipped corners
		// use the normal menu type.
		topRightDamagePart.setFlip(true, false);
		topRightDamagePart.setSize(695f, 947f);
		topRightDamagePart.setPosition(screen.convert(347.5f, 473.5f, ScreenAlign.topRight));
		bind(new GLSprite(ViewDescription.menuBackFaceRenderType, topRightDamagePart));

		bottomLeftDamagePart = new GLSpriteProvider("damageCorner");
		bottomLeftDamagePart.setVisible(false);
		bottomLeftDamagePart.setZIndex(0.6f);
		bottomLeftDamagePart.setFlip(false, true);
		bottomLeftDamagePart.setSize(695f, 947f);
		bottomLeftDamagePart.setPosition(screen.convert(347.5f, 473.5f, ScreenAlign.bottomLeft));
		bind(new GLSprite(ViewDescription.menuBackFaceRenderType, bottomLeftDamagePart));

		bottomRightDamagePart = new GLSpriteProvider("damageCorner");
		bottomRightDamagePart.setVisible(false);
		bottomRightDamagePart.setZIndex(0.6f);
		bottomRightDamagePart.setFlip(true, true);
		bottomRightDamagePart.setSize(695f, 947f);
		bottomRightDamagePart.setPosition(screen.convert(347.5f, 473.5f, ScreenAlign.bottomRight));
		bind(new GLSprite(ViewDescription.menuRenderType, bottomRightDamagePart));
	}

	public void showDamage() {
		topLeftDamagePart.setVisible(true);
		topRightDamagePart.setVisible(true);
		bottomLeftDamagePart.setVisible(true);
		bottomRightDamagePart.setVisible(true);

		// Alpha is reset to full before the new fade starts, so a repeated hit never begins from a
		// faded state.
		topLeftDamagePart.setColorCoefficients(1f, 1f, 1f, 1f);
		topRightDamagePart.setColorCoefficients(1f, 1f, 1f, 1f);
		bottomLeftDamagePart.setColorCoefficients(1f, 1f, 1f, 1f);
		bottomRightDamagePart.setColorCoefficients(1f, 1f, 1f, 1f);

		if (activeDamageSubprogram != null)
			unbind(activeDamageSubprogram);

		// The start time is captured once, and the anonymous fade reads it on every update.
		final long startMillis = System.currentTimeMillis();
		bind(activeDamageSubprogram = new Subprogram() {

			private final static long serialVersionUID = 1L;
			private final static long lifeTime = 1000;

			@Override
			protected void onUpdate() {
				long currentMillis = System.currentTimeMillis();
				// Elapsed time as a share of the one second lifetime; at 250 ms the alpha becomes
				// 1 - 0.25 = 0.75.
				float progress = (currentMillis - startMillis) / (float) lifeTime;

				// Once more than a second has passed, the fade hides all four corners, clears the
				// shared reference and unbinds itself, so it stops running.
				if (progress > 1f) {
					topLeftDamagePart.setVisible(false);
					topRightDamagePart.setVisible(false);
					bottomLeftDamagePart.setVisible(false);
					bottomRightDamagePart.setVisible(false);

					activeDamageSubprogram = null;
					unbind();
				} else {
					topLeftDamagePart.setColorCoefficients(1f, 1f, 1f, 1f - progress);
					topRightDamagePart.setColorCoefficients(1f, 1f, 1f, 1f - progress);
					bottomLeftDamagePart.setColorCoefficients(1f, 1f, 1f, 1f - progress);
					bottomRightDamagePart.setColorCoefficients(1f, 1f, 1f, 1f - progress);
				}
			}
		});
	}
}
