package com.taltevo.android.utils;

/**
 * Small helpers shared by all parts.
 */
public class Utils {

    /**
     * @return true for null, empty or blank text
     */
    public static boolean isNullString(String str) {
        return str == null || str.trim().length() == 0;
    }
}
