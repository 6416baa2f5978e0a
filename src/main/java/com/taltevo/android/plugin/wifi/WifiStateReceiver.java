/*
 * Only logs: the Wi-Fi on/off state for state-change broadcasts, and for any other action it
 * receives, whether Wi-Fi is connected.
 */
package com.taltevo.android.plugin.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.NetHelper;

/**
 * Notes the phone's Wi-Fi and connectivity changes while the Wi-Fi screen is open.
 */
public class WifiStateReceiver extends BroadcastReceiver {

    private static final String TAG = WifiStateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A broadcast without the extra logs WIFI_STATE_UNKNOWN instead of failing.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            ELog.d(TAG, "wifi state = " + state);
        } else {
            ELog.d(TAG, intent.getAction() + ", wifi connected = " + NetHelper.isWifiConnected(context));
        }
    }
}
