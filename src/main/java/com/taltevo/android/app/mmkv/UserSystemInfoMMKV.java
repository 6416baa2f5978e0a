/*
 * Caches the server's system info response as JSON in the MMKV store "user_system_info", and moves
 * the old SharedPreferences entry here on first load. It also stores the service and privacy
 * protocol versions the user has seen, keyed per uid. Saving compares the old and new JSON and
 * posts UserSystemInfoChangedEvent only on a change, then passes the secure pay server to
 * PayCertificate. Readers parse the JSON on every call, and the list and remote-version getters
 * turn missing data into an empty list or 0.
 */
package com.taltevo.android.app.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.pay.PayCertificate;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.SystemInfoResponse;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class UserSystemInfoMMKV {
    public static final String KEY_USER_SYSTEM_INFO = "user_system_info";
    public static final String KEY_SERVICE_PROTOCOL_VERSION = "service_protocol_version";
    public static final String KEY_PRIVACY_PROTOCOL_VERSION = "privacy_protocol_version";

    public static final String KEY_SHAREDPREFERENCES_IMPORTED = "sharedPreferences_imported";

    /**
     * Public, so other code can read and write this store directly.
     */
    public static final MMKV mMMKV = MMKV.mmkvWithID("user_system_info");

    static {
        // 将原来的SharedPreferences数据导入到MMKV
        if (!mMMKV.decodeBool(KEY_SHAREDPREFERENCES_IMPORTED)) {
            mMMKV.encode(KEY_SHAREDPREFERENCES_IMPORTED, true);
            SharedPreferences sharedPreferences = TaltevoApp.getContext().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
            if (sharedPreferences.contains("pref_key_user_system_info")) {
                String user_system_info = sharedPreferences.getString("pref_key_user_system_info", "");
                mMMKV.encode(KEY_USER_SYSTEM_INFO, user_system_info);
            }
            // 清除原来的SharedPreferences数据
            sharedPreferences.edit().remove("pref_key_user_system_info").apply();
        }
    }

    public static void saveUserSystemInfo(Context context, SystemInfoResponse systemInfo) {
        // A missing entry reads as "", and a null from toJson is also compared as "". The event
        // therefore fires only when the stored text actually differs.
        String localJson = mMMKV.decodeString(KEY_USER_SYSTEM_INFO, "");
        String remoteJson = GsonHelper.toJson(systemInfo);
        mMMKV.encode(KEY_USER_SYSTEM_INFO, remoteJson);
        if (!(localJson == null ? "" : localJson).equals(remoteJson == null ? "" : remoteJson)) {
            //notify changed
            EventBus.getDefault().post(new UserSystemInfoChangedEvent());
        }

        // The pay host is saved even when the JSON did not change, so each call with a response
        // refreshes it.
        if (context != null && systemInfo != null) {
            PayCertificate.savePayHost(context, systemInfo.getSecurityPayServer());
        }
    }

    public static SystemInfoResponse getUserSystemInfo() {
        String json = mMMKV.decodeString(KEY_USER_SYSTEM_INFO, "");
        SystemInfoResponse systemInfo;
        try {
            // A parse exception gives an empty SystemInfoResponse rather than an exception.
            systemInfo = GsonHelper.fromJson(json, SystemInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            systemInfo = new SystemInfoResponse();
        }
        return systemInfo;
    }

    @NonNull
    public static List<String> getIgnoreParameters() {
        // Builds a new list from a fresh parse each time, so callers may change it. A missing
        // response, config or parameter list gives an empty list.
        List<String> list = new ArrayList<>();

        SystemInfoResponse systemInfoResponse = getUserSystemInfo();

        if (systemInfoResponse != null) {
            if (systemInfoResponse.getContentCacheConfig() != null) {
                if (CollectionUtils.isNotEmpty(systemInfoResponse.getContentCacheConfig().getIgnoreParameters())) {
                    list.addAll(systemInfoResponse.getContentCacheConfig().getIgnoreParameters());
                }
            }
        }
        return list;
    }

    public static int getRemoteServiceProtocolVersion(SystemInfoResponse systemInfoResponse) {
        // 0 means no version when the response or its field is null, the same value the local
        // getters default to.
        int serviceProtocolVersion = 0;
        if (systemInfoResponse != null && systemInfoResponse.getServiceProtocolVersion() != null) {
            serviceProtocolVersion = systemInfoResponse.getServiceProtocolVersion();
        }
        return serviceProtocolVersion;
    }

    public static int getRemotePrivacyProtocolVersion(SystemInfoResponse systemInfoResponse) {
        int privacyProtocolVersion = 0;
        if (systemInfoResponse != null && systemInfoResponse.getPrivacyProtocolVersion() != null) {
            privacyProtocolVersion = systemInfoResponse.getPrivacyProtocolVersion();
        }
        return privacyProtocolVersion;
    }

    public static void updateLocalServiceProtocolVersion(@Nullable Integer version) {
        version = null == version ? 0: version;
        // The key is the name plus the current uid: uid 1024 gives "service_protocol_version1024",
        // and with no uid stored the suffix is 0. A null version is stored as 0.
        mMMKV.encode(KEY_SERVICE_PROTOCOL_VERSION + UserInfoCache.getUid(), version.intValue());
    }

    public static int getLocalServiceProtocolVersion() {
        return mMMKV.decodeInt(KEY_SERVICE_PROTOCOL_VERSION + UserInfoCache.getUid(), 0);
    }

    public static void updateLocalPrivacyProtocolVersion(@Nullable Integer version) {
        version = null == version ? 0: version;
        mMMKV.encode(KEY_PRIVACY_PROTOCOL_VERSION + UserInfoCache.getUid(), version.intValue());
    }

    public static int getLocalPrivacyProtocolVersion() {
        return mMMKV.decodeInt(KEY_PRIVACY_PROTOCOL_VERSION + UserInfoCache.getUid(), 0);
    }

    public static void removeCurrentUserLocalProtocolVersion() {
        // The uid is read at call time, so this removes the entries for whichever uid
        // UserInfoCache holds at that moment.
        long uid = UserInfoCache.getUid();
        mMMKV.remove(KEY_PRIVACY_PROTOCOL_VERSION + uid);
        mMMKV.remove(KEY_SERVICE_PROTOCOL_VERSION + uid);
    }
}
