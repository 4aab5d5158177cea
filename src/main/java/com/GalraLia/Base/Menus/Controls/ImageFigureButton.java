/*
 * FigureButton with an extra sprite drawn over the figure. When the state changes, the sprite
 * swaps between a normal and a pressed image and between two tint colors. Each visual setter calls
 * the figure's version first and then applies the same position, angle or layer to the sprite.
 * setVisualZIndex puts the sprite 0.01 above the fill, the same gap as the outline.
 */
package com.GalraLia.Base.Menus.Controls;

import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLSprite;

public class ImageFigureButton extends FigureButton {
    private final static float spriteZIndexShift = 0.01f;

    private final String imageName;
    private final String pressedImageName;

    private Vector3 spriteColor;
    private Vector3 clickedSpriteColor;

    private final GLSpriteProvider sprite;

    public ImageFigureButton(String figureName, String imageName, String pressedImageName) {
        // setState must not run during this super call, because the override would reach
        // updateSprite while sprite is still null.
        super(figureName);

        this.imageName = imageName;
        this.pressedImageName = pressedImageName;

        // Both tints start white, so until one setter changes them a press only swaps the image.
        spriteColor = new Vector3(Colors.white);
        clickedSpriteColor = new Vector3(Colors.white);

        sprite = new GLSpriteProvider(imageName);
        // Starts at the same layer as the fill until setVisualZIndex moves it above.
        sprite.setZIndex(0);

        bind(new GLSprite(ViewDescription.menuRenderType, sprite));
    }

    /**
     * Sizes only the sprite. The hit area stays at the 200 by 100 set by FigureButton unless
     * setSize changes it.
     */
    public void setSpriteSize(float width, float height) {
        sprite.setSize(width, height);
    }

    /**
     * Like the figure color setters, these reapply the tint for the current state right away.
     */
    public void setSpriteColor(Vector3 value) {
        spriteColor.setFrom(value);
        updateSprite(getState());
    }

    public void setClickedSpriteColor(Vector3 value) {
        clickedSpriteColor.setFrom(value);
        updateSprite(getState());
    }

    @Override
    public void setVisualPosition(float x, float y) {
        super.setVisualPosition(x, y);

        sprite.setPosition(x, y);
    }

    @Override
    public void setVisualZIndex(float value) {
        super.setVisualZIndex(value);

        sprite.setZIndex(value + spriteZIndexShift);
    }

    @Override
    public void setVisualAngle(float value) {
        super.setVisualAngle(value);

        sprite.setAngle(value);
    }

    /**
     * super recolors the figure layers first, then the sprite's image and tint follow the same
     * state.
     */
    @Override
    protected void setState(boolean value) {
        super.setState(value);

        updateSprite(value);
    }

    private void updateSprite(boolean isClicked) {
        if (isClicked) {
            sprite.setImage(pressedImageName);
            sprite.setColorCoefficients(clickedSpriteColor);
        } else {
            sprite.setImage(imageName);
            sprite.setColorCoefficients(spriteColor);
        }
    }
}
