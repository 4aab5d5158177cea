package com.GalraLia.Base.Renderable;

import com.GalraLia.Base.Common.Math.Vector2;

/**
 * Surface size in pixels and the "etalon" menu space: 1920 units high, as wide as the aspect
 * gives, centred on zero, with the same scale on both axes.
 */
public class Screen {
    private static final float etalonHeight = 1920f;

    private volatile int width;
    private volatile int height;

    public Screen(int width, int height) {
        set(width, height);
    }

    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * For example 1080 on a 1080x1920 or 540x960 screen.
     */
    public float getEtalonWidth() {
        return etalonHeight * width / height;
    }

    public float getEtalonAspect() {
        return (float) width / height;
    }

    /**
     * Etalon units to pixels, e.g. for point sizes: 20 gives 10 on a 960 pixel high screen.
     */
    public float correct(float value) {
        return value * height / etalonHeight;
    }

    /**
     * Menu position of a point given by its distances inwards from the aligned edges; y is from
     * the centre for centerLeft/centerRight. For example (100, 50, topLeft) on a 1080 wide menu
     * gives (-440, 910).
     */
    public Vector2 convert(float x, float y, ScreenAlign align) {
        final float halfWidth = getEtalonWidth() / 2f;
        final float halfHeight = etalonHeight / 2f;
        switch (align) {
            case centerLeft:
                return new Vector2(x - halfWidth, y);
            case centerRight:
                return new Vector2(halfWidth - x, y);
            case topLeft:
                return new Vector2(x - halfWidth, halfHeight - y);
            case topRight:
                return new Vector2(halfWidth - x, halfHeight - y);
            case bottomLeft:
                return new Vector2(x - halfWidth, y - halfHeight);
            default:
                return new Vector2(halfWidth - x, y - halfHeight);
        }
    }
}
