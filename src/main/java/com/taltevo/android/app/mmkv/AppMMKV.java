/*
 * Holds app-wide settings (content server, initial-failed flag and device id) in the MMKV store
 * "app". The first time the class loads, it moves those three values out of the old "shared_prefs"
 * SharedPreferences and deletes the old keys. getDeviceID returns the stored id, or computes one
 * and persists it only when an IMEI is available.
 */
package com.taltevo.android.app.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.tencent.mmkv.MMKV;

public class AppMMKV {
    public static final String KEY_CONTENT_SERVER = "content_server";
    public static final String KEY_INITIAL_FAILED = "initial_failed";
    public static final String KEY_DEVICE_ID = "device_id";//当前应用与设备的唯一id, 不是EQID

    public static final String KEY_SHAREDPREFERENCES_IMPORTED = "sharedPreferences_imported";

    /**
     * Opened when the class loads, so MMKV must already be initialized by then. The field is
     * public and is written directly by LogonHelper.
     */
    public static MMKV mMMKV = MMKV.mmkvWithID("app");

    static {
        // 将原来的SharedPreferences数据导入到MMKV
        if (!mMMKV.decodeBool(KEY_SHAREDPREFERENCES_IMPORTED)) {
            // The flag is written before anything is copied, so the import runs at most once for
            // this store even if a later step throws.
            mMMKV.encode(KEY_SHAREDPREFERENCES_IMPORTED, true);
            SharedPreferences sharedPreferences = TaltevoApp.getContext().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
            if (sharedPreferences.contains("pref_key_content_server")) {
                // The copied server is also pushed to the network layer, so both places agree from
                // the first launch after the import.
                String content_server = sharedPreferences.getString("pref_key_content_server", "");
                mMMKV.encode(KEY_CONTENT_SERVER, content_server);
                // 为了兼容老数据, 需要保存到network-sdk
                NetworkSdkPreferences.saveContentServer(TaltevoApp.getContext(), mMMKV.decodeString(AppMMKV.KEY_CONTENT_SERVER));
            }
            if (sharedPreferences.contains("pref_key_initial_sync_failed")) {
                boolean initial_failed = sharedPreferences.getBoolean("pref_key_initial_sync_failed", false);
                mMMKV.encode(KEY_INITIAL_FAILED, initial_failed);
            }
            if (sharedPreferences.contains("pref_key_device_id")) {
                String device_id = sharedPreferences.getString("pref_key_device_id", "");
                mMMKV.encode(KEY_DEVICE_ID, device_id);
            }
            // 清除原来的SharedPreferences数据
            sharedPreferences.edit()
                    .remove("pref_key_content_server")
                    .remove("pref_key_initial_sync_failed")
                    .remove("pref_key_device_id")
                    .apply();
        }
    }

    public static String getDeviceID(Context context) {
        // A null context gives an empty id. While no id is stored, a new one is computed on each
        // call until an IMEI is present and the result gets saved.
        if (context == null) {
            return "";
        }
        String deviceID = mMMKV.decodeString(KEY_DEVICE_ID);
        if (deviceID == null) {
            deviceID = StaticUtils.getDeviceID(context);
            if (!TextUtils.isEmpty(StaticUtils.getIMEI())) {
                //只有在之前从未获取成功的情况下才保存, 避免这种情况: 某次获取失败, deviceID返回一个默认的值并保存, 等再次获取就返回存在的默认值, 但是应该返回一个新的UUID
                mMMKV.encode(KEY_DEVICE_ID, deviceID);
            }
        }
        return deviceID;
    }
}
