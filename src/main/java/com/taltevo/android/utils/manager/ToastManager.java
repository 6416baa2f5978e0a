/*
 * Routes every public overload into the private show(context, text, duration), which skips a null
 * context or empty text, cancels the toast kept in sToast and shows a new one. The resource-id
 * overloads resolve the string first, so an empty resource string also shows nothing.
 */
package com.taltevo.android.utils.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows toasts; a new toast replaces the one still showing.
 */
public class ToastManager {

    /**
     * The last toast shown, kept only so that the next call can cancel it.
     */
    private static Toast sToast;

    /**
     * The null check must come before getString, which needs a context.
     */
    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId));
    }

    /**
     * Empty text shows nothing.
     */
    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showToastLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void toast(Context context, int resId) {
        show(context, resId);
    }

    public static void toast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context keeps the static toast from holding on to an activity.
        sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        sToast.show();
    }
}
