/*
 * One LocationClient is built in the constructor with single-fix options and reused for the life
 * of the object. Callers attach their listeners and start or stop the client, and getLastLocation
 * reads the client's last known fix.
 */
package com.taltevo.android.sdk.map;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The location client that the punch screen shares among its status areas: each registers its
 * listener, starts and stops it; the last fix stays readable.
 */
public class OALocationService {

    private final LocationClient client;

    /**
     * Same options as MapHelper, except that location notify, ignore-kill-process and simulated
     * GPS are left at the SDK's defaults.
     */
    public OALocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setProdName(context.getPackageName());
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        client.setLocOption(option);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * start and stop check isStarted, so several status areas can call them without a double start
     * or stop; neither one touches the registered listeners.
     */
    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }

    public boolean isStart() {
        return client.isStarted();
    }

    public BDLocation getLastLocation() {
        return client.getLastKnownLocation();
    }
}
