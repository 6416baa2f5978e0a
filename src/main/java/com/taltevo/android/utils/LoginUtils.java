/*
 * The pure helpers parse and display the region code, one helper sets the visibility of the region
 * picker, and the two check methods read an EditText. On the first rule that fails, a check shows
 * a toast from string resources through ToastManager and moves focus to the field. A missing or
 * unparsable region always falls back to 86.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Phone region codes and the checks of the phone and password fields on the logon and sign-up
 * screens. The default region is mainland China (86).
 */
public class LoginUtils {

    public static final int REGION_CODE_CHINA = 86;

    /**
     * The numeric region code of a region's code text ("86"); 86 when none is chosen or the text is
     * not a number.
     */
    public static int getRegionCode(String code) {
        if (code != null) {
            try {
                // Removes every '+' and the surrounding spaces: "+852" gives 852 and " 86 " gives
                // 86, while "abc" or "" throws and ends at the default.
                return Integer.parseInt(code.replace("+", "").trim());
            } catch (NumberFormatException e) {
                // falls back to the default region
            }
        }
        return REGION_CODE_CHINA;
    }

    /**
     * True for the mainland China region text shown beside the phone field ("+86" or "86"); phone
     * numbers are checked for their format only there.
     */
    public static boolean isChinaRegion(String regionText) {
        return getRegionCode(regionText) == REGION_CODE_CHINA;
    }

    /**
     * The region as shown to the user: the display text when there is one, otherwise "+" and the
     * code ("+86" by default).
     */
    public static String getRegionCodeDisplay(String regionCode, String code) {
        // A non-empty display text wins even when code names another region; the code is formatted
        // only when there is no display text.
        if (!Utils.isNullString(regionCode)) {
            return regionCode;
        }
        return "+" + getRegionCode(code);
    }

    /**
     * The phone number with its region before it ("+86 13800000000") when foreign phones are
     * supported, otherwise the number alone.
     */
    public static String getPhoneWithRegionCode(String regionCode, String code, String phone, boolean supportForeignPhone) {
        if (!supportForeignPhone) {
            return phone;
        }
        return getRegionCodeDisplay(regionCode, code) + " " + phone;
    }

    /**
     * Shows the region picker when foreign phones are supported, otherwise the plain phone icon.
     */
    public static void configRegionPickerVisible(View regionCodeLayout, View phoneIcon, boolean supportForeignPhone) {
        if (regionCodeLayout != null) {
            regionCodeLayout.setVisibility(supportForeignPhone ? View.VISIBLE : View.GONE);
        }
        if (phoneIcon != null) {
            phoneIcon.setVisibility(supportForeignPhone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A mainland mobile number: 11 digits starting with 1. Shows a toast and focuses the field when
     * it is empty or wrong.
     */
    public static boolean checkPhone(EditText editText, Context context) {
        // The input is trimmed, so spaces around the number are ignored: "13800000000" passes,
        // while "23800000000" or a 12-digit number fails.
        String phone = editText.getText().toString().trim();
        if (Utils.isNullString(phone)) {
            ToastManager.showToastShort(context, R.string.login_phone_empty);
            editText.requestFocus();
            return false;
        }
        // String.matches tests the whole string, so the number must be exactly 1 followed by ten
        // digits, with nothing after.
        if (!phone.matches("1\\d{10}")) {
            ToastManager.showToastShort(context, R.string.login_phone_invalid);
            editText.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * A password of minLength to maxLength characters. Shows a toast and focuses the field when it
     * is empty or of the wrong length.
     */
    public static boolean checkPassword(EditText editText, Context context, int minLength, int maxLength) {
        // Unlike the phone, the password is not trimmed, so spaces count toward its length.
        String password = editText.getText().toString();
        if (Utils.isNullString(password)) {
            ToastManager.showToastShort(context, R.string.login_password_empty);
            editText.requestFocus();
            return false;
        }
        // Both bounds are inclusive: with 6 and 16, a password of 6 or 16 characters passes and
        // one of 5 or 17 fails.
        if (password.length() < minLength || password.length() > maxLength) {
            // The message resource takes the two bounds as format arguments, so it shows the
            // actual limits.
            ToastManager.showToastShort(context, context.getString(R.string.login_password_length, minLength, maxLength));
            editText.requestFocus();
            return false;
        }
        return true;
    }
}
