/*
 * Changes a private setting of DrawerLayout through reflection. When the field can't be found or
 * set, the error is only logged and the layout keeps its old margin.
 */
package com.taltevo.android.utils;

import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;

/**
 * DrawerLayout helpers.
 */
public class DrawerLayoutUtils {

    /**
     * Sets the smallest gap (pixels) the open drawer leaves at the far edge, which DrawerLayout
     * keeps in its private field mMinDrawerMargin (64dp by default); this decides the drawer's
     * largest width.
     */
    public static void setMinDrawerMargin(DrawerLayout drawerLayout, int minDrawerMargin) {
        try {
            Field field = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            field.setAccessible(true);
            field.setInt(drawerLayout, minDrawerMargin);
            // The margin is read while measuring, so the change shows only after a new layout
            // pass.
            drawerLayout.requestLayout();
        } catch (ReflectiveOperationException e) {
            Logger.e("DrawerLayoutUtils", "setMinDrawerMargin failed: " + e);
        }
    }
}
