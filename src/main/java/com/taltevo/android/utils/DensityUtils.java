/*
 * Each conversion multiplies or divides by a DisplayMetrics factor and rounds to the nearest
 * pixel; the bar heights are looked up by name as framework dimension resources.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversion (dp, sp, px) and the sizes of the screen and the system bars, in pixels.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // E.g. density 2.75 and 16 dp give round(44.0) = 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * As dp2px, with the system's display density, for code without a context.
     */
    public static int dpToPx(int dp) {
        // Resources.getSystem reflects the system configuration, not any override in the app's own
        // resources.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font size setting, so the result follows it.
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int displayWidth(Context context) {
        // Read from the context's current display metrics, so the width follows the current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int displayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    /**
     * The theme's action bar height (attribute actionBarSize), or 0 when the theme has none.
     */
    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        // The third argument resolves references, so a theme that points actionBarSize at another
        // resource still yields a dimension.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    private static int systemDimension(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no such dimension, and the height is then
        // 0.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
