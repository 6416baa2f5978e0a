/*
 * Front end of the SDK: a single shared instance that starts and stops scanning through BleService
 * and turns an open request into a GattModel call. sendCommandDevice finds a scanned device in
 * LocalDevicesHolder by its unique id, pads the door key and converts it to bytes, and resolves
 * each of the device's MAC strings to a BluetoothDevice. It then hands off to either the door path
 * or the floor path. GattModel reports back through the IGattController built in the constructor.
 * That controller reuses the stored scan parameters and forwards each outcome to the callback kept
 * by the most recent sendCommandDevice call.
 */
package com.dalrevia.jiarbleaar.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.dalrevia.jiarbleaar.SDKCallback;
import com.dalrevia.jiarbleaar.bean.BeanDeviceBean;
import com.dalrevia.jiarbleaar.bean.LocalDevice;
import com.dalrevia.jiarbleaar.holder.LocalDevicesHolder;
import com.dalrevia.jiarbleaar.icontroller.IGattController;
import com.dalrevia.jiarbleaar.model.GattModel;
import com.dalrevia.jiarbleaar.service.BleService;
import com.dalrevia.jiarbleaar.util.ConvertUtils;
import com.dalrevia.jiarbleaar.util.StringUtils;

public class BluetoothLeManager {

    /**
     * Holds whatever context the first getInstance call passed; contexts given on later calls are
     * ignored, so this one serves the service and GATT work for the life of the instance.
     */
    private Context mContext;

    /**
     * The single instance, created lazily by getInstance.
     */
    private static BluetoothLeManager mBluetoothLeManager;
    private final GattModel mGattModel;

    /**
     * Passed to startScanDevice when GattModel asks for a scan restart; both start at 0.
     */
    private int mScanDuration = 0;
    private int mAdjustableValue = 0;
    /**
     * Replaced on each sendCommandDevice call, so GattModel's success and failure reports go to
     * whichever caller sent last; it is null until the first send.
     */
    private SDKCallback mCallback = null;

    private BluetoothLeManager(Context context) {
        mContext = context;
        // GattModel reports back through this controller. Its scan requests are routed to this
        // manager's own scan methods, and success or failure (onFile) goes to the stored SDK
        // callback, with an empty string as the success payload; onStart does nothing.
        mGattModel = new GattModel(mContext, new IGattController() {
            @Override
            public void gattStartScan() {
                startScanDevice(mScanDuration, mAdjustableValue);
            }

            @Override
            public void gattStopScan() {
                stopScanDevice();
            }

            @Override
            public void onStart() {

            }


            @Override
            public void onSuccess() {
                mCallback.onSuccess("");
            }

            @Override
            public void onFile(String message) {
                mCallback.onFailed(message);
            }
        });
    }

    /**
     * 实例化蓝牙核心类
     *
     * @param context
     * @return
     */
    public static BluetoothLeManager getInstance(Context context) {

        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check stops two threads that both saw null from building two managers.
        if (mBluetoothLeManager == null) {
            synchronized (BluetoothLeManager.class) {
                if (mBluetoothLeManager == null) {
                    mBluetoothLeManager = new BluetoothLeManager(context);
                }
            }
        }
        return mBluetoothLeManager;
    }


    /***
     * 扫描方法
     *
     * @param scanDuration
     * @param adjustableValue
     */
    public void startScanDevice(int scanDuration, int adjustableValue) {


        // The scan itself runs in BleService; this only asks it to start with the given duration
        // and adjustable value.
        BleService.actionStartService(mContext, scanDuration, adjustableValue);

    }

    /**
     * 停止搜索
     */
    public void stopScanDevice() {
        BleService.actionStopService(mContext);
    }


    /**
     * @param devUnique
     * @param doorKey
     * @param openType
     * @param openMode
     * @param openFloorBytes
     * @param callback
     */
    public void sendCommandDevice(String devUnique, String doorKey, String openType, String openMode, byte[] openFloorBytes, SDKCallback callback) {

        // Stored before any check, so even the "no such device" path leaves this callback as the
        // one GattModel will report to.
        this.mCallback = callback;
        // Linear search of the scanned-device list, where the first entry with the same unique id
        // wins; devUnique must not be null, since equals is called on it.
        LocalDevice device = null;
        //匹配当前设备，根据devUnique来匹配
        for (LocalDevice d : LocalDevicesHolder.getLocalDevices()) {
            if (devUnique.equals(d.getDevUnique())) {
                device = d;
                break;
            }
        }
        // An unknown id reports failure and returns without touching GATT.
        if (device == null) {
            callback.onFailed("无此设备");
            return;
        }
        // Right-pads the key with '0' characters to at least eight, e.g. "A1B2" becomes
        // "A1B20000"; a key of eight or more characters is kept as is.
        while (doorKey.length() < 8) {
            doorKey += "0";
        }
        byte[] doorKeyByte = StringUtils.hexStringToByte(doorKey);
        BeanDeviceBean deviceBean = new BeanDeviceBean();
        // Every MAC is put under its own address as the key.
        for(String  mac:device.getMacs()) {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, and that
            // exception leaves this method uncaught.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(mac);
            deviceBean.macs.put(mac,remoteDevice);
        }
        // openMode "1" selects the door path; any other value, including null, takes the floor
        // path.
        if ("1".equals(openMode)) {
            mGattModel.handOpenDoor(doorKeyByte, openType, device.getRandom(), deviceBean);
        } else {
            // A floor array shorter than three bytes is rejected, while a null array passes this
            // check and goes to getOpenByte as is.
            if (openFloorBytes != null && openFloorBytes.length < 3) {
                callback.onFailed("参数错误");
                return;
            }
            byte[] openFloorByte = ConvertUtils.getOpenByte(openFloorBytes);
            mGattModel.handOpenFloor(doorKeyByte, openType, device.getRandom(), openFloorByte, deviceBean);
        }
    }

}
