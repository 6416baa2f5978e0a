/*
 * BigDecimal.valueOf takes each double's shortest decimal text, so 0.1 + 0.2 gives 0.3 instead of
 * 0.30000000000000004.
 */
package com.taltevo.android.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles (no binary rounding errors in sums of prices).
 */
public class DoubleUtils {

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }
}
