/*
 * Wraps the default Bluetooth adapter behind a lazily created singleton. startScan records the
 * caller's LeScanCallback and registers one fixed adapter callback, which forwards each
 * advertisement to whatever callback is recorded at that moment. stopScan unregisters that same
 * adapter callback, and neither call touches the adapter when it is missing or switched off.
 */
package com.dalrevia.jiarbleaar.manager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.dalrevia.jiarbleaar.util.LogUtils;

/**
 * Starts and stops the BLE scan of the phone's Bluetooth adapter and hands every advertisement to
 * one LeScanCallback.
 */
public class BleManager {
    /**
     * Volatile so the double-checked creation in getBleManager publishes a fully built instance.
     */
    private static volatile BleManager sBleManager;

    private final BluetoothAdapter mAdapter;
    /**
     * Replaced on every startScan, even when the adapter check fails, and read by mLeScanCallback
     * for each result.
     */
    private LeScanCallback mCallback;

    /** What a scan reports: a BLE advertisement with its record, or a device seen by classic discovery. */
    public interface LeScanCallback {
        void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);

        void onScan(BluetoothDevice device, int rssi);
    }

    /**
     * A single instance is kept so stopLeScan receives the same object that startLeScan
     * registered.
     */
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Read once into a local so the null check and the call use the same value if
            // mCallback changes on another thread.
            LeScanCallback callback = mCallback;
            if (callback != null) {
                callback.onLeScan(device, rssi, scanRecord);
            }
        }
    };

    private BleManager(Context context) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static BleManager getBleManager(Context context) {
        if (sBleManager == null) {
            synchronized (BleManager.class) {
                if (sBleManager == null) {
                    sBleManager = new BleManager(context.getApplicationContext());
                }
            }
        }
        return sBleManager;
    }

    @SuppressLint("MissingPermission")
    public void startScan(LeScanCallback callback) {
        mCallback = callback;
        if (mAdapter == null || !mAdapter.isEnabled()) {
            LogUtils.e("bluetooth unavailable");
            return;
        }
        mAdapter.startLeScan(mLeScanCallback);
    }

    @SuppressLint("MissingPermission")
    public void stopScan() {
        if (mAdapter != null && mAdapter.isEnabled()) {
            mAdapter.stopLeScan(mLeScanCallback);
        }
    }
}
