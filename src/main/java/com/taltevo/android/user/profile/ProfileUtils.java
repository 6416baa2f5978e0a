/*
 * Masks a phone number for display by replacing the four characters before its last four with
 * asterisks, and returns text it cannot mask unchanged.
 */
package com.taltevo.android.user.profile;

/**
 * Helpers for showing profile data.
 */
public class ProfileUtils {

    /**
     * A phone number with its middle hidden: the last four digits stay and the three before the
     * hidden part ("+86 138****1234", "138****1234"); numbers shorter than eleven characters are shown as
     * they are. Null gives "".
     */
    public static String hidePhone(String phone) {
        if (phone == null) {
            return "";
        }
        // For "13812341234" (11 chars) end is 7 and start 3, giving "138****1234"; with 10 chars
        // start is 2, so the number comes back as it is, and so it does when any of the four
        // masked characters is not a digit.
        int end = phone.length() - 4;
        int start = end - 4;
        if (start < 3 || !isDigits(phone, start, end)) {
            return phone;
        }
        return phone.substring(0, start) + "****" + phone.substring(end);
    }

    private static boolean isDigits(String s, int start, int end) {
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
