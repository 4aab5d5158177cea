/*
 * Builds a square skill button from a skill's image, drawn as three layers: the image sprite, a
 * filled square and a square outline. updateColors picks the look from two flags: the active flag
 * held here and the Button state read through getState and setState. Inactive colors win over the
 * state-dependent ones. Turning active on starts a one-shot PulseSubprogram that flashes the
 * sprite between its inactive and active colors and, once finished, hands color control back to
 * updateColors. setVisualPosition and setVisualZIndex move all three layers together.
 */
package com.GalraLia.Game.Menus.Controls;

import com.GalraLia.Base.Common.Animations.ColorAnimation;
import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Menus.Controls.Button;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLFigureProvider;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLFigure;
import com.GalraLia.Base.Renderable.GL.GLSprite;
import com.GalraLia.Base.Resources.Sources.FigureMode;
import com.GalraLia.Base.Subprograms.Subprogram;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Resources.Sources.SkillDescriptionSource;
import com.GalraLia.Game.Skills.SkillDescription;

public class GameSkillButton extends Button {
    /**
     * Offsets added to the z index given to setVisualZIndex; with value 0.5 the sprite and outline
     * get 0.51 and the fill stays at 0.5.
     */
    private static final float spriteZIndexShift = 0.01f;

    private static final float fillZIndexShift = 0f;
    private static final float cornerZIndexShift = 0.01f;

    /**
     * One-shot color flash run when the button turns active. It drives only the sprite color,
     * overriding what updateColors set, until its animation completes.
     */
    private final class PulseSubprogram extends Subprogram {
        private static final long serialVersionUID = 1L;

        /**
         * Transient, so it is left out of serialized state; onInitialized is where it is created.
         */
        private transient ColorAnimation animation;

        @Override
        protected void onInitialized() {
            super.onInitialized();

            // Four non-repeating frames that alternate the inactive and active sprite colors and
            // end on the active color.
            animation = new ColorAnimation();
            animation.setRepeat(false);
            animation.add(new ColorAnimation.Frame(0, notActiveSpriteColor));
            animation.add(new ColorAnimation.Frame(300, spriteColor));
            animation.add(new ColorAnimation.Frame(600, notActiveSpriteColor));
            animation.add(new ColorAnimation.Frame(400, spriteColor));
        }

        @Override
        protected void onUpdate() {
            animation.update();
            spriteProvider.setColorCoefficients(animation.get());
            // On completion the field is cleared first so setActiveImpl no longer sees a running
            // pulse. Colors are then recomputed from the current flags, which also covers a
            // setActive(false) that arrived mid-pulse, and finally the subprogram unbinds itself.
            if (animation.isCompleted()) {
                pulseSubprogram = null;
                updateColors(active, getState());
                unbind();
            }
        }
    }

    /**
     * Null when no pulse is running; setActiveImpl keeps at most one bound.
     */
    private PulseSubprogram pulseSubprogram;

    private boolean active;
    private Vector3 spriteColor;
    private Vector3 clickedSpriteColor;
    private Vector3 notActiveSpriteColor;
    private Vector3 fillColor;
    private Vector3 clickedFillColor;
    private Vector3 notActiveFillColor;
    private Vector3 cornerColor;
    private Vector3 clickedCornerColor;
    private Vector3 notActiveCornerColor;

    private final GLSpriteProvider spriteProvider;
    private final GLFigureProvider fillProvider;
    private final GLFigureProvider cornerProvider;

    public GameSkillButton(String skillName) {
        // The skill resource is held only while the constructor runs, and the finally block
        // releases it even if building a provider throws. Anything needed from it, here image and
        // imageSize, must be read before that release.
        SkillDescription skill = BucketContext.resources.getSkill(new SkillDescriptionSource(skillName));
        try {
            active = false;

            spriteColor = new Vector3(Colors.blue);
            clickedSpriteColor = new Vector3(Colors.blue);
            notActiveSpriteColor = new Vector3(Colors.gray);

            fillColor = new Vector3(Colors.lightBlack);
            clickedFillColor = new Vector3(Colors.lightBlue);
            notActiveFillColor = new Vector3(Colors.lightBlack);

            cornerColor = new Vector3(Colors.lightBlack);
            clickedCornerColor = new Vector3(Colors.blue);
            notActiveCornerColor = new Vector3(Colors.lightBlack);

            spriteProvider = new GLSpriteProvider(skill.image);
            spriteProvider.setZIndex(0f);
            // Starts in the inactive colors, matching active = false.
            spriteProvider.setColorCoefficients(notActiveSpriteColor);
            bind(new GLSprite(ViewDescription.menuRenderType, spriteProvider));

            fillProvider = new GLFigureProvider("squareButton", FigureMode.Fill);
            fillProvider.setColorCoefficients(notActiveFillColor);
            fillProvider.setZIndex(0f);
            bind(new GLFigure(ViewDescription.menuRenderType, fillProvider));

            cornerProvider = new GLFigureProvider("squareButton", FigureMode.Line);
            cornerProvider.setColorCoefficients(notActiveCornerColor);
            cornerProvider.setThickness(2f);
            cornerProvider.setChain(true);
            cornerProvider.setZIndex(0.1f);
            bind(new GLFigure(ViewDescription.menuRenderType, cornerProvider));

            setSize(200f, 200f);
            // The sprite is half the image's own size; a 256 x 256 image is shown at 128 x 128.
            setSpriteSize(skill.imageSize.getX() / 2, skill.imageSize.getY() / 2);
        }
        finally {
            BucketContext.resources.release(skill);
        }
    }

    @Override
    protected void onEnabled() {
        super.onEnabled();

        // Re-applies the inactive colors when the control is enabled while inactive;
        // setActiveImpl(false) only sets colors and starts no pulse.
        if (!active) {
            setActiveImpl(false);
        }
    }

    public void setVisualPosition(float x, float y) {
        spriteProvider.setPosition(x, y);
        fillProvider.setPosition(x, y);
        cornerProvider.setPosition(x, y);
    }

    public void setVisualZIndex(float value) {
        spriteProvider.setZIndex(value + spriteZIndexShift);
        fillProvider.setZIndex(fillZIndexShift + value);
        cornerProvider.setZIndex(value + cornerZIndexShift);
    }

    public void setSpriteSize(float w, float h) {
        spriteProvider.setSize(w, h);
    }

    public void setActive(boolean value) {
        // Repeated calls with the same value are ignored, so setActive(true) twice does not
        // restart the pulse.
        if (value != active) {
            setActiveImpl(value);
        }
    }

    private void setActiveImpl(boolean value) {
        active = value;

        if (value) {
            // A pulse still running from an earlier activation is unbound before the new one is
            // bound.
            if (pulseSubprogram != null) {
                unbind(pulseSubprogram);
            }

            bind(pulseSubprogram = new PulseSubprogram());
        }

        // For value true, the pulse's updates override the sprite color set here, while the fill
        // and outline keep these colors.
        updateColors(active, getState());
    }

    private void updateColors(boolean active, boolean state) {
        // Inactive takes precedence: with active false the inactive set is used whatever the
        // Button state is.
        if (!active) {
            spriteProvider.setColorCoefficients(notActiveSpriteColor);
            fillProvider.setColorCoefficients(notActiveFillColor);
            cornerProvider.setColorCoefficients(notActiveCornerColor);
        }
        else if (state) {
            spriteProvider.setColorCoefficients(clickedSpriteColor);
            fillProvider.setColorCoefficients(clickedFillColor);
            cornerProvider.setColorCoefficients(clickedCornerColor);
        }
        else {
            spriteProvider.setColorCoefficients(spriteColor);
            fillProvider.setColorCoefficients(fillColor);
            cornerProvider.setColorCoefficients(cornerColor);
        }
    }

    @Override
    protected void setState(boolean value) {
        // Colors follow every state change through this override, using the passed value rather
        // than re-reading getState.
        super.setState(value);
        updateColors(active, value);
    }
}
