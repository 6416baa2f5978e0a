package com.taltevo.android.browser;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * What the web container keeps between runs, e.g. the pages whose disclaimer the user accepted.
 */
public class BrowserPerferences {

    public static final String KEY_DISCLAIMER_ACCEPTED = "key_disclaimer_accepted";

    private static MMKV mmkv() {
        return MMKV.mmkvWithID("browser");
    }

    public static void saveString(Context context, String key, String value) {
        mmkv().encode(key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return mmkv().decodeString(key, defaultValue);
    }
}
