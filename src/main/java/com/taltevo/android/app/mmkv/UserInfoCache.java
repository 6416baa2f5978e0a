/*
 * Stores the logged-in user's session in the MMKV store "user_info": logon state, app version at
 * login, phone region, account, uid, token, cookies and user info JSON. On first load it imports
 * the same fields from the old "shared_prefs" SharedPreferences, copies the token to the network
 * layer and deletes the old keys. logon writes a session and offLine removes most of it. When keys
 * are absent, the getters fall back to defaults such as state 1, uid 0 and an empty cookie list.
 */
package com.taltevo.android.app.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.rest.user.user.LogonCommandResponse;
import com.taltevo.rest.user.user.LogonCookie;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class UserInfoCache {
    /**
     * {@link com.taltevo.android.app.LogonHelper}
     */
    private static final String KEY_LOGON_STATE = "logon_state";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_PHONE_REGION = "phone_region";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_COOKIES = "cookies";
    /**
     * {@link UserInfo}
     */
    private static final String KEY_USER_INFO = "user_info";

    public static final String KEY_SHAREDPREFERENCES_IMPORTED = "sharedPreferences_imported";

    /**
     * A separate MMKV id from AppMMKV's "app" store, so the shared KEY_SHAREDPREFERENCES_IMPORTED
     * name keeps its own flag per store.
     */
    private static final MMKV mMMKV = MMKV.mmkvWithID("user_info");

    static {
        // 将原来的SharedPreferences数据导入到MMKV
        if (!mMMKV.decodeBool(KEY_SHAREDPREFERENCES_IMPORTED)) {
            // Set before copying, so a failure partway through is not retried on the next launch.
            mMMKV.encode(KEY_SHAREDPREFERENCES_IMPORTED, true);
            SharedPreferences sharedPreferences = TaltevoApp.getContext().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
            if (sharedPreferences.contains("pref_key_logon_state")) {
                int logon_state = sharedPreferences.getInt("pref_key_logon_state", 1);
                mMMKV.encode(KEY_LOGON_STATE, logon_state);
            }
            if (sharedPreferences.contains("pref_key_latest_logon_version")) {
                int app_version = sharedPreferences.getInt("pref_key_latest_logon_version", 0);
                mMMKV.encode(KEY_APP_VERSION, app_version);
            }
            if (sharedPreferences.contains("pref_key_last_logon_account_region")) {
                int phone_region = sharedPreferences.getInt("pref_key_last_logon_account_region", 86);
                mMMKV.encode(KEY_PHONE_REGION, phone_region);
            }
            if (sharedPreferences.contains("pref_key_last_logon_account")) {
                String account = sharedPreferences.getString("pref_key_last_logon_account", "");
                mMMKV.encode(KEY_ACCOUNT, account);
            }
            if (sharedPreferences.contains("pref_key_last_logon_uid")) {
                long uid = sharedPreferences.getLong("pref_key_last_logon_uid", 0);
                mMMKV.encode(KEY_UID, uid);
            }
            if (sharedPreferences.contains("pref_key_token")) {
                String token = sharedPreferences.getString("pref_key_token", "");
                mMMKV.encode(KEY_TOKEN, token);
            }
            if (sharedPreferences.contains("pref_key_logon_cookie")) {
                String cookie = sharedPreferences.getString("pref_key_logon_cookie", "");
                mMMKV.encode(KEY_COOKIES, cookie);
            }
            if (sharedPreferences.contains("pref_userinfo")) {
                String user_info = sharedPreferences.getString("pref_userinfo", "");
                mMMKV.encode(KEY_USER_INFO, user_info);
            }

            // 为了兼容老数据, 需要保存到network-sdk
            NetworkSdkPreferences.saveToken(TaltevoApp.getContext(), mMMKV.decodeString(KEY_TOKEN));

            // 清除原来的SharedPreferences数据
            sharedPreferences.edit()
                    .remove("pref_key_logon_state")
                    .remove("pref_key_latest_logon_version")
                    .remove("pref_key_last_logon_account_region")
                    .remove("pref_key_last_logon_account")
                    .remove("pref_key_last_logon_uid")
                    .remove("pref_key_token")
                    .remove("pref_key_logon_cookie")
                    .remove("pref_userinfo")
                    .apply();
        }
    }

    /**
     * Records the login app version and state 3 even when response is null. uid and token are
     * overwritten only when a response exists. Cookies are overwritten only when the response list
     * is non-empty, so an empty list keeps the earlier cookie JSON.
     */
    public static void logon(String account, int phoneRegion, LogonCommandResponse response) {
        mMMKV.encode(KEY_ACCOUNT, account);
        mMMKV.encode(KEY_PHONE_REGION, phoneRegion);
        mMMKV.encode(KEY_APP_VERSION, StaticUtils.getVersionCode());
        // 3 is the logged-in state
        mMMKV.encode(KEY_LOGON_STATE, 3);

        if (response != null) {
            mMMKV.encode(KEY_UID, response.getUid());
            mMMKV.encode(KEY_TOKEN, response.getLoginToken());
            if (CollectionUtils.isNotEmpty(response.getCookies())) {
                mMMKV.encode(KEY_COOKIES, GsonHelper.toJson(response.getCookies()));
            }
        }
    }

    /**
     * Account and phone region survive this call. Afterwards the state reads as the default 1, so
     * isLoggedIn turns false, and getUid returns 0.
     */
    public static void offLine() {
        mMMKV.remove(KEY_LOGON_STATE)
                .remove(KEY_APP_VERSION)
                .remove(KEY_UID)
                .remove(KEY_TOKEN)
                .remove(KEY_COOKIES)
                .remove(KEY_USER_INFO);
    }

    /**
     * Synchronized so that the read, compare and write of the JSON are not interleaved between
     * threads. The event is posted after the new value is stored, so subscribers calling
     * getUserInfo see it.
     */
    public synchronized static void saveUserInfo(UserInfo userInfo) {
        String localJson = mMMKV.decodeString(KEY_USER_INFO);
        if (localJson == null) {
            localJson = "";
        }
        String remoteJson = GsonHelper.toJson(userInfo);
        // A null JSON is stored and compared as "", the same as a missing stored value. Saving
        // null when nothing was stored therefore posts no event.
        if (remoteJson == null) {
            remoteJson = "";
        }
        mMMKV.encode(KEY_USER_INFO, remoteJson);
        if (userInfo != null) {
            mMMKV.encode(KEY_UID, userInfo.getId().longValue());
        }
        // The check compares whole strings. For example, stored {"id":5} and new {"id":5} match
        // and post nothing, while any differing field posts one UpdateUserCacheEvent.
        if (!localJson.equals(remoteJson)) {
            //notify changed.
            EventBus.getDefault().post(new UpdateUserCacheEvent());
        }
    }

    public static UserInfo getUserInfo() {
        String json = mMMKV.decodeString(KEY_USER_INFO);

        UserInfo userInfo;
        // A parse exception gives a new empty UserInfo instead of propagating. Any other parser
        // result, including the one for a missing key, is returned as it is.
        try {
            userInfo = GsonHelper.fromJson(json, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * Returns 1 when the state was never saved or was removed by offLine.
     */
    public static int getLogonState() {
        return mMMKV.decodeInt(KEY_LOGON_STATE, 1);
    }

    public static void saveLogonState(int state) {
        mMMKV.encode(KEY_LOGON_STATE, state);
    }

    public static int getLogonAppVersion() {
        // Returns 0 when no login has been recorded.
        return mMMKV.decodeInt(KEY_APP_VERSION);
    }

    public static void saveLogonAppVersion(int version) {
        mMMKV.encode(KEY_APP_VERSION, version);
    }

    public static int getPhoneRegion() {
        // When no region was saved, falls back to the region code LoginUtils gives for a null
        // argument.
        return mMMKV.decodeInt(KEY_PHONE_REGION, LoginUtils.getRegionCode(null));
    }

    public static void savePhoneRegion(int phoneRegion) {
        mMMKV.encode(KEY_PHONE_REGION, phoneRegion);
    }

    public static String getAccount() {
        return mMMKV.decodeString(KEY_ACCOUNT);
    }

    public static void saveAccount(String account) {
        mMMKV.encode(KEY_ACCOUNT, account);
    }

    public static long getUid() {
        // Returns 0 when no uid is stored. That 0 then becomes the key suffix in
        // UserSystemInfoMMKV's per-user entries.
        return mMMKV.decodeLong(KEY_UID);
    }

    public static void setToken(String token) {
        mMMKV.encode(KEY_TOKEN, token);
    }

    public static String getToken() {
        return mMMKV.decodeString(KEY_TOKEN);
    }

    public static List<LogonCookie> getCookies() {
        String json = mMMKV.decodeString(KEY_COOKIES);

        List<LogonCookie> list = null;
        try {
            Type listType = new TypeToken<List<LogonCookie>>() {
            }.getType();
            list = GsonHelper.fromJson(json, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never returns null: a parse exception or a missing value gives a new empty list.
        if (list == null) {
            list = new ArrayList<LogonCookie>();
        }
        return list;
    }

}
