/*
 * Checks identity card numbers by format alone for the 15-digit form, and by a weighted check
 * character for the 18-character form.
 */
package com.taltevo.android.utils;

/**
 * Checks of user input against fixed formats.
 */
public class RegexMatchUtils {
    /**
     * Weight i multiplies digit i; the sum of the products modulo 11 indexes ID_CHECK to give the
     * expected last character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** A resident identity card number: 15 digits, or 17 digits and a matching check character. */
    public static boolean isIdentityCard(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The last character is upper-cased first, so a lower-case 'x' passes as well.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
    }
}
