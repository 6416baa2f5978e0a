/*
 * Stores and reads small integer values for the notice lists in the app's private "notice_message"
 * preferences.
 */
package com.taltevo.android.message.notice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values of the notice lists kept on the device (e.g. the last notice seen of a session).
 */
public class NoticeMessagePerferences {
    private static final String NAME = "notice_message";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveInt(Context context, String key, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so an
        // immediate getInt already sees the value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // Returns the given default when the key was never saved.
        return prefs(context).getInt(key, defaultValue);
    }
}
