/*
 * Drives Bluetooth door opening and elevator calls for the current community through an SDK handle
 * held by one shared controller. autoHuti loads the user's door-access groups from the server,
 * turns every device in them into a scan key and starts a scan. Each newly found device is stored
 * in one of two lists and reported to the registered listeners. When auto-calling is on, a found
 * elevator device is matched against the groups and the cached default floors, and the call is
 * either sent at once or a floor sheet is shown. Calls go through openDoor with a byte payload,
 * guarded by a progress dialog that a Handler closes after a timeout.
 */
package com.taltevo.android.vendor.module.aclink.main.tikong.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.taltevo.aclink.rest.aclink.DoorAccessDeviceDTO;
import com.taltevo.aclink.rest.aclink.DoorAccessGroupDTO;
import com.taltevo.aclink.rest.aclink.DoorAccessGroupResp;
import com.taltevo.aclink.rest.aclink.FloorDTO;
import com.taltevo.aclink.rest.aclink.ListDoorAccessByUserCommand;
import com.taltevo.aclink.rest.aclink.ListDoorAccessByUserRequest;
import com.taltevo.aclink.rest.aclink.ListDoorAccessByUserRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.common.model.WanglongDevice;
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.main.tikong.BottomListViewDialog;
import com.taltevo.android.vendor.module.aclink.main.tikong.model.DefaultFloor;
import com.taltevo.android.vendor.module.aclink.main.tikong.model.DefaultModel;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.dalrevia.jiarbleaar.ISDKManager;
import com.dalrevia.jiarbleaar.SDKCallback;
import com.dalrevia.jiarbleaar.SDKManagerImpl;
import com.dalrevia.jiarbleaar.bean.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  蓝牙操作类
 */

public class WanglongController {

    private static final String TAG = WanglongController.class.getSimpleName();
    /**
     * Six seconds in milliseconds: the delay after which the handler dismisses the progress dialog
     * if no callback has hidden it first.
     */
    private static final int DIALOG_SHOW_MAX_TIME = 6 * 1000;
    /**
     * Message code that the handler checks before it dismisses the dialog on timeout.
     */
    private static final int MSG_WHAT_01 = 1 ;
    /**
     * Lazily created shared controller; destroy resets it to null, so the next instance() call
     * builds a fresh controller with a new SDK handle.
     */
    private static WanglongController instance;

    /**
     * Value of what that listeners receive once the group list has loaded; device and result are
     * null in that call.
     */
    public static final int DEVICE_TIKONG = 1;
    /**
     * Value of what that the scan callback passes to listeners for each newly found device.
     */
    public static final int DEVICE_ACCESS = 2;
    /**
     * Passed by checkScan to the SDK as the scan duration.
     */
    public static final int SCAN_TIME = 3;// 扫描时间（s）
    // 蓝牙SDK句柄
    private ISDKManager iSDKManager;
    protected ProgressDialog mProgressDialog;
    /**
     * Default-floor settings read from the cache at the start of loadData; dataMatch looks in it
     * for a floor whose group id equals the found device's group id.
     */
    private DefaultModel mTikongCache;
    /**
     * Latest server response, replaced only when it carries a non-null group list; dataMatch reads
     * the groups from it.
     */
    private DoorAccessGroupResp mDoorAccessGroupResp;
    /**
     * Null until the first non-empty key list reaches checkScan, which then creates or clears it
     * before each scan; the getter can therefore return null.
     */
    private ArrayList<WanglongDevice> scanTikongDevices; // 扫描到的梯控设备
    private ArrayList<WanglongDevice> scanAccessDevices; // 扫描到的门禁的设备
    /**
     * A copy-on-write list lets a listener register or unregister while a callback is iterating,
     * without a ConcurrentModificationException.
     */
    private List<WLListener> mListenerList;
    /**
     * When true, each newly found elevator device is passed to dataMatch, which may place a call
     * without user input.
     */
    private boolean isAutoHuti=false;
    /**
     * Context of the latest autoHuti call, used for toasts, string lookups and the progress
     * dialog.
     */
    private Context mContext;

    /**
     * Private, so the only way to get a controller is instance().
     */
    private WanglongController() {
        init();
    }

    /**
     * Returns the shared controller, creating it with a fresh SDK handle on the first call or
     * after destroy.
     */
    public static WanglongController instance() {
        if (instance == null) {
            instance = new WanglongController();
        }
        return instance;
    }

    private void init() {
        // 初始化SDK句柄
        iSDKManager = new SDKManagerImpl(TaltevoApp.getContext());

        mListenerList = new CopyOnWriteArrayList<>();
    }

    public boolean isAutoHuti() {
        return isAutoHuti;
    }

    public void setAutoHuti(boolean autoHuti) {
        isAutoHuti = autoHuti;
    }

    /**
     * The contains check keeps each listener once; registering it again is ignored.
     */
    public void registerListtener(WLListener listener) {
        if (!mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    /**
     * Removing a listener that was never registered has no effect.
     */
    public void unRegisterListener(WLListener listener) {
        if (mListenerList.contains(listener)) {
            mListenerList.remove(listener);
        }
    }

    /**
     * Scanning and pending timeout messages are stopped before the SDK handle is dropped.
     * Afterwards this object's listener list is null, so callers must fetch a new controller from
     * instance() rather than keep using this one.
     */
    public void destroy() {
        stopScan();
        mHandler.removeCallbacksAndMessages(null);
        iSDKManager = null;
        instance = null;
        mListenerList.clear();
        mListenerList = null;
    }

    /**
     * app开门或者呼梯
     */
    public  void autoHuti(Context context){
        if (this.mContext != context) {
            // A dialog built for an earlier screen must not be shown on this one.
            mProgressDialog = null;
        }
        this.mContext=context;
        // 加载数据并且开始扫描
        loadData(context);
    }


    /**
     * 启动扫描
     *
     * @param scanTime 扫描时间（秒）
     * @param keyList  key list
     */
    public void scanDevice(int scanTime, ArrayList<Device> keyList) {
        // Returns without scanning when the controller has been destroyed or no key list is given.
        if (iSDKManager == null || keyList == null) {
            return;
        }
        // 启动扫描SDK接口
        iSDKManager.scan(scanTime, -10, keyList, new SDKCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("xxxscan..",data+"...");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String devUnique = jsonObject.optString("devUnique");
                    String devType = jsonObject.optString("devType");

                    // Duplicate detection below uses contains, so whether a device counts as new
                    // depends on WanglongDevice equality.
                    WanglongDevice device = new WanglongDevice();
                    device.setDevUnique(devUnique);
                    device.setDevType(devType);

                    // devType "1" puts the device in the elevator list; any other value, including
                    // a missing one, puts it in the access list.
                    if(devType.equals("1")){
                        if(!scanTikongDevices.contains(device)){
                            scanTikongDevices.add(device);
                            // 是否自动呼梯
                            Log.i("xxxcccddd00..",scanTikongDevices.size()+"...");
                            // Auto-calling happens once per newly found elevator device, since
                            // repeats are filtered by the contains check above.
                            if(isAutoHuti){
                                dataMatch(device,mTikongCache);
                            }
                            for (WLListener listener:mListenerList) {
                                listener.onSuccess(DEVICE_ACCESS,device,data);
                            }
                        }
                    }else{
                        if(!scanAccessDevices.contains(device)){
                            scanAccessDevices.add(device);
                            for (WLListener listener:mListenerList) {
                                listener.onSuccess(DEVICE_ACCESS,device,data);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed JSON payload is only logged; the device is dropped and listeners
                    // are not told.
                    Log.i(TAG,e.toString());
                }
            }

            @Override
            public void onFailed(String s) {
                // An SDK scan failure is forwarded to every registered listener.
                for (WLListener listener:mListenerList) {
                    listener.onFailed(s);
                }
            }
        });
    }

    public void stopScan() {
    }

    /**
     * 开门
     *
     * @param devUnique     设备uuid
     * @param uid          自定义用户id
     * @param key          开门钥匙
     * @param customizeData 自定义数据（楼层等）
     */
    public void openDoor(String devUnique, String uid, String key, String devType, byte[] customizeData, WLListener openListener) {
        Log.i("opendoor..",devUnique+"..."+devType);

        // All four string arguments are required, but customizeData may be null. When one is
        // missing only a toast is shown and openListener is never called.
        if(devUnique!=null && uid!=null && key!=null && devType!=null){
            iSDKManager.open(devUnique, uid, key, devType, customizeData, new SDKCallback() {
                @Override
                public void onSuccess(String data) {
                    // 开门成功回调
                    if (openListener != null) {
                        // A success reports what as 0 and no device, with the SDK's raw data as
                        // the result.
                        openListener.onSuccess(0,null,data);
                    }
                }

                @Override
                public void onFailed(String error) {
                    if (openListener != null) {
                        openListener.onFailed(error);
                    }
                }
            });
        }else{
            ToastManager.showToastShort(mContext,R.string.aclink_tikong_error_device_data_empty);
        }
    }

    /**
     * 呼梯
     *
     * @param devUnique 设备uuid
     * @param keyU      呼梯权限key
     * @param customer  额外参数（自定义楼层号）
     * @param floorDTOlist 梯控响应楼层号
     */
    private void huti(String devUnique, String keyU, String customer ,List<FloorDTO> floorDTOlist) {
        // The device, key and custom floor must be present and at least one response floor must
        // exist; otherwise a parameter-error toast is shown and nothing is sent.
        if (devUnique != null && keyU != null&&customer!=null &&  floorDTOlist!= null && floorDTOlist.size() > 0) {

            // The user id is sent as its decimal string form.
            String uid = ""+UserInfoCache.getUid();

            // Byte.parseByte throws NumberFormatException for text outside -128..127 or not a
            // number; such a floor value is reported as a parameter error and no call is made.
            byte tikongByte; // 梯控数据
            // An empty floor list is rejected above, so index 0 exists when building the header.
            byte[] gloudByte = new byte[floorDTOlist.size()];; // 梯控数据
            // Example: customer "5" and floors "3" and null give tikongByte 5 and gloudByte {3,
            // 1}, because a null floor defaults to 1.
            try {
                tikongByte = Byte.parseByte(customer);
                for (int i = 0; i < floorDTOlist.size(); i++) {
                    if(floorDTOlist.get(i).getFloor()!=null){
                        gloudByte[i]=Byte.parseByte(floorDTOlist.get(i).getFloor());
                    }else{
                        gloudByte[i]=1;
                    }
                }
            } catch (NumberFormatException e) {
                ToastManager.show(mContext, R.string.aclink_tikong_error_parameter);
                return;
            }

            // The dialog is shown only after parsing succeeds, so a parameter error never leaves a
            // dialog open.
            showProgress(mContext.getString(R.string.aclink_tikong_calling_msg));

            // Three-byte header: the custom floor, the first response floor and the floor count.
            // With the example above, data1 is {5, 3, 2}.
            byte[] data1 = new byte[]{tikongByte, gloudByte[0], (byte) gloudByte.length};
            // 将梯控数据和楼层数据拼接成byte数组
            byte[] data = new byte[data1.length + gloudByte.length];
            // The header goes first and the floors follow at offset 3, giving {5, 3, 2, 3, 1} for
            // the example.
            System.arraycopy(data1, 0, data, 0, data1.length);
            System.arraycopy(gloudByte, 0, data, data1.length, gloudByte.length);
            // 呼梯开门
            openDoor(devUnique, uid, keyU, "2", data, new WLListener() {
                @Override
                public void onSuccess(int what,WanglongDevice device,String result) {
                    // 呼梯成功并且开门成功后回调
                    hideProgress();
                    // The application context is used for the toast, so it does not depend on the
                    // screen that started the call.
                    ToastManager.showToastShort(TaltevoApp.getContext(),R.string.aclink_tikong_call_success);
                    Log.i("hutixxxxSS222222..","onSucxxx..."+result);

                }

                @Override
                public void onFailed(String error) {
                    Log.i("hutixxxxSS33333..","onFailedxxxxxxxxxxx");
                    hideProgress();
                    // The failure text is built from a format string filled with the SDK's error
                    // message.
                    ToastManager.showToastShort(TaltevoApp.getContext(),mContext.getString(R.string.aclink_tikong_call_fail_desc,error));
                }
            });
        } else {
            ToastManager.show(mContext, R.string.aclink_tikong_error_parameter);
        }
    }

    /**
     * A null or empty key list starts no scan and leaves the previous results untouched. Otherwise
     * both lists are emptied first, so devices found earlier are reported again.
     */
    private void checkScan(ArrayList<Device> keyList) {
        if (keyList != null && keyList.size() != 0) {
            if (scanTikongDevices == null) {
                scanTikongDevices = new ArrayList<>();
            } else {
                scanTikongDevices.clear();
            }
            if (scanAccessDevices == null) {
                scanAccessDevices = new ArrayList<>();
            } else {
                scanAccessDevices.clear();
            }
            Log.i("xxxcccddd11..",keyList.size()+"..."+(scanTikongDevices==null));
            scanDevice(SCAN_TIME, keyList);// 开始扫描
        }
    }

    /**
     * Returns the live list, not a copy, or null before the first scan.
     */
    public List<WanglongDevice> getScanTikongDevices() {
        return scanTikongDevices;
    }

    public List<WanglongDevice> getScanAcDevices() {
        return scanAccessDevices;
    }

    /**
     * The first group that contains the device's devUnique decides the outcome. Within it, the
     * first cached default floor with the same group id triggers huti; with no match or no cache,
     * the floor sheet is shown. A device in no group is ignored.
     */
    private void dataMatch(WanglongDevice device,DefaultModel model){
        List<DoorAccessGroupDTO> list = mDoorAccessGroupResp.getGroups();
        if(list!=null && list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                DoorAccessGroupDTO doorAccessGroupDTO = list.get(i);
                List<DoorAccessDeviceDTO> doorAccessDeviceDTO = doorAccessGroupDTO.getDevices();
                if(doorAccessDeviceDTO!=null && doorAccessDeviceDTO.size()>0){
                    for (int j = 0; j < doorAccessDeviceDTO.size(); j++) {
                        if(device.getDevUnique().equals(doorAccessDeviceDTO.get(j).getDevUnique())){
                            if(model!=null&&model.getList()!=null&&model.getList().size()>0){
                                for (int k = 0; k < model.getList().size(); k++) {
                                    DefaultFloor defaultfloor=model.getList().get(k);
                                    Log.i("hutihuti...",defaultfloor.getGroupId()+"...."+doorAccessGroupDTO.getId()+"...."+(defaultfloor.getGroupId()==doorAccessGroupDTO.getId()));
                                    if(defaultfloor.getGroupId()==doorAccessGroupDTO.getId()){
                                        // 进行呼梯操作
                                        huti(device.getDevUnique(),doorAccessGroupDTO.getKeyU(), defaultfloor.getFloorDTO().getFloor(),doorAccessGroupDTO.getFloors());
                                        // Returning here means only one call is placed per found
                                        // device.
                                        return;
                                    }
                                }
                            }
                            // 弹出框选择楼层
                            showChoosenFloorSheet(doorAccessGroupDTO.getGroupName(),device.getDevUnique(), doorAccessGroupDTO.getKeyU(), doorAccessGroupDTO.getFloors());
                            // Stops after the first group that holds the device, even if later
                            // groups list it too.
                            return;
                        }
                    }
                }
            }
        }
    }



    /**
     * 加载库数据
     */
    public void loadData(Context context) {
        // The floor cache is read before the request is sent, so any auto-call from this load uses
        // the setting current at load time.
        mTikongCache = CacheAccessControl.loadTikongSetting(context);
        ListDoorAccessByUserCommand listDoorAccessByUserCommand = new ListDoorAccessByUserCommand();
        listDoorAccessByUserCommand.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        listDoorAccessByUserCommand.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        listDoorAccessByUserCommand.setOwnerId(CommunityHelper.getCommunityId());

        ListDoorAccessByUserRequest request = new ListDoorAccessByUserRequest(context, listDoorAccessByUserCommand);

        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                // A null response is treated as handled and does nothing, so no scan starts.
                if (restResponseBase != null) {
                    if (restRequestBase == null || restResponseBase == null) {
                        return false;
                    }
                    ListDoorAccessByUserRestResponse response = ((ListDoorAccessByUserRestResponse) restResponseBase);
                    if (response.getResponse() != null && response.getResponse().getGroups() != null) {
                        // Without a group list the previous response is kept and no scan starts.
                        mDoorAccessGroupResp = response.getResponse();

                        List<DoorAccessGroupDTO> list = mDoorAccessGroupResp.getGroups();
                        ArrayList<Device> keyList = new ArrayList<>();

                        if(list!=null && list.size()>0){
                            for (int i = 0; i < list.size(); i++) {
                                List<DoorAccessDeviceDTO> doorAccessDeviceDTO = list.get(i).getDevices();
                                if(doorAccessDeviceDTO!=null && doorAccessDeviceDTO.size()>0){
                                    for (int j = 0; j < doorAccessDeviceDTO.size(); j++) {
                                        DoorAccessDeviceDTO deviceDTO = doorAccessDeviceDTO.get(j);
                                        Device device = new Device();
                                        device.setDevUnique(deviceDTO.getDevUnique());
                                        // Every key gets the same fixed standard value.
                                        device.setStandardValue(85);
                                        keyList.add(device);
                                    }
                                }
                            }
                        }
                        // Scanning starts before the response is cached and before listeners are
                        // told.
                        checkScan(keyList);
                        CacheAccessControl.cacheWanglongDoorkey1(mDoorAccessGroupResp);
                        // The groups just kept: a listening screen (the elevator list) shows them;
                        // a controller destroyed meanwhile has none.
                        for (int i = 0; mListenerList != null && i < mListenerList.size(); i++) {
                            mListenerList.get(i).onSuccess(DEVICE_TIKONG, null, null);
                        }
                    }
                }
                // True is returned both when the data was used and when it was skipped.
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
                // Request errors start no scan and reach no listener.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });

        RestRequestManager.addRequest(request.call(), this);
    }


    /**
     * Nothing is shown for a null message or before any context is set. The dialog is reused for
     * the same context, and each call posts its own timeout, which hideProgress does not cancel.
     */
    public void showProgress(String msg) {
        if (msg == null) {
            return;
        }
        if(mContext!=null){
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage(msg);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The back key is consumed and outside touches do not cancel, so only hideProgress or
            // the timeout closes the dialog.
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            mProgressDialog.show();

            // 超时后自动关闭进度框
            mHandler.postDelayed(() -> mHandler.sendEmptyMessage(MSG_WHAT_01), DIALOG_SHOW_MAX_TIME);
        }
    }

    /**
     * Has no effect when no dialog has been created; the dialog object is kept for reuse.
     */
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * what is DEVICE_TIKONG, DEVICE_ACCESS or 0 from openDoor; device is set only for scan
     * results; result is the SDK's raw text, or null after a group load.
     */
    public interface WLListener {
        void onSuccess(int what, WanglongDevice device, String result);

        void onFailed(String error);
    }


    /**
     * With no floors a toast is shown and no sheet opens. The picked floor becomes the custom
     * floor, and the whole list is still sent as the response floors.
     */
    private void showChoosenFloorSheet(String name ,final String devUnique,final String gloudKey, final List<FloorDTO> defaultFloorlist) {
        if (defaultFloorlist == null || defaultFloorlist.size() == 0) {
            ToastManager.showToastShort(mContext, R.string.aclink_tikong_error_unavailable_floor);
            return;
        }

        BottomListViewDialog dialog = new BottomListViewDialog(mContext, name, defaultFloorlist, (i, floor) -> {
            huti(devUnique,gloudKey,floor.getFloor(),defaultFloorlist);
        });
        dialog.show();
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that creates the controller, so
     * timeouts are handled on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_01) {
                // The isShowing check skips a dialog that a callback has already hidden.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    };





}
