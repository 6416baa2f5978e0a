/*
 * Pairs a device with a prepared command and chooses the target device lazily.
 */
package com.dalrevia.jiarbleaar.bean;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * 命令消息
 */
public class CommandMessage {
    public BeanDeviceBean bean;
    public CommandBean command;
    private BluetoothDevice mac = null;

    public BluetoothDevice getMac(Context mContext) {
        // The first call picks the device, possibly at random, and caches it, so retries reuse the
        // same device.
        if (mac == null) {
            mac = bean.getRandomMac(mContext);
        }
        return mac;
    }
}
