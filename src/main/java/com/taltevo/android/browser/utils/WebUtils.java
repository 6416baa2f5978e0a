/*
 * Keeps two pieces of web container state. The platform CookieManager gets the user's token cookie
 * for the server base, or loses all its cookies. A preference string holds a JSON list of the
 * hosts whose disclaimer was accepted. The disclaimer check and the record both reduce a URL to a
 * key through hostOf and read the list through acceptedHosts; setDisclaimerAccepted rewrites the
 * whole list only when the key is new.
 */
package com.taltevo.android.browser.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The web container's session and disclaimer records: the logon token as a cookie of the app's
 * server, and the hosts whose disclaimer the user has accepted.
 */
public class WebUtils {

    /**
     * Gives the web pages of the app's server the user's token (cookie "token").
     */
    public static void setCookie(Context context) {
        String server = StaticUtils.getServerBase();
        String token = UserInfoCache.getToken();
        // Without both a server base and a token no cookie is written, and any cookie already set
        // is left as it is.
        if (Utils.isNullString(server) || Utils.isNullString(token)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(server, "token=" + token + "; path=/");
        // flush writes the cookie store to persistent storage now instead of waiting for the
        // automatic save.
        cookieManager.flush();
    }

    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // A null callback means the removal is not waited on; flush then persists the emptied
        // store.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public static boolean isDisclaimerAccepted(String url) {
        String host = hostOf(url);
        return host != null && acceptedHosts().contains(host);
    }

    public static void setDisclaimerAccepted(String url) {
        String host = hostOf(url);
        if (host == null) {
            return;
        }
        List<String> hosts = acceptedHosts();
        if (!hosts.contains(host)) {
            hosts.add(host);
            // The whole list is saved back under one key; a host already present writes nothing,
            // so the list holds no duplicates.
            BrowserPerferences.saveString(null, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, GsonHelper.toJson(hosts));
        }
    }

    private static List<String> acceptedHosts() {
        List<String> hosts = null;
        try {
            hosts = GsonHelper.fromJson(BrowserPerferences.getString(null, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, ""),
                    new TypeToken<List<String>>() {}.getType());
        } catch (Exception e) {
            // an unreadable record counts as none accepted
        }
        // A null result is replaced by a new empty list that setDisclaimerAccepted can add to.
        return hosts == null ? new ArrayList<String>() : hosts;
    }

    private static String hostOf(String url) {
        if (Utils.isNullString(url)) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        return Utils.isNullString(host) ? url : host;
    }
}
