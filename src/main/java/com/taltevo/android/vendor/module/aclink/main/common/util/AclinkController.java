/*
 * A process-wide singleton that drives the platform Bluetooth APIs directly. Scanning uses
 * startLeScan with one shared callback, relays each hit to the caller and stops itself after five
 * seconds. Every command goes through send, which drops any earlier connection to that device,
 * connects, enables notifications and writes the framed command to the first writable
 * characteristic. send then disconnects by itself after parsing the first notification. Open
 * connections live in a map keyed by MAC address, so disconnectDevice and destroy can close them.
 */
package com.taltevo.android.vendor.module.aclink.main.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.ble.data.BleDevice;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Talks to door-access devices over Bluetooth LE: checks that Bluetooth can be used, scans for
 * devices, connects and sends one command (open door, read device info, set Wi-Fi). A command is
 * one write of [command type, payload]; the device answers with a notification of [command type,
 * 2-byte result code, text], which is reported through AclinkControlCallback.aclinkControl.
 * All callbacks arrive on the main thread.
 */
public class AclinkController {
    /**
     * Command type bytes, sent as the first byte of every write and echoed as the first byte of
     * the answer.
     */
    public static final byte CMD_GET_MSG = 1;
    public static final byte CMD_OPEN_DOOR = 2;
    public static final byte CMD_SET_WIFI = 4;
    public static final byte CMD_OPEN_DOOR_V2 = 8;

    /** Scan length in ms. */
    private static final long SCAN_TIME = 5000;

    /**
     * Volatile for the double-checked creation in instance(), so another thread never sees a
     * half-built object.
     */
    private static volatile AclinkController sInstance;

    /**
     * Bluetooth callbacks arrive on binder threads. Their results are posted through this handler,
     * and the scan timeout also runs on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds at most one connection per MAC. send replaces any earlier one, and the disconnect
     * handler removes an entry only if it still holds that same gatt.
     */
    private final Map<String, BluetoothGatt> mGatts = new HashMap<>();
    private ScanCallback mScanCallback;
    /**
     * True only between a successful startLeScan and stopScan; it keeps stopScan from stopping or
     * reporting twice.
     */
    private boolean mScanning;

    /** The three facts the Bluetooth check reports. */
    public interface BluetoothStatusCallback {
        void isBleDone(boolean isSupportBle, boolean bleEnable, boolean permission);
    }

    /**
     * The Bluetooth check as one code: -1 no Bluetooth LE, -2 Bluetooth off, -3 no location
     * permission, 1 ready to scan.
     */
    public interface BluetoothStatusListener {
        void onStatus(int status);
    }

    public interface ScanCallback {
        void scanStart();

        void scanStop();

        void scanResult(BleDevice bleDevice);
    }

    public interface AclinkControlCallback {
        void onConnectSuccess(BleDevice bleDevice, int status);

        void aclinkControl(BleDevice bleDevice, byte cmdType, int errorCode, String content);

        void onConnectFail();

        void onDisConnected(boolean isActiveDisConnected, BleDevice device, int status);
    }

    public static AclinkController instance() {
        if (sInstance == null) {
            synchronized (AclinkController.class) {
                if (sInstance == null) {
                    sInstance = new AclinkController();
                }
            }
        }
        return sInstance;
    }

    public void checkBluetoothStatus(Context context, BluetoothStatusCallback callback) {
        // Support needs both an adapter and the LE feature. Enabled is asked only when supported,
        // so a missing adapter never reaches isEnabled. Permission is checked independently of
        // both.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean supported = adapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        boolean enabled = supported && adapter.isEnabled();
        boolean permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        callback.isBleDone(supported, enabled, permission);
    }

    public void checkBluetoothStatus(Context context, BluetoothStatusListener listener) {
        // Folds the three facts into one code in priority order. An unsupported device reports -1
        // even when off and without permission, and Bluetooth off without permission reports -2.
        checkBluetoothStatus(context, (isSupportBle, bleEnable, permission) -> {
            if (!isSupportBle) {
                listener.onStatus(-1);
            } else if (!bleEnable) {
                listener.onStatus(-2);
            } else if (!permission) {
                listener.onStatus(-3);
            } else {
                listener.onStatus(1);
            }
        });
    }

    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Built on the scan thread, then posted; the null check covers a scan that stopped
            // before the post ran.
            BleDevice bleDevice = new BleDevice(device, rssi, scanRecord, System.nanoTime());
            mHandler.post(() -> {
                if (mScanCallback != null) {
                    mScanCallback.scanResult(bleDevice);
                }
            });
        }
    };

    /**
     * One Runnable instance, so removeCallbacks in stopScan cancels exactly the pending timeout.
     */
    private final Runnable mStopScan = this::stopScan;

    /** Scans for SCAN_TIME ms; a scan already running is stopped first. */
    @SuppressLint("MissingPermission")
    public void scan(ScanCallback callback) {
        // Ends any previous scan first, which also sends scanStop to the previous callback.
        stopScan();
        mScanCallback = callback;
        callback.scanStart();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // When the scan cannot start, the caller gets scanStart immediately followed by scanStop
        // and no results.
        if (adapter == null || !adapter.isEnabled() || !adapter.startLeScan(mLeScanCallback)) {
            mScanCallback = null;
            callback.scanStop();
            return;
        }
        mScanning = true;
        mHandler.postDelayed(mStopScan, SCAN_TIME);
    }

    @SuppressLint("MissingPermission")
    private void stopScan() {
        // Removed before the mScanning check, so an early manual stop also cancels the timeout.
        mHandler.removeCallbacks(mStopScan);
        if (!mScanning) {
            return;
        }
        mScanning = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            adapter.stopLeScan(mLeScanCallback);
        }
        // Cleared before calling out, so a scanStop handler that calls scan again keeps its new
        // callback.
        ScanCallback callback = mScanCallback;
        mScanCallback = null;
        if (callback != null) {
            callback.scanStop();
        }
    }

    /** Opens the door with the key (first protocol). */
    public void openDoor(BleDevice device, String key, AclinkControlCallback callback) {
        send(device, CMD_OPEN_DOOR, key, callback);
    }

    /** Opens the door with the key (second protocol). */
    public void openDoorV2(BleDevice device, String key, AclinkControlCallback callback) {
        send(device, CMD_OPEN_DOOR_V2, key, callback);
    }

    /** Asks the device for its information; the encrypted request is sent as given. */
    public void getMsg(BleDevice device, String encrypted, AclinkControlCallback callback) {
        send(device, CMD_GET_MSG, encrypted, callback);
    }

    /** Sends the encrypted Wi-Fi settings to the device. */
    public void setWifi(BleDevice device, String encrypted, AclinkControlCallback callback) {
        send(device, CMD_SET_WIFI, encrypted, callback);
    }

    @SuppressLint("MissingPermission")
    public void disconnectDevice(BleDevice device) {
        if (device == null) {
            return;
        }
        // Removed from the map first, so the disconnect handler finds no entry left to clear.
        BluetoothGatt gatt = mGatts.remove(device.getMac());
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    /** Stops a running scan and closes every connection. */
    @SuppressLint("MissingPermission")
    public void destroy() {
        stopScan();
        for (BluetoothGatt gatt : mGatts.values()) {
            gatt.disconnect();
            gatt.close();
        }
        mGatts.clear();
    }

    @SuppressLint("MissingPermission")
    private void send(BleDevice device, byte cmdType, String payload, AclinkControlCallback callback) {
        // This case and the null-gatt case below call onConnectFail on the caller's thread instead
        // of posting it.
        if (device == null || device.getDevice() == null) {
            callback.onConnectFail();
            return;
        }
        // A second command to the same device always starts from a fresh connection.
        disconnectDevice(device);
        // The frame is the type byte followed by the UTF-8 payload. openDoor with key "ab" sends
        // {2, 97, 98}, and a null payload sends the type byte alone.
        byte[] body = payload == null ? new byte[0] : payload.getBytes(StandardCharsets.UTF_8);
        byte[] command = new byte[body.length + 1];
        command[0] = cmdType;
        System.arraycopy(body, 0, command, 1, body.length);
        // A direct connection (autoConnect false) using the application context, so the connection
        // holds no activity.
        BluetoothGatt gatt = device.getDevice().connectGatt(TaltevoApp.getContext(), false, new BluetoothGattCallback() {
            // Set whenever this code disconnects on purpose, which turns the later disconnect
            // report from a failure into onDisConnected(true).
            private boolean activeDisconnect;

            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    mHandler.post(() -> callback.onConnectSuccess(device, status));
                    // Discovery follows the connection; the write waits until the services are
                    // known.
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    mHandler.post(() -> {
                        // Compares against the current map entry, so a newer connection to the
                        // same MAC made by a later send is not dropped.
                        if (mGatts.get(device.getMac()) == g) {
                            mGatts.remove(device.getMac());
                        }
                    });
                    g.close();
                    // A non-success status without a deliberate disconnect counts as a connect
                    // failure; everything else is an ordinary disconnect.
                    if (status != BluetoothGatt.GATT_SUCCESS && !activeDisconnect) {
                        mHandler.post(callback::onConnectFail);
                    } else {
                        mHandler.post(() -> callback.onDisConnected(activeDisconnect, device, status));
                    }
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                BluetoothGattCharacteristic write = null;
                // Enables every notifying characteristic on every service, and the first one found
                // with write or write-without-response takes the command.
                for (BluetoothGattService service : g.getServices()) {
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        int p = c.getProperties();
                        if ((p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            g.setCharacteristicNotification(c, true);
                        }
                        if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                            write = c;
                        }
                    }
                }
                // No writable characteristic, or a refused write, ends the session. onConnectFail
                // is posted now, and the disconnect that follows arrives as onDisConnected with
                // true.
                if (write == null || !write.setValue(command) || !g.writeCharacteristic(write)) {
                    activeDisconnect = true;
                    g.disconnect();
                    mHandler.post(callback::onConnectFail);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
                byte[] value = characteristic.getValue();
                // A reply shorter than the type byte plus two code bytes is ignored, and the
                // connection stays open.
                if (value == null || value.length < 3) {
                    return;
                }
                byte type = value[0];
                // Big-endian unsigned 16-bit code: bytes 0x01 0x02 give 256 + 2 = 258.
                int code = ((value[1] & 0xFF) << 8) | (value[2] & 0xFF);
                // Whatever follows the three header bytes, possibly nothing, decoded as UTF-8.
                String content = new String(value, 3, value.length - 3, StandardCharsets.UTF_8);
                mHandler.post(() -> callback.aclinkControl(device, type, code, content));
                // One answer per connection: after reporting, the device is disconnected and the
                // disconnect is reported as deliberate.
                activeDisconnect = true;
                g.disconnect();
            }
        });
        // When connectGatt returns null, nothing is stored.
        if (gatt == null) {
            callback.onConnectFail();
            return;
        }
        // Kept so that disconnectDevice, destroy and the next send to this MAC can close it.
        mGatts.put(device.getMac(), gatt);
    }
}
