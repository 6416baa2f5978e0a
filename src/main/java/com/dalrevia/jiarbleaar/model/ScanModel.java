/*
 * Runs a repeating BLE scan cycle and matches advertised devices against the list in
 * DevicesHolder. startScan begins a cycle in which stopScanTime and startScanTime repost each
 * other on the shared thread handler until stopScan removes both. Scan results are moved to a
 * private HandlerThread so checkDevice runs serially. checkDevice parses a fixed-length block from
 * the scan record and builds a device ID. For listed devices with a strong enough signal, it
 * stores a LocalDevice and posts a JSON summary to the scan callback on the UI handler.
 */
package com.dalrevia.jiarbleaar.model;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalrevia.jiarbleaar.SDKCallback;
import com.dalrevia.jiarbleaar.bean.Device;
import com.dalrevia.jiarbleaar.bean.LocalDevice;
import com.dalrevia.jiarbleaar.constant.Constant;
import com.dalrevia.jiarbleaar.holder.DevicesHolder;
import com.dalrevia.jiarbleaar.holder.LocalDevicesHolder;
import com.dalrevia.jiarbleaar.holder.ScanCallbackHolder;
import com.dalrevia.jiarbleaar.manager.BleManager;
import com.dalrevia.jiarbleaar.manager.ThreadManager;
import com.dalrevia.jiarbleaar.util.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanModel {


    private Context mContext;
    private final BleManager mBleManager;
    /**
     * Private thread on which every checkDevice call runs, one at a time.
     */
    private HandlerThread mHandlerThread = new HandlerThread("ScanModel");
    private Handler mScanHandler;
    /**
     * Keeps repeated startScan calls from starting a second cycle; only stopScan resets it.
     */
    private volatile boolean isSearchDevice = false;
    private int mAdjustableValue = 0;
    private JSONObject lastScanDevice = null;
    /**
     * Reads lastScanDevice when it runs rather than when it was posted, so several quick matches
     * may each be reported as the newest one.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            SDKCallback sdkCallback = ScanCallbackHolder.getScanCallbackHolder().getScanCallback();
            if (sdkCallback != null && lastScanDevice != null)
                sdkCallback.onSuccess(lastScanDevice.toString());
        }
    };


    public ScanModel(Context mContext) {
        this.mContext = mContext;
        this.mBleManager = BleManager.getBleManager(mContext);
        mHandlerThread.start();
        mScanHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * 停止搜索的时间
     */
    private int START_SCAN_TIME = 4000;//默认每次扫描的时长


    /**
     * 开始搜索的时间
     */
    private int STOP_SCAN_TIME = 2000;//间隔时间每次


    /**
     * 开启搜索的动作
     *
     * @param startScanTime 搜索持续时间
     */
    public void startScan(int startScanTime, int adjustableValue) {
        // The adjustment is stored before the guard, so a call during a running cycle changes only
        // the signal threshold.
        mAdjustableValue = adjustableValue;
        if (!isSearchDevice) {
            isSearchDevice = true;
            // A zero or negative duration falls back to the configured scan time.
            if (startScanTime > 0) START_SCAN_TIME = startScanTime;
            else START_SCAN_TIME = Constant.getBleConfigBean(mContext).getScanTime();
            mBleManager.startScan(leScanCallback);
            ThreadManager.getInstance().threadHandler.postDelayed(stopScanTime, START_SCAN_TIME);
        }
    }

    /**
     * 停止搜索的动作
     */
    public void stopScan() {
        LogUtils.e("stopScan:" + isSearchDevice);
        if (isSearchDevice) {
            isSearchDevice = false;
            // Both cycle runnables are removed so the cycle cannot re-arm itself.
            ThreadManager.getInstance().threadHandler.removeCallbacks(startScanTime);
            ThreadManager.getInstance().threadHandler.removeCallbacks(stopScanTime);
            mBleManager.stopScan();
        }
    }


    private BleManager.LeScanCallback leScanCallback = new BleManager.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            mScanHandler.post(new Runnable() {
                @Override
                public void run() {
                    checkDevice(scanRecord, rssi, device);
                }
            });
        }

        @Override
        public void onScan(final BluetoothDevice device, final int rssi) {
            mScanHandler.post(new Runnable() {
                @Override
                public void run() {
                    // onScan supplies no scan record, so only addresses whose record was cached by
                    // an earlier checkDevice are checked, using that cached record with the new
                    // signal value.
                    byte[] scanRecord = deviceDatas.get(device.getAddress());
                    if (null == scanRecord) {
                        return;
                    } else {
                        LogUtils.i("经典蓝牙扫描支持");
                        checkDevice(scanRecord, rssi, device);
                    }
                }
            });
        }
    };

    /**
     * Last raw scan record per MAC address, stored only for records that pass the marker check in
     * checkDevice.
     */
    public ConcurrentHashMap<String, byte[]> deviceDatas = new ConcurrentHashMap<>();
    /**
     * 延时停止搜索的Runnable
     */
    private Runnable stopScanTime = new Runnable() {
        @Override
        public void run() {
            mBleManager.stopScan();
            ThreadManager.getInstance().threadHandler.postDelayed(startScanTime, STOP_SCAN_TIME);
        }
    };

    /**
     * 延时开始搜索的Runnable
     */
    private Runnable startScanTime = new Runnable() {
        @Override
        public void run() {
            mBleManager.startScan(leScanCallback);
            ThreadManager.getInstance().threadHandler.postDelayed(stopScanTime, START_SCAN_TIME);//持续搜索停止
        }
    };


    /**
     * Every failure, such as a non-digit module-type character or bad hex, is caught at the end,
     * so a bad record just skips the device.
     */
    private void checkDevice(byte[] rb, int rssi, BluetoothDevice device) {
        try {
            StringBuffer scanRecordHex = new StringBuffer();
            for (int i = 0; i < rb.length; i++) {
                scanRecordHex.append(String.format("%02X ", rb[i]).trim());
            }
            // Only hex text that contains 17FF and is longer than 46 characters is parsed, using
            // the 46-character block starting at the marker. If the marker sits too near the end,
            // the substring throws and the outer catch skips the record.
            if (!(scanRecordHex.toString().toUpperCase().contains("17FF") && scanRecordHex.toString().toUpperCase().length() > 46)) {
                //扫描的蓝牙不是我司设备，跳过
                LogUtils.i("不是我司设备。");
                return;
            }
            String deviceInfo = scanRecordHex.toString().toUpperCase().substring(scanRecordHex.toString().toUpperCase().indexOf("17FF"), scanRecordHex.toString().toUpperCase().indexOf("17FF") + 46);
            LogUtils.i("deviceInfo：" + deviceInfo);

            // Fields sit at fixed character offsets, two per byte. The full random is firstRandom
            // (chars 30..37) followed by firmwareVersion (chars 12..19).
            String protocolVersion = deviceInfo.substring(8, 10);//协议版本号，常规为‘02’
            String firstRandom = deviceInfo.substring(30, 38);//随机数第一段
            String devType = deviceInfo.substring(30, 32);//设备类型
            String firmwareVersion = deviceInfo.substring(12, 20);//固件版本号
            String secondRandom = new StringBuffer().append(firstRandom).append(firmwareVersion).toString();//完整的8位随机数

            int bluetoothType = Integer.valueOf(deviceInfo.substring(20, 21));//获取蓝牙模块类型（类型，1代表双模，2代表传统)
            // The module-type digit is swapped: 1 becomes 2 and any other digit becomes 1.
            bluetoothType = bluetoothType == 1 ? 2 : 1;
            // Four hex characters become a decimal string padded to four digits, for example 00FF
            // gives 255 and then 0255. Values of 10000 and up stay five digits.
            String deviceCode = new StringBuffer().append(Integer.parseInt(deviceInfo.substring(22, 26).substring(0, 4), 16)).toString();//获取到十进制设备编号
            StringBuffer deviceCode0 = new StringBuffer();

            if (deviceCode.length() == 2) {
                deviceCode = deviceCode0.append("00").append(deviceCode).toString();
            } else if (deviceCode.length() == 1) {
                deviceCode = deviceCode0.append("000").append(deviceCode).toString();
            } else if (deviceCode.length() == 3) {
                deviceCode = deviceCode0.append("0").append(deviceCode).toString();
            }
            // The ID is firmware version, converted type and padded number joined together, e.g.
            // 0102030A + 2 + 0255 gives 0102030A20255, and it must equal a listed devUnique to
            // match.
            deviceCode = new StringBuffer().append(firmwareVersion).append(bluetoothType).append(deviceCode).toString();
            deviceDatas.put(device.getAddress(), rb);
            LogUtils.i("id:" + deviceCode);

            List<Device> devices = DevicesHolder.getDevicesHolder().getDevices();
            if (devices == null || devices.size() == 0){
                LogUtils.i("deviceList size:" + (devices == null ? 0 : devices.size()));
                return;
            }
            for (Device device2 : devices) {
                String devUnique = device2.getDevUnique();
                if (deviceCode.equals(devUnique)) {
                    // The rounded sum of standard value and adjustment must exceed the absolute
                    // RSSI. For example, 80 + 5 = 85 accepts -70 (70 < 85) but rejects -90.
                    float standvalue = Float.parseFloat(new StringBuffer().append(device2.getStandardValue()).toString()) + mAdjustableValue;//最小信号值加上调节的信号值
                    int round = Math.round(standvalue);//把四舍五入后的结果值赋给round
                    boolean isHave = round > Math.abs(rssi);//round是否大于当前的信号值
                    if (isHave) {
                        LocalDevice localDevice = new LocalDevice();
                        HashSet<String> macSet = new HashSet<>();
                        macSet.add(device.getAddress());
                        localDevice.setMacs(macSet);
                        localDevice.setRandom(firstRandom + firmwareVersion);
                        localDevice.setDevUnique(deviceCode);
                        // The loop does not stop after a match, so duplicate devUnique entries in
                        // the list each store a device and post a notification.
                        LocalDevicesHolder.add(localDevice);
                        //保存该设备，通知上层
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("devUnique", deviceCode);
                            jsonObject.put("devType", "" + bluetoothType);
                            lastScanDevice = jsonObject;
                            ThreadManager.getInstance().UiHandler.post(mRunnable);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


}
