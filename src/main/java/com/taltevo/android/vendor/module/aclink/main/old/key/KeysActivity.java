/*
 * Lists the signed-in user's door-access keys, pairs each key with a nearby BLE device, and
 * reflects the face-sync status. onCreate runs initView, then loadData (REQUEST_KEYS),
 * loadFaceStatus (REQUEST_FACE_STATUS) and finally scan. onRestComplete tells the two responses
 * apart by request id. The keys response rebuilds mAuthScanData: each DoorAuthLiteDTO is paired
 * with the scanned BleDevice whose MAC equals its hardware id, the list is sorted and the adapter
 * refreshed. It also caches the auths with the user id. When a scan stops, the same pairing is
 * rebuilt from that cache if it belongs to the signed-in user.
 */
package com.taltevo.android.vendor.module.aclink.main.old.key;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.aclink.rest.aclink.DoorAccessDriverType;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.aclink.rest.aclink.GetPhotoSyncResultRequest;
import com.taltevo.aclink.rest.aclink.GetPhotoSyncResultResponse;
import com.taltevo.aclink.rest.aclink.GetPhotoSyncResultRestResponse;
import com.taltevo.aclink.rest.aclink.ListUserAuthRequest;
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkUtil;
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.main.face.ShotFaceActivity;
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel;
import com.taltevo.android.vendor.module.aclink.main.key.model.UserNewKey;
import com.taltevo.android.vendor.module.aclink.main.old.AclinkSettingActivity;
import com.taltevo.android.vendor.module.aclink.main.password.PasswordDetailActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.UserInfo;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class KeysActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, RestCallback, UiProgress.Callback {
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, KeysActivity.class);
        context.startActivity(intent);
    }

    private ListView listView;
    private LoadingFooter loadingFooter;
    KeysAdapter keyAdapter;
    /**
     * scanResult appends every device that AclinkUtil accepts, and both pairing loops read this
     * list.
     */
    ArrayList<BleDevice> mScanList = new ArrayList<>();
    /**
     * KeysAdapter holds this same instance, so it is only changed in place with clear and add.
     * Assigning a new list would leave the adapter showing stale rows.
     */
    List<AclinkModel> mAuthScanData = new ArrayList<>();
    private static final String TAG = KeysActivity.class.getSimpleName();
    /**
     * Set by loadData from the cached user info and stored alongside the cached keys.
     */
    private long mUserId;
    /**
     * True only during a touch scroll. It gates paging in onScroll, so layout-driven scroll
     * callbacks never trigger a load.
     */
    private boolean isUserOperation;
    /**
     * REQUEST_ENABLE_BT is used both as the Bluetooth-enable activity request code and as the
     * location-permission request code.
     */
    private final static int REQUEST_ENABLE_BT = 1;
    /**
     * REQUEST_KEYS and REQUEST_FACE_STATUS are set as REST request ids so the three RestCallback
     * methods can route responses. REQUEST_SHOT_RESULT is the activity result code for the face
     * capture screen.
     */
    private final static int REQUEST_KEYS = 2;
    private final static int REQUEST_FACE_STATUS = 3;
    private final static int REQUEST_SHOT_RESULT = 4;
    private UiProgress mUiProgress;
    private LinearLayout mLayoutTips;
    /**
     * Taken from faceSyncStatus, with 0 when that is null, and handed to the settings screen.
     */
    private byte mFaceStatus;
    /**
     * Replaced by each keys response, and serialized to JSON for the settings screen.
     */
    private ArrayList<DoorAuthLiteDTO> mDtos = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_accesscontrol_keys);
        // The status bar and the action bar get the same colour so the top of the screen reads as
        // one band.
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_155)
                .init();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.sdk_color_155)));
        }
        parseArguments();

        // initView must run before loadData, because loadData sets loadingFooter's state and the
        // responses use keyAdapter, mLayoutTips and mUiProgress.
        initView();
        loadData();
        loadFaceStatus();
        scan();

    }

    /**
     * While this is null, loadData sets the footer to TheEnd, and onScroll then never requests
     * another page.
     */
    private Long mPageAnchor = null;

    private void scan() {
        // Each failed precondition ends the attempt. Bluetooth enabling and location permission
        // both report back under REQUEST_ENABLE_BT; the Bluetooth result restarts scan() in
        // onActivityResult and a granted location permission restarts it in onRequestPermissionsResult.
        AclinkController.instance().checkBluetoothStatus(this, (isBleSupported, isBluetoothEnabled, hasLocationPermission) -> {
            if (!isBleSupported) {
                ToastManager.showToastShort(this, "不支持BLE");
                return;
            }
            if (!isBluetoothEnabled) {
                ToastManager.showToastShort(this, "没打开蓝牙");
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("打开蓝牙，以使用蓝牙门禁")
                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        })
                        .create().show();
                return;
            }
            if (!hasLocationPermission) {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("使用蓝牙门禁需要在设置中开启本应用的定位权限")
                        .setPositiveButton(R.string.confirm, (dialog, which) -> PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_LOCATION, REQUEST_ENABLE_BT))
                        .create().show();
                return;
            }


            AclinkController.instance().scan(new AclinkController.ScanCallback() {
                @Override
                public void scanStart() {
                    ///开始扫描

                }

                @Override
                public void scanStop() {
                    //扫描结束
                    UserNewKey userNewKey = CacheAccessControl.loadUserNewKey();
                    if (userNewKey == null)
                        return;
                    long userId = userNewKey.getUserId();
                    List<DoorAuthLiteDTO> auths = userNewKey.getAuths();

                    UserInfo userInfo = UserInfoCache.getUserInfo();
                    if (auths == null || auths.size() == 0)
                        return;

                    // Cached keys saved for another user are ignored. getId() is checked for null
                    // before it is unboxed for the comparison.
                    if (userInfo == null || userInfo.getId() == null || userInfo.getId() != userId) {
                        return;
                    }

                    mAuthScanData.clear();
                    for (int i = 0; i < auths.size(); i++) {
                        AclinkModel acLinkData = new AclinkModel();
                        acLinkData.setDto(auths.get(i));
                        // mScanList can hold repeated sightings of one MAC, so the last matching
                        // entry is the one kept.
                        for (int m = 0; m < mScanList.size(); m++) {
                            BleDevice bleDevice = mScanList.get(m);
                            if (bleDevice.getMac().equals(acLinkData.getDto().getHardwareId())) {
                                acLinkData.setBleDevice(bleDevice);
                            }
                        }
                        mAuthScanData.add(acLinkData);
                    }
                    // Ordering comes from AclinkModel's own compareTo.
                    Collections.sort(mAuthScanData);
                    keyAdapter.notifyDataSetChanged();
                }

                @Override
                public void scanResult(BleDevice device) {
                    if (AclinkUtil.isAclink(device)) {
                        mScanList.add(device);
                    }
                }
            });
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.aclink_menu_keys, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.setting) {
            // The settings screen receives mDtos as JSON together with the current face status.
            AclinkSettingActivity.actionActivity(this, GsonHelper.toJson(mDtos), mFaceStatus);
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    private void parseArguments() {
    }

    private void initView() {
        mLayoutTips = (LinearLayout) findViewById(R.id.layout_tips);
        listView = (ListView) findViewById(R.id.listView);
        loadingFooter = new LoadingFooter(this);
        // The footer is added as not selectable, so taps on it do not reach the item click
        // listener. It still counts in getFooterViewsCount, which onScroll uses.
        listView.addFooterView(loadingFooter.getView(), null, false);
        listView.setOnScrollListener(this);
        keyAdapter = new KeysAdapter(this, mAuthScanData);
        listView.setAdapter(keyAdapter);

        // The loading overlay covers the container until a keys response or error replaces it.
        mUiProgress = new UiProgress(this, 1, this);
        mUiProgress.attach((ViewGroup) findViewById(android.R.id.content), findViewById(R.id.container));
        mUiProgress.loading();

        mLayoutTips.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ShotFaceActivity.actionActivityForResult(KeysActivity.this, REQUEST_SHOT_RESULT);
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {

            // getItemAtPosition goes through the ListView, which accounts for the footer it added
            // around KeysAdapter.
            AclinkModel item = (AclinkModel) parent.getItemAtPosition(position);

            if (item.getDto() == null) {
                return;
            }

            int bgDrawableResId = R.drawable.aclink_shape_bg_top_rectangle_gradient_blackish_green;
            int textColor = Color.parseColor("#5CD9D9");
            // Rows cycle through four colour themes. For example, position 5 gives 5 % 4 = 1, the
            // brown background with text colour #E0C088.
            switch (position % 4) {
                case 0:
                    bgDrawableResId = R.drawable.aclink_shape_bg_top_rectangle_gradient_blackish_green;
                    textColor = Color.parseColor("#5CD9D9");
                    break;
                case 1:
                    bgDrawableResId = R.drawable.shape_bg_top_rectangle_gradient_brown;
                    textColor = Color.parseColor("#E0C088");
                    break;
                case 2:
                    bgDrawableResId = R.drawable.shape_bg_top_rectangle_gradient_blue;
                    textColor = Color.parseColor("#1BB7FF");
                    break;
                case 3:
                    bgDrawableResId = R.drawable.shape_bg_top_rectangle_gradient_red;
                    textColor = Color.parseColor("#FF8B8B");
                    break;
            }
            // A non-empty driver other than YUNDING opens the key detail screen with the theme and
            // the paired BleDevice, which stays unset if no scan matched. An empty driver or
            // YUNDING opens the password detail screen with the position and the DTO as JSON.
            if (!TextUtils.isEmpty(item.getDto().getDriver()) && !item.getDto().getDriver().equals(DoorAccessDriverType.YUNDING.getCode())) {
                AclinkDetailsActivity.actionActivity(this, item.getDto(), bgDrawableResId, textColor, item.getBleDevice());
            } else {
                PasswordDetailActivity.actionActivity(this, position, GsonHelper.toJson(item.getDto()));
            }
        });
    }

    public void loadData() {
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo != null && userInfo.getId() != null) {
            mUserId = userInfo.getId();
        }
        // Marks the list as fully loaded so onScroll stops paging.
        if (mPageAnchor == null) {
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        }

        ListUserAuthRequest request = new ListUserAuthRequest(this);
        request.setId(REQUEST_KEYS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void loadFaceStatus() {
        GetPhotoSyncResultRequest request = new GetPhotoSyncResultRequest(this);
        request.setId(REQUEST_FACE_STATUS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling leaves the flag as it was, so momentum that follows a touch scroll still counts
        // as user scrolling.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;

                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isUserOperation) {
            return;
        }

        if (loadingFooter.getState() == LoadingFooter.State.Loading || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // Loads more once the last visible row reaches the total, the list is not empty, it holds
        // more than just header and footer rows, and the adapter has items. For example, with 5
        // keys and 1 footer, firstVisibleItem 2 plus visibleItemCount 4 gives 6, which is at least
        // 6, so loadData runs.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != listView.getHeaderViewsCount() + listView.getFooterViewsCount()
                && keyAdapter.getCount() > 0) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the end of the screen's life to AclinkController through its destroy call.
        AclinkController.instance().destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_ENABLE_BT == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // Retries scanning only when the user accepted enabling Bluetooth.
                scan();
            }
        } else if (REQUEST_SHOT_RESULT == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful face capture hides the face-sync tips.
                mLayoutTips.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array is ignored, and scanning restarts only if every requested
        // permission was granted.
        if (REQUEST_ENABLE_BT == requestCode && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            scan();
        }
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_KEYS:
                if (response != null) {
                    ListUserAuthRestResponse restResponse = (ListUserAuthRestResponse) response;
                    if (restResponse != null && restResponse.getResponse() != null) {
                        // Replaces mDtos with the server's list.
                        mDtos = (ArrayList<DoorAuthLiteDTO>) restResponse.getResponse().getAuths();
                        if (mDtos != null) {
                            mAuthScanData.clear();
                            for (int i = 0; i < mDtos.size(); i++) {
                                AclinkModel acLinkData = new AclinkModel();
                                acLinkData.setDto(mDtos.get(i));
                                for (int m = 0; m < mScanList.size(); m++) {
                                    BleDevice bleDevice = mScanList.get(m);
                                    if (bleDevice.getMac().equals(acLinkData.getDto().getHardwareId())) {
                                        acLinkData.setBleDevice(bleDevice);
                                    }

                                }
                                mAuthScanData.add(acLinkData);
                            }
                            Collections.sort(mAuthScanData);
                            keyAdapter.notifyDataSetChanged();
                        }

                        // The cache is written whenever the response body exists, even if its auth
                        // list is null. scanStop returns early on a null or empty cached list.
                        UserNewKey userNewKey = new UserNewKey();
                        userNewKey.setAuths(mDtos);
                        userNewKey.setUserId(mUserId);
                        CacheAccessControl.cacheNewDoorkey(userNewKey);
                    }
                }

                // The empty or success page is chosen from the adapter count, including when the
                // response was null and the previous rows are still shown.
                if (keyAdapter.getCount() == 0) {
                    mUiProgress.loadingSuccessButEmpty(R.drawable.aclink_entrance_guard_key_list_none_img, "暂无可用钥匙", null);
                } else {
                    mUiProgress.loadingSuccess();
                }
                break;
            case REQUEST_FACE_STATUS:
                if (response != null) {
                    GetPhotoSyncResultResponse responseDto = ((GetPhotoSyncResultRestResponse) response).getResponse();
                    if (responseDto != null) {
                        // Status 0 or 3 shows the tips banner and 1 or 2 hides it. Any other value
                        // leaves the banner unchanged.
                        mFaceStatus = responseDto.getFaceSyncStatus() == null ? 0 : responseDto.getFaceSyncStatus();
                        if (mFaceStatus == 0 || mFaceStatus == 3) {
                            mLayoutTips.setVisibility(View.VISIBLE);
                        } else if (mFaceStatus == 1 || mFaceStatus == 2) {
                            mLayoutTips.setVisibility(View.GONE);
                        }
                    }

                }
                break;
        }

        return true;
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restErrorMessage) {
        // The error page appears only when no keys are shown. Returning false reports the error as
        // not handled here.
        if (request.getId() == REQUEST_KEYS) {
            if (keyAdapter.getCount() == 0) {
                mUiProgress.error(getString(R.string.load_data_error_2));
            }
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (request.getId() == REQUEST_KEYS) {
            // When the keys request ends, no network plus an empty list shows the no-network page.
            // Otherwise the loading overlay is cleared.
            if (RestRequestBase.RestState.QUIT == state) {
                if (!TaltevoApp.getNetHelper().isConnected() && keyAdapter.getCount() == 0) {
                    mUiProgress.networkNo();
                } else {
                    mUiProgress.loadingSuccess();
                }
            }
        }
    }

    /**
     * These UiProgress callbacks are left empty, so the empty, error and blocked-network pages
     * trigger no follow-up action.
     */
    @Override
    public void todoAfterEmpty() {

    }


    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }
}
