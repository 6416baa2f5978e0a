/*
 * Tracks whether the device has a connected active network and classifies that network, always
 * reading the ConnectivityManager's active NetworkInfo through activeNetwork. The cached connected
 * flag is refreshed by the constructor, by resume() and by the receiver that resume() registers
 * once for connectivity changes, so isConnected() makes no system call. getNetworkClass() and
 * isWifiConnected() ignore the cache and read the active network again on each call. A null
 * context makes every query report no connection.
 */
package com.taltevo.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Keeps the device's connection state: resume() starts listening for connectivity changes,
 * updateState() reads the state again, isConnected() answers from the last read.
 */
public class NetStateHelper {

    /** no mobile connection, or of an unknown class */
    public static final int NETWORK_CLASS_UNKNOWN = 0;
    /**
     * The NETWORK_CLASS_* values rise with the generation, from 1 for 2G to 3 for 4G, with 0 for
     * none or unknown.
     */
    public static final int NETWORK_CLASS_2_G = 1;
    public static final int NETWORK_CLASS_3_G = 2;
    public static final int NETWORK_CLASS_4_G = 3;

    /**
     * Application context, so the helper and its registered receiver keep no activity alive; null
     * when the constructor got null.
     */
    private final Context context;
    /**
     * Last result of updateState(); false until a connected active network is seen.
     */
    private boolean connected;
    /**
     * Guards registerReceiver so that repeated resume() calls register the receiver only once.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every connectivity broadcast recomputes the cached flag; the intent's extras are not
            // read.
            updateState();
        }
    };

    public NetStateHelper(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        updateState();
    }

    public void resume() {
        updateState();
        // Registration happens at most once per helper and never with a null context.
        if (!registered && context != null) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void updateState() {
        NetworkInfo info = activeNetwork(context);
        // A network that is present but not yet connected, for example while connecting, counts as
        // disconnected.
        connected = info != null && info.isConnected();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * @return the class (NETWORK_CLASS_*) of the active mobile connection
     */
    public int getNetworkClass() {
        NetworkInfo info = activeNetwork(context);
        // Anything but a connected mobile network, e.g. Wi-Fi, gives NETWORK_CLASS_UNKNOWN.
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_CLASS_UNKNOWN;
        }
        // Subtypes not listed in any case below fall to the default and give
        // NETWORK_CLASS_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_CLASS_2_G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_CLASS_4_G;
            default:
                return NETWORK_CLASS_UNKNOWN;
        }
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The one place that resolves the active network; a null context or a missing service gives
     * null, which every caller reads as not connected.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
