/*
 * Holds, in static fields, the network settings the rest of the SDK reads; initialize and the
 * setters fill them. initialize keeps the application context instead of the one passed in, and
 * hands the server values to NetworkSdkPreferences. Each getter returns null until initialize or
 * its own setter has run. The log setters only pass their values on to Logger.
 */
package com.taltevo.android.volley;

import android.content.Context;

import com.taltevo.android.utils.Logger;
import com.taltevo.android.utils.NetStateHelper;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;

/**
 * Entry point of the network SDK: the application hands it its context, server base, API prefix,
 * cache dir and network state once at start; requests read them from here.
 */
public class VolleyTrigger {

    private static Context sContext;
    private static NetStateHelper sNetHelper;
    private static String sUserAgent;
    private static String sDeviceId;

    /**
     * Private constructor, so only the static members are ever used.
     */
    private VolleyTrigger() {
    }

    /**
     * Stores server base, prefix and cache dir in NetworkSdkPreferences, from which each request
     * builds its URL (server base + prefix + api).
     */
    public static void initialize(Context context, String serverBase, String prefix, String cacheDir, NetStateHelper netHelper) {
        // A null context is stored as null instead of failing here, and getContext then returns
        // null.
        sContext = context == null ? null : context.getApplicationContext();
        sNetHelper = netHelper;
        NetworkSdkPreferences.initialize(context, serverBase, prefix, cacheDir);
    }

    public static Context getContext() {
        return sContext;
    }

    public static NetStateHelper getNetHelper() {
        return sNetHelper;
    }

    public static String getUserAgent() {
        return sUserAgent;
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
    }

    public static void setLogWriteOutPath(String path) {
        Logger.setLogWriteOutPath(path);
    }

    public static void setDebuggable(boolean debuggable) {
        Logger.setDebuggable(debuggable);
    }

    public static void setCheckoutLogToSDCard(boolean checkout) {
        Logger.setCheckoutLogToSDCard(checkout);
    }
}
