package com.GalraLia.Base.Vibration;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

/**
 * The device vibrator behind the vibration setting. Starts enabled; while disabled, vibrate does
 * nothing.
 */
public class VibrationManager {
    private final Vibrator vibrator;
    private volatile boolean enabled;

    public VibrationManager(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        enabled = true;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * A duration of 0 or less does nothing; the one-shot effect of API 26+ rejects it.
     */
    @SuppressWarnings("deprecation")
    public void vibrate(long ms) {
        if (!enabled || ms <= 0) {
            return;
        }
        // android.os.VibrationEffect shares its simple name with this package's VibrationEffect,
        // so it is written out in full.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(android.os.VibrationEffect.createOneShot(ms,
                    android.os.VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }
}
