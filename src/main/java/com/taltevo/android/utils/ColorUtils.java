/*
 * Rebuilds a colour from its red, green and blue with a new alpha, dropping the alpha it had.
 */
package com.taltevo.android.utils;

import android.graphics.Color;

/**
 * Colour helpers.
 */
public class ColorUtils {

    /**
     * The colour with its alpha set to the fraction (0 transparent, 1 opaque; clamped).
     */
    public static int getColorWithAlpha(int color, float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        // E.g. alpha 0.5 gives round(127.5) = 128, and 2 is clamped to 1 and gives 255.
        return Color.argb(Math.round(a * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
