/*
 * Sets camera bounds with a fixed vertical span of verticalSize centred on a movable Y position.
 * The width is the etalon aspect times that span, centred on X = 0. getMinY and getMaxY return the
 * same bottom and top that set writes.
 */
package com.GalraLia.Game.Renderable;

import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Renderable.Common.Camera;
import com.GalraLia.Base.Renderable.Screen;

/** Настройки камеры */
public class GameCamera extends Camera
{
    /** Вертикальный размер камеры */
    public static final float verticalSize = 20.0f;

    /** Позиция */
    private float position;

    /** @return Минимальный Y */
    public float getMinY()
    {
        return position - verticalSize / 2.0f;
    }
    /** @return Максимальный Y */
    public float getMaxY()
    {
        return position + verticalSize / 2.0f;
    }

    /** @return Позиция */
    public float getPosition()
    {
        return position;
    }
    /** @param value Позиция */
    public void setPosition(float value)
    {
        position = value;
    }
    /** @param value Позиция */
    public void addPosition(float value)
    {
        position += value;
    }

    @Override
    protected void set(Data data)
    {
        super.set(data);

        Screen screen = GameContext.renderer.getScreen();

        // For example, position 5 with etalon aspect 0.5 gives bottom -5, top 15, left -5 and
        // right 5; moving the position never shifts left or right.
        data.top = position + verticalSize / 2.0f;
        data.bottom = position - verticalSize / 2.0f;
        data.left = screen.getEtalonAspect() * -verticalSize / 2.0f;
        data.right = screen.getEtalonAspect() * verticalSize / 2.0f;
    }
}
