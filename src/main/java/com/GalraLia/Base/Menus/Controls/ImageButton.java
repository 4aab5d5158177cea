/*
 * Button shown as a single sprite that switches between two images. After Button updates its
 * state, onDown shows the pressed image and onUp shows the normal one. The sprite setters place,
 * size, rotate, layer and tint the sprite only. The button's hit area is stored separately in
 * Button and is not changed by them.
 */
package com.GalraLia.Base.Menus.Controls;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Common.Math.Vector3;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLSprite;

public class ImageButton extends Button {
    private final GLSpriteProvider sprite;
    private final String imageName;
    private final String pressedImageName;

    /**
     * The second argument is stored as pressedImageName and shown while the button is down.
     */
    public ImageButton(String imageName, String clickedImageName) {
        this.imageName = imageName;
        this.pressedImageName = clickedImageName;

        sprite = new GLSpriteProvider(imageName);
        sprite.setZIndex(0);

        bind(new GLSprite(ViewDescription.menuRenderType, sprite));

        // Sets only the hit area, to 200 by 100. The sprite is sized separately through
        // setSpriteSize.
        setSize(200, 100);
    }

    public void setSpriteZIndex(float value) {
        sprite.setZIndex(value);
    }

    public void setSpritePosition(float x, float y) {
        sprite.setPosition(x, y);
    }

    public void setSpritePosition(Vector2 position) {
        // Goes through the float overload, so a subclass that moves more with the sprite does.
        setSpritePosition(position.getX(), position.getY());
    }

    /**
     * Sizes only the sprite. Call setSize as well to make the touch area match.
     */
    public void setSpriteSize(float width, float height) {
        sprite.setSize(width, height);
    }

    public void setSpriteAngle(float value) {
        sprite.setAngle(value);
    }

    public void setSpriteColorCoefficient(Vector3 color) {
        sprite.setColorCoefficients(color);
    }

    @Override
    public void onDown(float x, float y) {
        // Button's state is updated first, then the image is swapped.
        super.onDown(x, y);

        sprite.setImage(pressedImageName);
    }

    @Override
    public void onUp(float x, float y) {
        // Same order on release: the state is cleared, then the normal image returns.
        super.onUp(x, y);

        sprite.setImage(imageName);
    }
}
