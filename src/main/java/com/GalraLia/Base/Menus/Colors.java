/*
 * Shared color constants for menus, stored as four-value Vector3 objects. Pairs such as blue and
 * lightBlue share their first three values and differ only in the fourth. The figure buttons build
 * new Vector3 objects from these constants rather than changing them.
 */
package com.GalraLia.Base.Menus;

import com.GalraLia.Base.Common.Math.Vector3;

public class Colors {
    public static final Vector3 white = new Vector3(1, 1, 1, 1);

    public static final Vector3 gray = new Vector3(1, 1, 1, 0.66f);
    public static final Vector3 lightGray = new Vector3(1, 1, 1, 0.22f);

    /**
     * transparent is white with a fourth value of 0.
     */
    public static final Vector3 transparent = new Vector3(1, 1, 1, 0f);

    public static final Vector3 blue = new Vector3(0.3f, 0.62f, 1f, 1);
    public static final Vector3 lightBlue = new Vector3(0.3f, 0.62f, 1f, 0.22f);

    public static final Vector3 particlesBlue1 = new Vector3(0f, 0.6f, 1f, 0.5f);
    /**
     * particlesBlue2 matches particlesBlue1 except that its fourth value is 0.
     */
    public static final Vector3 particlesBlue2 = new Vector3(0f, 0.6f, 1f, 0f);

    /**
     * fullBlack has 1 where black has 0.44. lightBlack uses 0.22, the same fourth value as the
     * other light variants.
     */
    public static final Vector3 fullBlack = new Vector3(0, 0, 0, 1);
    public static final Vector3 black = new Vector3(0, 0, 0, 0.44f);
    public static final Vector3 lightBlack = new Vector3(0, 0, 0, 0.22f);

    public static final Vector3 yellow = new Vector3(1, 1, 0.13f, 1);
    public static final Vector3 lightYellow = new Vector3(1, 1, 0.13f, 0.22f);

    public static final Vector3 purple = new Vector3(0.35f, 0.26f, 0.7f, 1);

    public static final Vector3 red = new Vector3(1, 0, 0, 1);
}
