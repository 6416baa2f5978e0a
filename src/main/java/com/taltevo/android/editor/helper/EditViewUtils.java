/*
 * Computes the width of one image in a row that spans the screen, leaving the large spacing at
 * both edges and the small spacing between images.
 */
package com.taltevo.android.editor.helper;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.taltevo.android.R;

/**
 * Sizes shared by the editor views.
 */
public class EditViewUtils {

    /** Width of one image when count images share a row of the screen. */
    public static int getImageViewWidth(Activity activity, int count) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_large);
        int spacing = activity.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_small);
        int n = Math.max(count, 1);
        // Width 1080, margin 32, spacing 16 and count 3 give (1080 - 64 - 32) / 3 = 328. A count
        // of 0 or less is treated as 1.
        return (metrics.widthPixels - 2 * margin - (n - 1) * spacing) / n;
    }
}
