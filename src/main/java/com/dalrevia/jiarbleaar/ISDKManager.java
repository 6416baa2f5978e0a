/*
 * Contract of the BLE SDK: permission setup, timed scanning for given devices with a callback,
 * stopping the scan, and sending an open command.
 */
package com.dalrevia.jiarbleaar;

import android.app.Activity;

import com.dalrevia.jiarbleaar.bean.Device;

import java.util.List;

public interface ISDKManager {

    boolean init(Activity activity);

    void scan(int scanTime, int mScanInterval, List<Device> devices, SDKCallback callback);

    void stopScan();

    void open(String address, String encrypt, String plaintext, String deviceType, byte[] seconde, SDKCallback callback);
}
