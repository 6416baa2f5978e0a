// Stand-in for Baidu Location SDK (com.baidu.location): there is no positioning engine. The device's fix is whatever a test sets with
// the static setDeviceLocation(BDLocation): a started client delivers it to its listeners on the main
// thread, at start() and whenever a new fix is set. With none set, nothing is delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private static BDLocation deviceLocation;
    private static final List<LocationClient> started = new ArrayList<>();

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private BDLocation lastLocation;

    public LocationClient(Context context) {
    }

    /** Stand-in only: sets (or, with null, clears) the fix that the device reports. */
    public static void setDeviceLocation(BDLocation location) {
        List<LocationClient> clients;
        synchronized (started) {
            deviceLocation = location;
            clients = new ArrayList<>(started);
        }
        for (LocationClient client : clients) {
            client.deliver();
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        synchronized (started) {
            if (started.contains(this)) {
                return;
            }
            started.add(this);
        }
        deliver();
    }

    public void stop() {
        synchronized (started) {
            started.remove(this);
        }
    }

    public boolean isStarted() {
        synchronized (started) {
            return started.contains(this);
        }
    }

    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    private void deliver() {
        final BDLocation location;
        synchronized (started) {
            location = deviceLocation;
        }
        if (location == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isStarted() || location != deviceLocation) {
                return;
            }
            lastLocation = location;
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        });
    }
}
