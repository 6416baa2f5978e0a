/*
 * Reads the push identifier from the MMKV store with id "push", returning an empty string when
 * nothing is stored under the key.
 */
package com.taltevo.android.push;

import com.tencent.mmkv.MMKV;

/**
 * The identifier this device is known by to the push channel, sent with the start-up and logon
 * commands; empty while the device has none.
 */
public class PushPreferences {

    private static final String KEY_PUSH_IDENTIFY = "key_push_identify";

    private static MMKV mmkv() {
        return MMKV.mmkvWithID("push");
    }

    public static String getPushIdentify() {
        return mmkv().decodeString(KEY_PUSH_IDENTIFY, "");
    }
}
