/*
 * Stores the developer server address and the KEY_BUGLY_ENABLE flag in the MMKV instance with id
 * "developer", and each getter falls back to its argument when nothing is saved.
 */
package com.taltevo.android.developer;

import com.tencent.mmkv.MMKV;

public class DeveloperCache {

    public static final String KEY_SERVER_BASE = "key_server_base";
    /**
     * Created at class load, so MMKV must be initialized before this class is first used.
     */
    private static MMKV mmkv = MMKV.mmkvWithID("developer");

    public static String getServerBase(String defaultValue) {
        return mmkv.decodeString(KEY_SERVER_BASE, defaultValue);
    }

    public static void saveServerBase(String serverBase) {
        mmkv.encode(KEY_SERVER_BASE, serverBase);
    }

    public static final String KEY_BUGLY_ENABLE = "key_bugly_enable";
    public static boolean isBuglyEnable(boolean defaultValue) {
        return mmkv.decodeBool(KEY_BUGLY_ENABLE, defaultValue);
    }

    public static void setBuglyEnable(boolean enable) {
        mmkv.encode(KEY_BUGLY_ENABLE, enable);
    }

}
