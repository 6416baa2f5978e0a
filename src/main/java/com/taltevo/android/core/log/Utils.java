/*
 * Static null-or-blank checks with no state.
 */
package com.taltevo.android.core.log;

/**
 * Text checks for the logging code and its users.
 */
public class Utils {

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null, "" or text of blanks only. */
    public static boolean isNullString(String text) {
        // trim() strips every char up to U+0020, so "\t\n" counts as blank.
        return text == null || text.trim().length() == 0;
    }
}
