/*
 * Two helpers that accept null: one measures text width with a paint, one updates margins on views
 * whose layout params are margin params.
 */
package com.taltevo.android.oa.base.utils;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * View measuring and layout helpers.
 */
public class OAViewUtils {

    /**
     * The width in pixels the text takes when drawn with the paint, rounded up.
     */
    public static int measureTextWidth(Paint paint, String text) {
        if (paint == null || text == null) {
            return 0;
        }
        // measureText returns a float; rounding up turns 10.2 px into 11 rather than 10.
        return (int) Math.ceil(paint.measureText(text));
    }

    /**
     * Sets the margins in pixels when the view's layout params carry margins.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            // Changing the params object in place does not lay the view out again; requestLayout
            // applies the new margins.
            view.requestLayout();
        }
    }
}
