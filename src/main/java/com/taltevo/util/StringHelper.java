/*
 * Wraps one shared Gson for converting objects to JSON and back, and formats text into separated
 * groups. fromJsonString returns Object, so callers cast the result to the class they passed in.
 */
package com.taltevo.util;

import com.google.gson.Gson;

public class StringHelper {
    private static final Gson gson = new Gson();

    public static String toJsonString(Object obj) {
        return gson.toJson(obj);
    }

    public static Object fromJsonString(String json, Class<?> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Splits text into groups of the given lengths joined by separator, e.g. ("13812345678", "-",
     * {3, 4, 4}) gives "138-1234-5678". Characters past the last group are appended to it.
     */
    public static String format(String text, String separator, int[] groups) {
        // If either argument is null, text is returned unchanged. An empty groups array returns an
        // empty string, because the loop never runs.
        if (text == null || groups == null) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        // The loop stops early when the text is short: "1381" with {3, 4, 4} gives "138-1".
        for (int i = 0; i < groups.length && pos < text.length(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // Groups before the last must not be negative. A negative one makes end fall before
            // pos, and append throws.
            int end = i == groups.length - 1 ? text.length() : Math.min(text.length(), pos + groups[i]);
            sb.append(text, pos, end);
            pos = end;
        }
        return sb.toString();
    }
}
