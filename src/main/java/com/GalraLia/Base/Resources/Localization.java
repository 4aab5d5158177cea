package com.GalraLia.Base.Resources;

import android.content.Context;

/**
 * Localized strings from the program's string resources.
 */
public class Localization {

    private final Context context;

    public Localization(Context context) {
        this.context = context;
    }

    public String get(int resId) {
        return context.getString(resId);
    }

    /**
     * The string formatted with the arguments, as String.format.
     */
    public String get(int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * The string named key (e.g. a description key in data), formatted with the arguments.
     */
    public String get(String key, Object... args) {
        int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (resId == 0) {
            throw new IllegalArgumentException("No string resource " + key);
        }
        return get(resId, args);
    }
}
