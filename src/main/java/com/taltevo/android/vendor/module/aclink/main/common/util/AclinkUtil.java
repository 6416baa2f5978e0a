/*
 * Gives scanners one null-safe test: every getter result is checked before use, and because &&
 * short-circuits, a null device or MAC stops the check before getName is called.
 */
package com.taltevo.android.vendor.module.aclink.main.common.util;

import com.taltevo.ble.data.BleDevice;

/**
 * Tells door-access hardware apart from other Bluetooth devices.
 */
public class AclinkUtil {
    /**
     * True for a device with a MAC address that advertises a name: the door locks (matched to keys
     * by MAC) and the "aclink"-named controllers, which the scanners tell apart by that name.
     */
    public static boolean isAclink(BleDevice device) {
        return device != null && device.getMac() != null && device.getName() != null && !device.getName().isEmpty();
    }
}
