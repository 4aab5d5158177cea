package com.GalraLia.Base;

import android.util.Log;

/**
 * Receives the exceptions the engine catches and writes them to the log.
 */
public class Errors {
    private static final String tag = "GalraLia";

    public void error(Exception e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
