/*
 * Eager singleton holding one shared list reference, created at class load so getDevicesHolder
 * needs no locking.
 */
package com.dalrevia.jiarbleaar.holder;

import com.dalrevia.jiarbleaar.bean.Device;

import java.util.List;

/**
 * Process-wide holder of the device list that scans match advertisements against.
 */
public class DevicesHolder {
    private static final DevicesHolder sHolder = new DevicesHolder();
    /**
     * Volatile so a list set on one thread is seen by a scan on another; null until setDevices is
     * called, and the list is stored as given.
     */
    private volatile List<Device> devices;

    private DevicesHolder() {
    }

    public static DevicesHolder getDevicesHolder() {
        return sHolder;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }
}
