/*
 * Answers screen questions from the default display's real size, which includes the system bars,
 * and from system settings read through the content resolver. Nothing is cached; each call reads
 * the current values.
 */
package com.taltevo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen shape questions and the height an activity's window spans.
 */
public class ScreenUtils {

    /**
     * The height of the activity's whole window (its decor view, status bar included); before the
     * first layout, the real height of the display.
     */
    public static int getFullActivityHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // A height of 0 means the decor view has not been laid out yet, e.g. during onCreate, so
        // the display size is used instead.
        if (decorView.getHeight() > 0) {
            return decorView.getHeight();
        }
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * True for a tall "full screen" display, whose long side is at least 1.97 times the short
     * one.
     */
    public static boolean isAllScreenDevice(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        // Taking min and max makes the result the same in either orientation: 1080x2340 gives 2.17
        // and returns true, 1080x1920 gives 1.78 and returns false.
        float width = Math.min(point.x, point.y);
        float height = Math.max(point.x, point.y);
        // The width > 0 test keeps a zero display size from reaching the division.
        return width > 0 && height / width >= 1.97f;
    }

    /**
     * True while the system navigation bar is shown (gesture navigation turned off).
     */
    public static boolean isOpenNavigationBar(Context context) {
        // Both settings read as 0 when they are absent, so a device that sets neither of them
        // counts as showing the bar.
        return Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0) == 0
                && Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) != 2;
    }
}
