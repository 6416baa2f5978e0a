/*
 * Runs shake-to-open for Bluetooth door locks. initialize reads the saved shake config, loads the
 * cached door keys, asks the server for fresh keys and arms a shake listener. A shake shows
 * progress and starts a scan that collects nearby lock devices. When the scan stops, matchKey
 * pairs each device with a key by MAC address and opens one door or hands the choice to a list
 * screen. The open result arrives through the AclinkControlCallback methods, and resetState
 * re-arms the listener. The listener, vibrator and device list are created only in
 * startListenVibrator, so initialize must run with shake enabled before a shake, scan or callback
 * can be handled, and mContext must be a BaseFragmentActivity.
 */
package com.taltevo.android.vendor.module.aclink.main.shake;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.taltevo.aclink.rest.aclink.AesUserKeyDTO;
import com.taltevo.aclink.rest.aclink.DoorAccessDriverType;
import com.taltevo.aclink.rest.aclink.ListAesUserKeyByUserCommand;
import com.taltevo.aclink.rest.aclink.ListAesUserKeyByUserResponse;
import com.taltevo.aclink.rest.aclink.ListAesUserKeyRequest;
import com.taltevo.aclink.rest.aclink.ListAesUserKeyRestResponse;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.bluetooth.cache.SyncLogHelper;
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.LockDevice;
import com.taltevo.android.vendor.module.aclink.main.common.model.KeyItem;
import com.taltevo.android.vendor.module.aclink.main.common.model.UserKey;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkUtil;
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.main.old.AccesscontrolActivity;
import com.taltevo.android.vendor.module.aclink.main.shake.model.ShakeConfig;
import com.taltevo.android.vendor.module.aclink.main.shake.util.ShakeListener;
import com.taltevo.android.vendor.module.aclink.main.shake.util.SharedPreferenceManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class ShakeController implements AclinkController.AclinkControlCallback {
    private Context mContext;
    private ShakeListener mShakeListener = null;
    private Vibrator mVibrator;
    private boolean isScanning = false;
    private ArrayList<LockDevice> nearbyData;
    private ShakeConfig shakeConfig;
    /**
     * Created lazily on the first getInstance call, so every caller shares one controller and all
     * of its state.
     */
    private static ShakeController shakeController;
    /**
     * Starts as the cached key set in initialize and is replaced once the server list arrives.
     */
    private UserKey mUserKey;
    /**
     * The device most recently passed to a door opening, kept so a successful open can sync its
     * log.
     */
    private LockDevice mLockDevice;
    private boolean isInit;

    public static ShakeController getInstance(){
        if(shakeController==null){
            shakeController = new ShakeController();
        }
        return shakeController;
    }

    /**
     * Shake support runs only when the user is logged in and the saved config turns shake on;
     * otherwise any running listener is stopped. Calling this again stops the old listener and
     * replaces it with a new one.
     */
    public void initialize(Context context){
        mContext = context;
        shakeConfig = SharedPreferenceManager.getShakeConfig();
        if (LogonHelper.isLoggedIn() && shakeConfig!=null && shakeConfig.isShake()) {
            mUserKey = CacheAccessControl.loadCacheDoorkey(mContext);
            loadUserKey();
            startListenVibrator();
        }else {
            if(mShakeListener!=null) mShakeListener.stop();
        }

    }

    public void setShakeConfig(Context context,ShakeConfig config){
        shakeConfig = config;
        initialize(context);
    }

    private void loadUserKey() {
        ListAesUserKeyByUserCommand command = new ListAesUserKeyByUserCommand();
        // One request of up to 300 keys is made, and no further pages are fetched.
        command.setPageSize(300);

        ListAesUserKeyRequest serviceRequest = new ListAesUserKeyRequest(mContext, command);

        serviceRequest.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if (response != null) {
                    ListAesUserKeyByUserResponse response1 = ((ListAesUserKeyRestResponse) response).getResponse();
                    if (response1 != null) {
                        List<AesUserKeyDTO> list = response1.getAesUserKeys();
                        if (list != null) {
                            UserKey userKey = new UserKey();
                            ArrayList<KeyItem> arr = new ArrayList<>();
                            for (AesUserKeyDTO dto : list) {
                                String macAddress = dto.getHardwareId();
                                String displayName = dto.getDoorName();
                                String key = dto.getSecret();
                                // Null numeric fields from the server become 0 instead of failing
                                // on unboxing.
                                byte keyType = dto.getKeyType() == null ? 0 : dto.getKeyType();
                                long endTimeMills = dto.getExpireTimeMs() == null ? 0 : dto.getExpireTimeMs();
                                long doorId = dto.getDoorId() == null ? 0 : dto.getDoorId();
                                long authId = dto.getAuthId() == null ? 0 : dto.getAuthId();
                                long keyId = dto.getId() == null ? 0 : dto.getId();
                                // Keys without a hardware id or secret are skipped, because
                                // matchKey pairs keys to devices by MAC address and opening needs
                                // the secret.
                                if (macAddress != null && key != null) {
                                    KeyItem item = new KeyItem();
                                    item.setMacAddress(macAddress);
                                    item.setDisplayName(displayName);
                                    item.setKey(key);
                                    item.setKeyType(keyType);
                                    item.setDoorId(doorId);
                                    item.setAuthId(authId);
                                    item.setKeyId(keyId);
                                    item.setEndTimeMills(endTimeMills);
                                    // The server names the locks' protocol once for all keys.
                                    item.setDriver(response1.getDriver());
                                    arr.add(item);
                                }
                            }
                            userKey.setKeyItems(arr);
                            // The user id is taken from the first DTO even if that entry was
                            // skipped above; an empty list gives 0.
                            userKey.setUserId(list.size() > 0 ? list.get(0).getUserId() : 0);
                            mUserKey = userKey;
                            // The new set replaces mUserKey and the cache, so the next initialize
                            // starts from these keys.
                            CacheAccessControl.cacheDoorkey(userKey);
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String message) {
                ((BaseFragmentActivity) mContext).hideProgress();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {


            }
        });
        RestRequestManager.addRequest(serviceRequest.call(), this);
    }

    private void bleScanResult(BleDevice bleDevice) {
        if(bleDevice!=null) {
            LockDevice lockDevice = new LockDevice();
            lockDevice.setBtName(bleDevice.getName());
            lockDevice.setDeviceAddress(bleDevice.getMac());
            // Shifts the signal strength by 200 so it is stored as a positive number; for example,
            // an RSSI of -60 is stored as 140.
            lockDevice.setDeviceRssi(bleDevice.getRssi()+200);
            lockDevice.setBleDevice(bleDevice);
            // A device already in the list, as decided by LockDevice's equals, is not added twice
            // during one scan.
            if(!nearbyData.contains(lockDevice)) nearbyData.add(lockDevice);
        }

    }

    public void checkScan(){
        // The location permission is requested with request code 1, but the scan below still
        // starts without waiting for the user's answer.
        if(!PermissionUtils.hasPermissionForLocation(mContext)){
            PermissionUtils.requestPermissions((Activity) mContext, PermissionUtils.PERMISSION_LOCATION , 1);
        }
        // Skips a new scan while one is running, so repeated calls cannot start a second scan that
        // would clear the list mid-scan.
        if(!isScanning){
            scanDevice();
        }
    }

    private void scanDevice(){
        AclinkController.instance().scan(new AclinkController.ScanCallback() {
            @Override
            public void scanStart() {
                isScanning = true;
                // Each scan starts from an empty list, so only devices seen in this scan are
                // considered.
                nearbyData.clear();

            }
            @Override
            public void scanStop() {
                // With no lock device found, the hint is shown and the listener is re-armed.
                // Otherwise the found devices go on to key matching.
                if(nearbyData.size()==0){
                    resetState(mContext.getString(R.string.aclink_shake_empty_devices));
                }else{
                    matchKey();
                }
                // The flag is cleared only after the result is handled, so checkScan cannot start
                // a new scan during matching.
                isScanning = false;
            }

            @Override
            public void scanResult(BleDevice bleDevice) {
                // Only devices that AclinkUtil recognises as locks reach the list.
                if(AclinkUtil.isAclink(bleDevice)){
                    bleScanResult(bleDevice);
                }
            }
        });
    }

    private void matchKey() {
        // With no keys at all, no device can be opened, so the hint is shown and the listener is
        // re-armed.
        if(mUserKey==null || mUserKey.getKeyItems()==null || mUserKey.getKeyItems().size()==0){
            resetState(mContext.getString(R.string.aclink_shake_empty_keys));
        }else{

            LockDevice choose = null;
            Iterator<LockDevice> iterator = nearbyData.iterator();
            while (iterator.hasNext()) {
                LockDevice lockDevice = iterator.next();
                ArrayList<KeyItem> keyItems = mUserKey.getKeyItems();
                if(keyItems!=null && keyItems.size()>0){
                    // Each device is checked against every key. If several keys share its MAC
                    // address, the values of the last match win.
                    for (int i = 0, j = keyItems.size(); i < j; i++) {
                        if (lockDevice.getDeviceAddress().equalsIgnoreCase(keyItems.get(i).getMacAddress())) {
                            lockDevice.setDeviceKey(keyItems.get(i).getKey());
                            lockDevice.setDoorId(keyItems.get(i).getDoorId());
                            lockDevice.setAuthId(keyItems.get(i).getAuthId());
                            lockDevice.setKeyId(keyItems.get(i).getKeyId());
                            lockDevice.setKeyType(keyItems.get(i).getKeyType());
                            lockDevice.setDriverType(keyItems.get(i).getDriver());
                            String defaultDoor = shakeConfig.getMacAddress();
                            // The configured default door is chosen when it is nearby with a key.
                            // The comparison ignores case, and a null default never matches.
                            if(lockDevice.getDeviceAddress().equalsIgnoreCase(defaultDoor)){
                                choose = lockDevice;
                            }
                        }
                    }
                }
                // devices without a matching key are dropped
                if (lockDevice.getDeviceKey() == null) {
                    iterator.remove();
                }
            }
            // Choosing order: the default door first, then the only keyed device. With two or more
            // keyed devices and no default among them, the list screen opens instead and the
            // listener is re-armed without a hint.
            if(nearbyData.size()==0){
                resetState(mContext.getString(R.string.aclink_shake_empty_keys_nearby));
            }else if(choose!=null) {
                openDoor(choose);
            }else if(nearbyData.size()==1) {
                openDoor(nearbyData.get(0));
            } else {
                AccesscontrolActivity.actionActivity(mContext,"",2,1);
                resetState(null);
            }
        }
    }

    public void openDoor(LockDevice lockDevice){
        // A null device is ignored without a toast, and the progress shown by the shake is left as
        // it is.
        if(lockDevice==null) return;
        String deviceKey = lockDevice.getDeviceKey();
        String driverType = lockDevice.getDriverType();
        BleDevice bleDevice = lockDevice.getBleDevice();
        if(bleDevice!=null) {
            // Stored before the open starts so the success branch in aclinkControl can sync this
            // device's log.
            mLockDevice = lockDevice;
            Timber.i(bleDevice.getMac()+"...."+driverType+"..."+bleDevice);
            // A device with no driver type takes the ZUOLIN path. ZUOLIN_V2 uses openDoorV2, and
            // any other driver type makes no call here.
            if(driverType==null || driverType.toLowerCase().equalsIgnoreCase(DoorAccessDriverType.ZUOLIN.getCode())){
                ((BaseFragmentActivity) mContext).showProgress(mContext.getString(R.string.aclink_bluetooth_opening));
                Timber.i("llllllllllll");
                AclinkController.instance().openDoor(bleDevice, deviceKey, this);
            }else if(driverType.toLowerCase().equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())){
                ((BaseFragmentActivity) mContext).showProgress(mContext.getString(R.string.aclink_bluetooth_opening));
                Timber.i("222222222");
                AclinkController.instance().openDoorV2(bleDevice, deviceKey, this);
            }
        }else{
            ToastManager.showToastShort(mContext, R.string.aclink_shake_error_empty_device);
        }
    }

    private void startListenVibrator(){
        // Creates the device list that scanning and matching use, so this must run before any
        // shake is handled.
        nearbyData = new ArrayList<>();
        // Stops the old listener before replacing it, so calling initialize again does not leave
        // two listeners running.
        if(mShakeListener!=null) mShakeListener.stop();
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        mShakeListener = new ShakeListener(mContext);
        mShakeListener.setOnShakeListener(()->{
                Timber.i(shakeConfig+"..."+shakeConfig.isShake()+"..."+shakeConfig.getMacAddress());
                ((BaseFragmentActivity) mContext).showProgress(mContext.getString(R.string.aclink_bluetooth_opening));
                checkScan();
                // The listener stops after the first shake, so further shakes are ignored until
                // resetState restarts it.
                mShakeListener.stop();
                // Vibrator patterns start with an off time: wait 500 ms, vibrate 200 ms, wait 500
                // ms, vibrate 200 ms. The -1 means the pattern does not repeat.
                mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
        });
    }

    /**
     * Every path that ends a shake attempt comes here. It hides the progress, stops vibration and
     * re-arms the listener, and a null hint shows no toast. It relies on startListenVibrator
     * having created the vibrator and listener.
     */
    private void resetState(String hintString){
        if(hintString!=null) ToastManager.showToastShort(mContext,hintString);
        ((BaseFragmentActivity) mContext).hideProgress();
        mVibrator.cancel();
        mShakeListener.start();
    }
    public void onResume(){
        // Re-arms the listener only under the same login and config checks that initialize
        // applies.
        if(mShakeListener!=null && LogonHelper.isLoggedIn() && shakeConfig!=null && shakeConfig.isShake()){
            mShakeListener.start();
        }
    }

    public void onPause(){
        if(mShakeListener!=null){
            mShakeListener.stop();
        }
    }

    public void onDestroy(){
        if(mShakeListener!=null){
            mShakeListener.stop();
        }
    }

    @Override
    public void aclinkControl(BleDevice bleDevice, byte feature, int errorCode, String errorDescription) {
        // Only features 8 and 9, the open results, are handled; other features are ignored.
        switch (feature) {
            case 8:
            case 9:
                if (bleDevice != null) {
                    // The lock is disconnected before the result is reported, whatever the
                    // outcome.
                    AclinkController.instance().disconnectDevice(bleDevice);
                }
                switch (errorCode) {
                    case 0:
                        resetState(mContext.getString(R.string.aclink_shake_open_success));
                        MediaPlayer mp = MediaPlayer.create(mContext, R.raw.zl_opendoor);
                        mp.setLooping(false);
                        // The player frees itself once the sound has finished, because no
                        // reference to it is kept.
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                        SyncLogHelper syncMangement = new SyncLogHelper(mContext);
                        // Uses the device saved in openDoor, since the callback's bleDevice holds
                        // no key or door data.
                        syncMangement.syncLog(mLockDevice);
                        break;
                    case 1024:
                        resetState(mContext.getString(R.string.aclink_shake_open_error_invalid));
                        break;
                    case 1025:
                        resetState(mContext.getString(R.string.aclink_shake_open_error_invalid_type));
                        break;
                    case 1026:
                        resetState(mContext.getString(R.string.aclink_shake_open_error_invalid_kid));
                        break;
                    case 1027:
                        resetState(mContext.getString(R.string.aclink_shake_open_error_invalid_checksum));
                        break;
                    case 261:
                        resetState(mContext.getString(R.string.aclink_shake_open_error_invalid_expiredtime));
                        break;
                    // Codes not listed above show no message here.
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, int status) {
        // Ends the attempt without a hint, whichever side closed the connection.
        resetState(null);
    }

    @Override
    public void onConnectFail() {
        // A failed connection also ends the attempt silently and re-arms the listener.
        resetState(null);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int status) {
    }

}
