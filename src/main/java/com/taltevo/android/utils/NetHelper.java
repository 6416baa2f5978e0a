/*
 * Reads connectivity from the active NetworkInfo of ConnectivityManager and Wi-Fi data from
 * WifiManager; the static helpers accept a null context and then report no network. An instance
 * caches the connected flag: the constructor and resume() refresh it, and resume() also registers
 * a broadcast receiver once. Each connectivity broadcast recomputes the flag and calls the weakly
 * held listeners only when it changed. isConnected() returns the cached value, so it is only
 * current after resume() or updateState().
 */
package com.taltevo.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The device's network and Wi-Fi state. An instance keeps the connection state: resume() starts
 * listening for connectivity changes and tells the listeners when connected/disconnected changes;
 * the static methods read the state at the time of the call.
 */
public class NetHelper {

    public interface NetStateListener {
        void onStateChange(boolean connected);
    }

    private final Context mContext;
    /**
     * Last known state, written by updateState on the caller's thread and from the receiver's
     * onReceive.
     */
    private boolean mConnected;
    /**
     * Stops resume() from registering the same receiver twice when it is called repeatedly.
     */
    private boolean mRegistered;
    /**
     * Used as a weak set: a key vanishes once the listener is no longer strongly held elsewhere,
     * and the Void values are always null.
     */
    private final Map<NetStateListener, Void> mWeakListeners = new WeakHashMap<>();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Not every broadcast changes the flag, and comparing with the saved value keeps those
            // broadcasts from reaching listeners.
            boolean before = mConnected;
            updateState();
            if (before != mConnected) {
                List<NetStateListener> listeners;
                // The keys are copied under the lock and the callbacks run outside it, so a
                // listener may add or remove listeners during its own call without a
                // ConcurrentModificationException.
                synchronized (mWeakListeners) {
                    listeners = new ArrayList<>(mWeakListeners.keySet());
                }
                for (NetStateListener listener : listeners) {
                    listener.onStateChange(mConnected);
                }
            }
        }
    };

    public NetHelper(Context context) {
        // Only the application context is kept, so the helper never holds an activity alive; with
        // a null context every check reports no network.
        mContext = context == null ? null : context.getApplicationContext();
        updateState();
    }

    public void resume() {
        updateState();
        if (!mRegistered && mContext != null) {
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mRegistered = true;
        }
    }

    public void updateState() {
        mConnected = isNetworkConnected(mContext);
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Held weakly: the caller keeps its own reference for as long as it listens.
     */
    public void addWeakListener(NetStateListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mWeakListeners) {
            mWeakListeners.put(listener, null);
        }
    }

    public void removeWeakListener(NetStateListener listener) {
        synchronized (mWeakListeners) {
            mWeakListeners.remove(listener);
        }
    }

    /**
     * "wifi", "2g", "3g", "4g", "mobile" (another mobile class) or "none".
     */
    public String getCurrentNetworkType() {
        NetworkInfo info = activeNetwork(mContext);
        // A network that is missing or not yet connected counts as "none", even while it is
        // connecting.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any connected type other than Wi-Fi and cellular, such as Ethernet, is also reported as
        // "mobile".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // The subtype maps cellular radio technologies to a generation; any code not listed here
        // falls through to "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiOpened(Context context) {
        WifiManager wifi = wifiManager(context);
        return wifi != null && wifi.isWifiEnabled();
    }

    /**
     * The SSID of the connected Wi-Fi as the system gives it (usually in double quotes), or ""
     * when not connected.
     */
    public static String getCurrentWifiSSID(Context context) {
        WifiInfo info = connectionInfo(context);
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    /**
     * The MAC address (BSSID) of the connected access point, or "" when not connected.
     */
    public static String getCurrentWifiMacAddress(Context context) {
        WifiInfo info = connectionInfo(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /**
     * The access points of the last Wi-Fi scan.
     */
    public static List<ScanResult> getWifiList(Context context) {
        WifiManager wifi = wifiManager(context);
        List<ScanResult> results = wifi == null ? null : wifi.getScanResults();
        // Never null: without a Wi-Fi service or scan data, the result is an empty list.
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /**
     * The last scan's access points grouped by SSID; hidden networks (empty SSID) are left out.
     */
    public static HashMap<String, List<ScanResult>> getWifiMaps(Context context) {
        HashMap<String, List<ScanResult>> maps = new HashMap<>();
        for (ScanResult result : getWifiList(context)) {
            // Access points that share one SSID land in the same list, so a name maps to all of
            // its access points.
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            List<ScanResult> list = maps.get(result.SSID);
            if (list == null) {
                list = new ArrayList<>();
                maps.put(result.SSID, list);
            }
            list.add(result);
        }
        return maps;
    }

    private static WifiInfo connectionInfo(Context context) {
        // Returns null unless the active network is Wi-Fi, which is why the SSID and BSSID getters
        // give "" on cellular even while Wi-Fi is enabled.
        if (!isWifiConnected(context)) {
            return null;
        }
        WifiManager wifi = wifiManager(context);
        return wifi == null ? null : wifi.getConnectionInfo();
    }

    private static WifiManager wifiManager(Context context) {
        if (context == null) {
            return null;
        }
        // The Wi-Fi service is always looked up from the application context, whatever context is
        // passed in.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
