/*
 * Inserts a separator into text by walking a list of group lengths over it from the start.
 */
package com.taltevo.android.utils;

/**
 * String formatting helpers.
 */
public class StringHelper {

    /**
     * Splits text into groups of the given lengths joined by separator, e.g. ("13812345678", "-",
     * {3, 4, 4}) gives "138-1234-5678". Characters past the last group form one more group.
     */
    public static String format(String text, String separator, int[] groups) {
        if (text == null || groups == null) return text;
        StringBuilder sb = new StringBuilder();
        int start = 0;
        for (int length : groups) {
            // Text shorter than the groups stops early: ("138123", "-", {3, 4, 4}) gives
            // "138-123".
            if (start >= text.length()) break;
            int end = Math.min(text.length(), start + length);
            if (sb.length() > 0) sb.append(separator);
            sb.append(text, start, end);
            start = end;
        }
        // The rest past the last group is added whole: ("1234567", " ", {3}) gives "123 4567".
        if (start < text.length()) {
            if (sb.length() > 0) sb.append(separator);
            sb.append(text.substring(start));
        }
        return sb.toString();
    }
}
