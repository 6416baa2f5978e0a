package com.taltevo.android.vendor.module.aclink.main.common.util;

import com.taltevo.ble.data.BleDevice;

/**
 * Tells door-access hardware apart from other Bluetooth devices.
 */
public class AclinkUtil {
    /** Door-access devices advertise names starting with this prefix. */
    private static final String ACLINK_NAME_PREFIX = "aclink";

    /** True for a device with a MAC address whose advertised name starts with "aclink" (any case). */
    public static boolean isAclink(BleDevice device) {
        if (device == null || device.getMac() == null || device.getName() == null) {
            return false;
        }
        return device.getName().toLowerCase().startsWith(ACLINK_NAME_PREFIX);
    }
}
