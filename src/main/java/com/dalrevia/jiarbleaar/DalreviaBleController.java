/*
 * Wraps one BluetoothLeManager, fetched with getInstance for the given context, behind the
 * ISDKManager calls. init checks the two location permissions and asks for any that are missing.
 * scan stores the callback and the wanted device list in the ScanCallbackHolder and DevicesHolder
 * singletons before the manager starts scanning. stopScan and open are passed straight to the
 * manager.
 */
package com.dalrevia.jiarbleaar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalrevia.jiarbleaar.bean.Device;
import com.dalrevia.jiarbleaar.bluetooth.BluetoothLeManager;
import com.dalrevia.jiarbleaar.holder.DevicesHolder;
import com.dalrevia.jiarbleaar.holder.ScanCallbackHolder;
import com.dalrevia.jiarbleaar.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙管理
 */
public class DalreviaBleController implements ISDKManager {

    /**
     * Permissions that init checks one by one on Android M and later; only the ones not yet
     * granted are requested.
     */
    private String[] needPermission = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Request code passed to requestPermissions, so the permission result delivered to the
     * activity carries the value 2.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 2;
    private Context mContext;
    private BluetoothLeManager mBluetoothManager;

    /**
     * 蓝牙管理
     */
    public DalreviaBleController(Context mContext) {
        this.mContext = mContext;
        mBluetoothManager = BluetoothLeManager.getInstance(this.mContext);
    }

    @Override
    public boolean init(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissionList = new ArrayList<>();
            for (int i = 0; i < needPermission.length; i++) {
                // -1 is PackageManager.PERMISSION_DENIED, so only denied permissions are
                // collected.
                if (ContextCompat.checkSelfPermission(mContext, needPermission[i]) == -1) {
                    permissionList.add(needPermission[i]);
                }
            }

            if (permissionList.size() > 0) {
                // The request is asynchronous, so init returns false here and the grant result
                // arrives later at the activity.
                ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]), REQUEST_CAMERA_PERMISSION_CODE);//开始提权
            } else {
                Log.i("ysy","所有权限都已申请");
                // True only when every listed permission is already granted.
                return true;
            }

        }
        // Reached after a permission request was made, and on releases before Android M, where no
        // check runs.
        return false;
    }

    @Override
    public void scan(int scanTime, int mScanInterval, List<Device> deviceName, SDKCallback callback) {
        for (int i = 0; i < deviceName.size(); i++) {
            LogUtils.e("deviceName" + deviceName.get(i).getDevUnique());
        }
        // The callback and device list go into the holders first, so they are set before the scan
        // starts.
        ScanCallbackHolder.getScanCallbackHolder().setScanCallback(callback);
        DevicesHolder.getDevicesHolder().setDevices(deviceName);
        mBluetoothManager.startScanDevice(scanTime, mScanInterval);
    }

    @Override
    public void stopScan() {
        mBluetoothManager.stopScanDevice();
    }

    @Override
    public void open(String mac, String encrept, String plaintext, String deviceType, byte[] seconde, SDKCallback callback) {
        mBluetoothManager.sendCommandDevice(mac, encrept, plaintext, deviceType, seconde, callback);
    }
}
