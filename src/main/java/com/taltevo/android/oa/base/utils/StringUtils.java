/*
 * Trims trailing whitespace by walking an end index back from the string's length.
 */
package com.taltevo.android.oa.base.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * Removes whitespace (spaces, tabs, line breaks) from the end only; null stays null.
     */
    public static String endTrim(String text) {
        if (text == null) {
            return null;
        }
        int end = text.length();
        // An empty or all-whitespace string ends at 0 and returns empty. "ab" followed by a space
        // and a newline ends at 2 and gives "ab".
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }
}
