/*
 * Keeps smart-card settings in an MMKV store, and a static initializer first copies any values
 * from the old SharedPreferences file into it and then clears that file. saveUserConfig reads the
 * server's display configs into static display and default-checked flags. It turns off the
 * per-user pay or access switch for any type that is not displayed, stores the whole response as
 * JSON and posts an UpdateUserConfigEvent. The auto-open, pay and access switches are keyed per
 * user by appending the uid, while the config, router URL and homepage card location are shared.
 * The pay and access getters fall back to the default-checked flags, so their results depend on
 * saveUserConfig having run in this process.
 */
package com.taltevo.android.vendor.modual.card;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.sdk.widget.DragableImageView;
import com.taltevo.android.vendor.modual.card.event.UpdateUserConfigEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.user.GetUserConfigAfterStartupResponse;
import com.taltevo.rest.user.SmartCardDisplayConfig;
import com.taltevo.rest.user.SmartCardType;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class CardPreferences {

    /**
     * The store is opened when the class loads, so MMKV has to be initialized before anything
     * first touches this class.
     */
    private static final MMKV mmkv = MMKV.mmkvWithID("smart_card");

    private static final String PREF_KEY_AUTO_OPEN = "pref_key_auto_open";
    private static final String PREF_KEY_SUPPORT_PAY = "pref_key_support_pay";
    private static final String PREF_KEY_SUPPORT_ACCESS = "pref_key_support_access";
    private static final String PREF_KEY_HOMEPAGE_CARD_LOCATION = "pref_key_homepage_card_location";
    private static final String PREF_KEY_SMART_CARD_ROUTER_URL = "pref_key_smart_card_router_url";
    public static final String PREF_KEY_USER_CONFIG = "pref_key_user_config";

    /**
     * Both display flags start false and are static, so until saveUserConfig sees a displayed
     * config in this process, both card types count as hidden.
     */
    public static boolean ACCESS_DISPLAY = false;
    public static boolean PAY_DISPLAY = false;
    /**
     * These are the fallbacks for isSupportAccess and isSupportPay when the current user has no
     * saved value; they start true until a config says otherwise.
     */
    private static boolean ACCESS_DEFAULT_CHECKED = true;
    private static boolean PAY_DEFAULT_CHECKED = true;

    public static final int TIME_PERIOD = 30;

    static {
        // Migrate the old SharedPreferences data into MMKV, then clear it
        SharedPreferences preferences = TaltevoApp.getContext().getSharedPreferences("shared_prefs_card", Context.MODE_PRIVATE);
        // This runs once per class load; because the old file is cleared right after, later
        // launches import nothing and do not overwrite newer MMKV values.
        mmkv.importFromSharedPreferences(preferences);
        preferences.edit().clear().apply();
    }

    public static void saveUserConfig(GetUserConfigAfterStartupResponse response) {
        if (response != null && response.getSmartCardInfo() != null) {
            List<SmartCardDisplayConfig> configs = response.getSmartCardInfo().getDisplayConfigs();
            if (CollectionUtils.isNotEmpty(configs)) {
                for (SmartCardDisplayConfig config : configs) {
                    SmartCardType smartCardType = SmartCardType.fromCode(config.getSmartCardType());
                    if (smartCardType != null) {
                        // Only a code that maps to TRUE gives true; any other code gives false.
                        boolean isDisplay = TrueOrFalseFlag.fromCode(config.getIsDisplay()) == TrueOrFalseFlag.TRUE ? true : false;
                        boolean isDefaultChecked = TrueOrFalseFlag.fromCode(config.getDefaultValue()) == TrueOrFalseFlag.TRUE ? true : false;
                        // Only the pay and access types change state; other known types are
                        // ignored.
                        switch (smartCardType) {
                            case SMART_CARD_PAY:
                                PAY_DISPLAY = isDisplay;
                                PAY_DEFAULT_CHECKED = isDefaultChecked;
                                break;
                            case SMART_CARD_ACLINK:
                                ACCESS_DISPLAY = isDisplay;
                                ACCESS_DEFAULT_CHECKED = isDefaultChecked;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            // The router URL is saved even when the config list is empty, and a null URL is
            // written as is.
            saveRouterUrl(response.getSmartCardInfo().getSmartCardRouteUrl());
        }

        // This also runs for a null response; on a first call with null, both flags are still
        // false, so the current user's access and pay switches are both saved as false.
        if (!ACCESS_DISPLAY) {
            saveSupportAccess(false);
        }

        if (!PAY_DISPLAY) {
            saveSupportPay(false);
        }

        // A null response is encoded as null instead of being serialized, so the previously stored
        // JSON is not kept as the config.
        mmkv.encode(PREF_KEY_USER_CONFIG, response == null ? null : GsonHelper.toJson(response));
        // The event is posted on every call, after the flags and switches are updated, so
        // listeners read the new state.
        EventBus.getDefault().post(new UpdateUserConfigEvent());
    }

    public static GetUserConfigAfterStartupResponse getUserConfig() {
        return GsonHelper.fromJson(mmkv.decodeString(PREF_KEY_USER_CONFIG, null), GetUserConfigAfterStartupResponse.class);
    }

    public static boolean isAutoOpen() {
        // The key is the prefix plus the uid, so each user has their own switch, defaulting to
        // false.
        return mmkv.decodeBool(PREF_KEY_AUTO_OPEN + UserInfoCache.getUid(), false);
    }

    public static void saveAutoOpen(boolean isAutoOpen) {
        mmkv.encode(PREF_KEY_AUTO_OPEN + UserInfoCache.getUid(), isAutoOpen);
    }

    public static boolean isSupportPay() {
        // With no saved value, the result is PAY_DEFAULT_CHECKED, which is true unless
        // saveUserConfig has set it otherwise in this process.
        return mmkv.decodeBool(PREF_KEY_SUPPORT_PAY + UserInfoCache.getUid(), PAY_DEFAULT_CHECKED);
    }

    public static void saveSupportPay(boolean supportPay) {
        mmkv.encode(PREF_KEY_SUPPORT_PAY + UserInfoCache.getUid(), supportPay);
    }

    public static boolean isSupportAccess() {
        return mmkv.decodeBool(PREF_KEY_SUPPORT_ACCESS + UserInfoCache.getUid(), ACCESS_DEFAULT_CHECKED);
    }

    public static void saveSupportAccess(boolean supportAccess) {
        mmkv.encode(PREF_KEY_SUPPORT_ACCESS + UserInfoCache.getUid(), supportAccess);
    }

    public static DragableImageView.Location getHomepageCardLocation() {
        // The location is shared by all users, not keyed by uid.
        return GsonHelper.fromJson(mmkv.decodeString(PREF_KEY_HOMEPAGE_CARD_LOCATION, null), DragableImageView.Location.class);
    }

    public static void saveHomepageCardLocation(DragableImageView.Location location) {
        mmkv.encode(PREF_KEY_HOMEPAGE_CARD_LOCATION, location == null ? null : GsonHelper.toJson(location));
    }

    public static void saveRouterUrl(String url) {
        mmkv.encode(PREF_KEY_SMART_CARD_ROUTER_URL, url);
    }

    public static String getRouterUrl() {
        return mmkv.decodeString(PREF_KEY_SMART_CARD_ROUTER_URL, null);
    }
}
