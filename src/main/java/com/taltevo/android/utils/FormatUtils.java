/*
 * Builds a fresh DecimalFormat on every call with US symbols, so the decimal point is always '.'
 * whatever the device locale.
 */
package com.taltevo.android.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formats for display.
 */
public class FormatUtils {

    /**
     * A new object per call also means no DecimalFormat, which is not thread-safe, is shared
     * between threads.
     */
    private static DecimalFormat format(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }

    /** A coordinate with up to 6 decimals, e.g. 31.2304161 gives "31.230416". */
    public static String getFormatNum1(double value) {
        return format("0.######").format(value);
    }

    /** Two digits, e.g. 7 gives "07" (for hours and minutes). */
    public static String getFormatNum2(int value) {
        return format("00").format(value);
    }

    /** Up to 2 decimals, e.g. 1.5 gives "1.5" and 1.234 gives "1.23" (for sizes). */
    public static String getFormatNum4(double value) {
        // '#' digits print only when needed, so 2.0 gives "2".
        return format("0.##").format(value);
    }
}
