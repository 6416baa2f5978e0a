/*
 * Thin wrappers over android.util.Log; the one-argument methods use the fixed TAG.
 */
package com.dalrevia.jiarbleaar.util;

import android.util.Log;

/**
 * The SDK's log lines, under one tag unless a tag is given.
 */
public class LogUtils {
    private static final String TAG = "jiarbleaar";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text null, so Log never receives null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
