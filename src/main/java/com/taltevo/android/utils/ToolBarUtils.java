/*
 * Builds a tinted back icon from resources by handing the drawable and the resolved colour to
 * TintUtils.tintDrawable.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Toolbar helpers.
 */
public class ToolBarUtils {

    /**
     * The back (navigation) icon drawableRes tinted with the colour resource colorRes.
     */
    public static Drawable getNavigationBackDrawable(Context context, int colorRes, int drawableRes) {
        // getColor resolves a single colour, so a state-list colorRes gives only its default
        // colour here.
        return TintUtils.tintDrawable(ContextCompat.getDrawable(context, drawableRes),
                ContextCompat.getColor(context, colorRes));
    }
}
