/*
 * Implements ISDKManager as a thin facade, so callers depend only on the interface while all work
 * happens in DalreviaBleController. Its boolean init result and all callback traffic come
 * unchanged from that controller.
 */
package com.dalrevia.jiarbleaar;

import android.app.Activity;
import android.content.Context;

import com.dalrevia.jiarbleaar.bean.Device;

import java.util.List;

/**
 * Delegates every call unchanged to one DalreviaBleController built in the constructor.
 */
public class SDKManagerImpl implements ISDKManager {

    /**
     * Set once in the constructor; every method below relies on it being non-null.
     */
    private DalreviaBleController mDalreviaBleController = null;

    public SDKManagerImpl(Context mContext) {
        // Each facade builds its own controller, which fetches its BLE manager through
        // BluetoothLeManager.getInstance.
        mDalreviaBleController = new DalreviaBleController(mContext);
    }

    @Override
    public boolean init(Activity activity) {
        // True only when the permissions were already granted on Android M or later.
        return mDalreviaBleController.init(activity);
    }

    @Override
    public void scan(int scanTime, int mScanInterval, List<Device> deviceNames, SDKCallback callback) {
        mDalreviaBleController.scan(scanTime, mScanInterval, deviceNames, callback);
    }

    @Override
    public void stopScan() {
        mDalreviaBleController.stopScan();
    }

    @Override
    public void open(String mac, String encrept, String plaintext, String deviceType, byte[] seconde, SDKCallback callback) {
        mDalreviaBleController.open(mac, encrept, plaintext, deviceType, seconde, callback);
    }
}
