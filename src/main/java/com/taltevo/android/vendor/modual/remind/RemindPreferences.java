/*
 * Stores one int, the chosen remind list style, in the MMKV instance with ID "remind". Each call
 * opens that instance by its ID. getRemindStyle returns the caller's default until saveRemindStyle
 * has stored a value.
 */
package com.taltevo.android.vendor.modual.remind;

import com.tencent.mmkv.MMKV;

/**
 * Remind settings kept on the device: the list style the user chose.
 */
public class RemindPreferences {

    private static final String KEY_REMIND_STYLE = "remind_style";

    private static MMKV mmkv() {
        return MMKV.mmkvWithID("remind");
    }

    public static int getRemindStyle(int defaultStyle) {
        return mmkv().decodeInt(KEY_REMIND_STYLE, defaultStyle);
    }

    public static void saveRemindStyle(int style) {
        mmkv().encode(KEY_REMIND_STYLE, style);
    }
}
