/*
 * Keeps login state consistent across several stores. logonSuccess writes a login response into
 * the user cache, the app store, the message preferences, the session manager and the network
 * preferences, then sets web cookies. offLine clears or resets those same stores, plus the club,
 * workbench, address and protocol-version state. isLoggedIn reads the state value that
 * logonSuccess sets and offLine removes.
 */
package com.taltevo.android.app;

import android.content.Context;

import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.browser.utils.WebUtils;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.message.core.MessagePreference;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.rest.user.user.LogonCommandResponse;

public class LogonHelper {

    /**
     * Any other state counts as logged out, including the default 1 that UserInfoCache returns
     * after offLine has removed the key.
     */
    public static boolean isLoggedIn() {
        // 3 is the logged-in state
        return UserInfoCache.getLogonState() == 3;
    }

    public static void offLine(Context context) {
        UserInfoCache.offLine();
        AppMMKV.mMMKV.encode(AppMMKV.KEY_INITIAL_FAILED, true);
        TaltevoApp.getUserMessageApp().getMessageSessionManager().setUid(0L);
        WebUtils.clearCookies(context);

        ClubHelper.recycle();
        WorkbenchHelper.saveWorkbenchShowed(false);
        WorkbenchHelper.setCurrent(null);
        WorkbenchHelper.removePanelStatus();
        WorkbenchHelper.removePanelIndex();
        AddressHelper.setCurrent((AddressModel) null);
        UserSystemInfoMMKV.removeCurrentUserLocalProtocolVersion();
        NetworkSdkPreferences.offLine(context);
    }

    public static void logonSuccess(Context context, String account, int phoneRegion, LogonCommandResponse response) {
        // Without a response there is no uid, token or server to store, so nothing is written and
        // the earlier state stays as it was.
        if (context == null || response == null) {
            return;
        }

        UserInfoCache.logon(account, phoneRegion, response);
        AppMMKV.mMMKV.encode(AppMMKV.KEY_CONTENT_SERVER, response.getContentServer());
        MessagePreference.saveAccessPoints(context, response.getAccessPoints());
        TaltevoApp.getUserMessageApp().getMessageSessionManager().setUid(response.getUid());

        // The network layer keeps its own copy of the token and content server, so it must be
        // updated alongside UserInfoCache and AppMMKV.
        NetworkSdkPreferences.logonSuccess(context, response.getLoginToken(), response.getContentServer());
        WebUtils.setCookie(context);
    }

}
