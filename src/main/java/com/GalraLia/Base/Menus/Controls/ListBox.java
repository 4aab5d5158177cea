/*
 * Control that tracks one vertical drag. Each move becomes a vertical delta passed to onScroll,
 * and a release close to the press height counts as a tap passed to onClick. The hit area is a box
 * centred on position with the given size, with the edges excluded. Item pairs a sprite provider
 * with a menu GLSprite bound to the list.
 */
package com.GalraLia.Base.Menus.Controls;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Providers.GLSpriteProvider;
import com.GalraLia.Base.Renderable.GL.GLSprite;

import java.util.ArrayList;

public class ListBox extends Control {
    private final static float yItemSize = 100f;
    /**
     * Largest vertical distance, in centred menu units, that still counts a release as a tap.
     */
    private final static float minDelta = 1f;

    private float yStart;
    private float yLast;
    private Vector2 position = new Vector2();
    private Vector2 size = new Vector2();

    private ArrayList<Item> items = new ArrayList<>();

    public void setPosition(float x, float y) {
        position.setFrom(x, y);
    }

    public void setSize(float width, float height) {
        size.setFrom(width, height);
    }

    @Override
    protected void onDown(float x, float y) {
        // yStart anchors the tap test and yLast anchors the next move delta.
        yStart = y;
        yLast = y;
    }

    @Override
    protected void onMove(float x, float y) {
        // The delta is measured from the previous move position, or from the press.
        final float yDelta = y - yLast;
        yLast = y;

        // Example: after a press at 0, moves to y 10 and then 25 give deltas of 10 and then 15.
        onScroll(yDelta);
    }

    /**
     * Example: a press at 200 and a release at 200.8 make a tap. A release at 230 only scrolls.
     */
    @Override
    protected void onUp(float x, float y) {
        // A release within minDelta of the press is a tap; a longer drag only scrolls.
        if (Math.abs(yStart - y) <= minDelta)
            onClick(x, y);
    }

    private void onClick(float x, float y) {

    }

    private void onScroll(float yDelta) {

    }

    @Override
    protected boolean canProcess(float x, float y) {
        float left = position.getX() - size.getX() / 2f;
        float right = position.getX() + size.getX() / 2f;
        float bottom = position.getY() - size.getY() / 2f;
        float top = position.getY() + size.getY() / 2f;

        return isBetween(x, left, right) && isBetween(y, bottom, top);
    }

    private static boolean isBetween(float value, float min, float max) {
        return value > min && value < max;
    }

    // Nested

    private static class Item {
        public GLSpriteProvider provider;
        public GLSprite view;

        /**
         * Creating an Item binds its view to the owning ListBox straight away.
         */
        public Item(ListBox owner, String imageName) {
            provider = new GLSpriteProvider(imageName);
            view = new GLSprite(ViewDescription.menuRenderType, provider);

            owner.bind(view);
        }
    }
}
