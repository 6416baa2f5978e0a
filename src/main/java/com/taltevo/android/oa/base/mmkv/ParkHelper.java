/*
 * Static string and long accessors over the MMKV store with the ID "park", fetched anew on each
 * call. Keys are shared with any other code that opens that ID.
 */
package com.taltevo.android.oa.base.mmkv;

import com.tencent.mmkv.MMKV;

/**
 * Values the park screens keep between visits, in the MMKV instance "park".
 */
public class ParkHelper {

    private static MMKV mmkv() {
        // Fetched on every call rather than kept in a field; MMKV must already be initialised.
        return MMKV.mmkvWithID("park");
    }

    public static void saveString(String key, String value) {
        mmkv().encode(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return mmkv().decodeString(key, defaultValue);
    }

    public static void saveLong(String key, long value) {
        mmkv().encode(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return mmkv().decodeLong(key, defaultValue);
    }
}
