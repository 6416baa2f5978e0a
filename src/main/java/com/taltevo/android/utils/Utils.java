/*
 * Shared helpers for blank checks, cursor closing, URL scheme tests and progress dialog texts;
 * isHttpUrl builds on isNullString, and the dialog texts come from string resources.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.R;

/**
 * Small helpers shared by all parts.
 */
public class Utils {

    /**
     * @return true for null, empty or blank text
     */
    public static boolean isNullString(String str) {
        // trim() removes only characters up to the space, so " \t" is blank but a full-width space
        // is not removed.
        return str == null || str.trim().length() == 0;
    }

    /**
     * As isNullString(String), for the text of a view.
     */
    public static boolean isNullString(CharSequence text) {
        // The text is turned into a String, so the String overload makes the decision.
        return text == null || isNullString(text.toString());
    }

    /**
     * Closes the cursor when there is one and it is still open.
     */
    public static void close(Cursor cursor) {
        // Null and already closed cursors are skipped, so calling this twice is harmless.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * True for an http or https address.
     */
    public static boolean isHttpUrl(String url) {
        if (isNullString(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * The text of a progress dialog by its type: 4 submitting, 9 recognizing (a scanned code),
     * 10 refreshing; any other type, e.g. the default 7, "please wait".
     */
    public static String getProgressDialogMsg(Context context, int type) {
        // Without a context no resource can be read, so null is returned instead of a text.
        if (context == null) {
            return null;
        }
        switch (type) {
            case 4:
                return context.getString(R.string.progress_submitting);
            case 9:
                return context.getString(R.string.progress_recognizing);
            case 10:
                return context.getString(R.string.progress_refreshing);
            default:
                return context.getString(R.string.waiting);
        }
    }
}
