/*
 * Both overloads get the vibrator through one shared lookup. It returns null for a null context, a
 * missing service or hardware without a vibrator, so callers need no checks of their own.
 */
package com.taltevo.android.oa.base.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Short vibrations for punch feedback; devices without a vibrator are left alone.
 */
public class OAVibratorUtils {

    public static void vibrator(Context context, long milliseconds) {
        Vibrator vibrator = getVibrator(context);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * Plays the pattern once: off and on durations in ms, starting with an off one.
     */
    public static void vibrator(Context context, long[] pattern) {
        Vibrator vibrator = getVibrator(context);
        if (vibrator != null) {
            // A repeat index of -1 plays the pattern once instead of looping back to an index.
            vibrator.vibrate(pattern, -1);
        }
    }

    private static Vibrator getVibrator(Context context) {
        if (context == null) {
            return null;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.hasVibrator() ? vibrator : null;
    }
}
