/*
 * Static helpers that read and write typed values in one app-private SharedPreferences file named
 * by SANDBOX. getPref opens that file once through the application context and caches it, and
 * every getter and saver goes through it. Each method returns a fixed fallback or does nothing
 * when the context is null. Savers use apply, so the in-memory value changes at once and the disk
 * write happens in the background.
 */
package com.taltevo.android.core.data;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreferences {

    /**
     * Subclasses may change the file name, but only before the first getPref call, because after
     * that the cached instance keeps the old name.
     */
    protected static String SANDBOX = "shared_prefs";
    private static SharedPreferences mSharedPreferences;

    public static SharedPreferences getPref(Context context) {
        if (mSharedPreferences == null && context != null) {
            // Using the application context keeps the cached instance from holding whichever
            // activity made the first call. With a null context and nothing cached yet, null is
            // returned.
            mSharedPreferences = context.getApplicationContext().getSharedPreferences(SANDBOX,
                    Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static int getInt(Context context, String key, int devValue) {
        // A null context returns 0 rather than devValue, and the other getters likewise return 0,
        // 0.0f, "" or false.
        if (context == null) {
            return 0;
        }
        return getPref(context).getInt(key, devValue);
    }

    public static void saveInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        getPref(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long devValue) {
        if (context == null) {
            return 0;
        }
        return getPref(context).getLong(key, devValue);
    }

    public static void saveLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        getPref(context).edit().putLong(key, value).apply();
    }

    public static float getFloat(Context context, String key, float devValue) {
        if (context == null) {
            return 0.0f;
        }
        return getPref(context).getFloat(key, devValue);
    }

    public static void saveFloat(Context context, String key, float value) {
        if (context == null) {
            return;
        }
        getPref(context).edit().putFloat(key, value).apply();
    }

    public static String getString(Context context, String key, String devValue) {
        if (context == null) {
            return "";
        }
        return getPref(context).getString(key, devValue);
    }

    public static void saveString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getPref(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean devValue) {
        if (context == null) {
            return false;
        }
        return getPref(context).getBoolean(key, devValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getPref(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        // Null, empty and whitespace-only keys are ignored, so "  " trims to length 0 and returns
        // without an edit.
        if (context == null || key == null || key.trim().length() == 0) {
            return;
        }
        getPref(context).edit().remove(key).apply();
    }

}
