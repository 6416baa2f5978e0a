/*
 * Tints through DrawableCompat and returns the wrapped drawable, which callers must use in place
 * of the one they passed in. tintDrawableRes and tintViewBackground only fetch the drawable and
 * hand it to one of the two tint methods.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints drawables and view backgrounds. The drawable is mutated first, so other users of the
 * same resource keep their colour.
 */
public class TintUtils {

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // The tint is set on the returned wrapper, so callers must keep the return value, not the
        // argument.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable tintDrawableStateList(Drawable drawable, ColorStateList colors) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        // A state list lets the tint follow the view's state, e.g. a different colour when pressed
        // or disabled.
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    /**
     * The drawable resource tinted with the colour resource, which may be a colour state list.
     */
    public static Drawable tintDrawableRes(Context context, int drawableRes, int colorRes) {
        // getColorStateList also accepts a plain colour resource, which gives a list holding one
        // colour.
        return tintDrawableStateList(ContextCompat.getDrawable(context, drawableRes),
                ContextCompat.getColorStateList(context, colorRes));
    }

    public static void tintViewBackground(View view, int color) {
        if (view == null || view.getBackground() == null) {
            return;
        }
        // The background is replaced by the tinted wrapper so that the view draws the tinted
        // drawable.
        view.setBackground(tintDrawable(view.getBackground(), color));
    }
}
