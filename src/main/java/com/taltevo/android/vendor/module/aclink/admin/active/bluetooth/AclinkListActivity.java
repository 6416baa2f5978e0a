/*
 * Scans for nearby access-control Bluetooth devices, lists the ones found, and keeps a sorted list
 * of the user's door authorizations joined to scan results by MAC address. onCreate builds the
 * views in a loading state, then loadData sends three requests through mHandler, whose callbacks
 * are routed to onRequestComplete, onRequestError and onRequestStateChanged by request id. Success
 * of request 50 reveals the scan menu item and starts the first scan. Each scan gathers matching
 * devices into mScanList, updates the list when it stops and rebuilds mAuthScanData from the
 * cached key. Pull-to-refresh, a successful ActiveResultEvent, and granting Bluetooth or location
 * also start a scan.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.AclinkHandler;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.adapter.AcListAdapter;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ActiveResultEvent;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkUtil;
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel;
import com.taltevo.android.vendor.module.aclink.main.key.model.UserNewKey;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.user.UserInfo;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class AclinkListActivity extends BaseFragmentActivity implements UiProgress.Callback, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = AclinkListActivity.class.getSimpleName();
    private static final String EXTRA_TYPE = "type";
    /**
     * Used both as the enable-Bluetooth activity request code and as the location permission
     * request code, so either result can restart the scan.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private RecyclerView mRecyclerView;
    private ProgressBar mScanProgress;
    private LinearLayout mContainer;
    private UiProgress mUiProgress;
    private AcListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTvActiveNotice;
    private ArrayList<BleDevice> mScanList = new ArrayList<>();
    /**
     * Holds one AclinkModel per authorized door, filled from the server list in onRequestComplete
     * or from the cached key in scanStop, and sorted by AclinkModel's natural ordering.
     */
    private List<AclinkModel> mAuthScanData = new ArrayList<>();

    private ArrayList<DoorAuthLiteDTO> mDtos = new ArrayList<>();
    private long mUserId;
    private String mActiveNoticeUrl;
    private long appId;
    private boolean isMenuVisible;
    private MenuItem menuItem;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, AclinkListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_aclink_list);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        // mActionBarTitle is inherited from the base activity and only overrides the title when it
        // is non-empty.
        if (!Utils.isNullString(this.mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        initView();
        loadData();
    }

    private void initView() {
        mContainer = findViewById(R.id.container);
        mRecyclerView = findViewById(R.id.recycler_view);
        mScanProgress = (ProgressBar) findViewById(R.id.progress_scan);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.swiperefresh_color_scheme));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTvActiveNotice = findViewById(R.id.tv_active_notice);
        mTvActiveNotice.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(!TextUtils.isEmpty(mActiveNoticeUrl)) {
                    UrlHandler.redirect(AclinkListActivity.this, mActiveNoticeUrl);
                }
            }
        });
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0));
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        // Scanned devices are appended to mScanList during a scan, but the adapter is only told to
        // refresh in scanStop and onRefresh.
        mAdapter = new AcListAdapter(mScanList);
        mAdapter.addChildClickViewIds(R.id.btn_active);
        // Tapping the activate button starts activation with the row's device and mode 1. The
        // overflow menu action instead passes no device and mode 2.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_active) {
                AclinkActiveActivity1.actionActivity(AclinkListActivity.this, (BleDevice) adapter.getItem(position), 1);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BleDevice item = (BleDevice) adapter.getItem(position);
            if (item != null) {
                AclinkMsgActivity.actionActivity(AclinkListActivity.this, item);
            }
        });
        mUiProgress = new UiProgress(this, this);
        // The progress view starts in the loading state. It stays there until a request reaches
        // QUIT, a request error is handled, or a scan stops.
        mUiProgress.attach((ViewGroup) findViewById(android.R.id.content), mContainer);
        mUiProgress.loading();
    }

    private void scan() {
        // The callback only shows a toast or a dialog for a missing prerequisite. Agreeing to
        // enable Bluetooth or grant location leads back to scan() through onActivityResult or
        // onRequestPermissionsResult.
        AclinkController.instance().checkBluetoothStatus(this, (hasBluetooth, bluetoothOn, hasLocation) -> {
            if (!hasBluetooth) {
                ToastManager.showToastShort(this, com.taltevo.android.vendor.module.aclink.R.string.aclink_bluetooth_error_not_support);
            } else if (!bluetoothOn) {
                new AlertDialog.Builder(this)
                        .setTitle(com.taltevo.android.vendor.module.aclink.R.string.aclink_bluetooth_not_on)
                        .setMessage(com.taltevo.android.vendor.module.aclink.R.string.aclink_bluetooth_not_on_msg)
                        .setPositiveButton(com.taltevo.android.vendor.module.aclink.R.string.confirm, (dialogInterface, i) -> {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        })
                        .create()
                        .show();
            } else if (!hasLocation) {
                new AlertDialog.Builder(this)
                    .setTitle(com.taltevo.android.vendor.module.aclink.R.string.aclink_dialog_title_hint)
                    .setMessage(com.taltevo.android.vendor.module.aclink.R.string.aclink_bluetooth_request_location_msg)
                    .setPositiveButton(com.taltevo.android.vendor.module.aclink.R.string.confirm, (dialogInterface, i)
                    -> PermissionUtils.requestPermissions(AclinkListActivity.this, PermissionUtils.PERMISSION_LOCATION, REQUEST_ENABLE_BT))
                    .create()
                    .show();
            }
        });

        // The scan is requested right after the status check, whatever that check reports.
        AclinkController.instance().scan(new AclinkController.ScanCallback() {
            @Override
            public void scanStart() {
                mScanProgress.setVisibility(View.VISIBLE);
                // The list is cleared without notifying the adapter, so stale rows stay on screen
                // until scanStop refreshes them.
                mScanList.clear();
                Timber.i("start.........");
            }

            @Override
            public void scanStop() {
                mScanProgress.setVisibility(View.GONE);
                Timber.i("stop.........");
                mAdapter.notifyDataSetChanged();
                // The item count decides between the empty state and normal content. When nothing
                // was found, the empty image and "not found" tip are shown.
                if (mAdapter.getItemCount() == 0) {
                    mUiProgress.loadingSuccessButEmpty(com.taltevo.android.vendor.module.aclink.R.drawable.aclink_entrance_guard_key_list_none_img, getString(com.taltevo.android.vendor.module.aclink.R.string.aclink_devices_not_found_tips), "");
                } else {
                    mUiProgress.loadingSuccess();
                }

                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // The cached key is only used when it has auths and belongs to the user currently
                // logged in. Without a cached key, a missing user id, or a different user,
                // mAuthScanData keeps its previous contents.
                UserNewKey userNewKey = CacheAccessControl.loadUserNewKey();
                if(userNewKey == null) {
                    return;
                }

                long userId = userNewKey.getUserId();
                List<DoorAuthLiteDTO> dtos = userNewKey.getAuths();
                UserInfo userInfo = UserInfoCache.getUserInfo();
                if(dtos == null || dtos.size() == 0
                        || userInfo == null || userInfo.getId() == null || userInfo.getId().longValue() != userId) {
                    return;
                }

                mAuthScanData.clear();
                // Each auth gets the scanned device whose MAC equals its hardware id. If several
                // scanned devices match, the last one in mScanList wins. For example, auths A
                // (hardware X) and B (hardware Y) with a scan of one device at X give A that
                // device and leave B without one.
                for(DoorAuthLiteDTO dto : dtos) {
                    AclinkModel data = new AclinkModel();
                    data.setDto(dto);
                    for(BleDevice bleDevice : mScanList) {
                        if(bleDevice.getMac().equals(data.getDto().getHardwareId())) {
                            data.setBleDevice(bleDevice);
                        }
                    }
                    mAuthScanData.add(data);
                }
                Collections.sort(mAuthScanData);
                Timber.i("notifyChangeeeeeeee");
            }

            @Override
            public void scanResult(BleDevice device) {
                Timber.i("scanResult.........");
                // add the record of scan.
                if (AclinkUtil.isAclink(device)) {
                    Timber.i(device.getMac() + "...." + device.getName());
                    mScanList.add(device);
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.aclink_menu_list, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menuItem = menu.findItem(R.id.action_scan_active);
        // The scan-activation item stays hidden until isMenuVisible is set by a successful request
        // 50, which calls invalidateOptionsMenu so this runs again.
        menuItem.setVisible(isMenuVisible);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_scan_active) {
            AclinkActiveActivity1.actionActivity(this, null, 2);
            return true;
        } else if(id == R.id.menu_action_notice) {
            if(!TextUtils.isEmpty(mActiveNoticeUrl)) {
                UrlHandler.redirect(this, mActiveNoticeUrl);
            }
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    public void loadData() {
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if(userInfo != null && userInfo.getId() != null) {
            // mUserId keeps its default of 0 when no cached user id exists. A key cached with that
            // id never matches a logged-in user in scanStop.
            mUserId = userInfo.getId();
        }

        Timber.i("00000000000");

        Intent intent = getIntent();
        // actionActivity puts no "appId" extra, so screens started through it send 0 to the
        // privilege check.
        appId = intent.getLongExtra("appId", 0);
        mHandler.checkAclinkPrivilege(appId);

        mHandler.listUserAuth();
        mHandler.getActiveIntroUrl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted Bluetooth-enable request restarts scanning; declining leaves the screen
        // without a scan.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ENABLE_BT) {
                scan();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A scan is started only when every requested permission was granted. An empty result
        // array, as when the request is interrupted, does nothing.
        if (REQUEST_ENABLE_BT == requestCode && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            scan();
        }
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 1:
                // Request 1 carries the user's auth list. mAuthScanData is rebuilt from it without
                // device matches, so entries gain a BleDevice only after a later scanStop.
                if (response != null && ((ListUserAuthRestResponse) response).getResponse() != null) {
                    mDtos = (ArrayList<DoorAuthLiteDTO>) ((ListUserAuthRestResponse) response).getResponse().getAuths();
                    if (CollectionUtils.isNotEmpty(mDtos)) {
                        mAuthScanData.clear();
                        for (DoorAuthLiteDTO dto : mDtos) {
                            AclinkModel data = new AclinkModel();
                            data.setDto(dto);
                            mAuthScanData.add(data);
                        }
                        Collections.sort(mAuthScanData);
                        Timber.i("notifyChangeeeeeeee");
                    }

                    // The cache is written whenever the response body is present, even when the
                    // auth list is empty or null. It is tagged with mUserId as loaded in loadData.
                    UserNewKey userNewKey = new UserNewKey();
                    userNewKey.setAuths(mDtos);
                    userNewKey.setUserId(mUserId);
                    CacheAccessControl.cacheNewDoorkey(userNewKey);
                }
                break;
            case 44:
                if (response != null) {
                    // Request 44 supplies the URL opened by the notice text and the notice menu
                    // item; until it arrives, both taps do nothing.
                    mActiveNoticeUrl = ((StringRestResponse)response).getResponse();
                }
                break;
            case 50:
                // Scanning starts only after request 50 succeeds, so a failed check never scans.
                isMenuVisible = true;
                invalidateOptionsMenu();
                scan();
                break;
        }
    }

    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            case 1:
                // A failed auth-list request shows the error state only when no devices are
                // listed, so results from a scan stay visible.
                if (mAdapter.getItemCount() == 0) {
                    mUiProgress.error(getString(R.string.load_data_error_2));
                }
                break;

            case 50:
                // Error code 10016 on request 50 shows the no-permission state with the server's
                // description; any other code shows the generic error. Request 50 returns true
                // here, while every other id returns false.
                if (errorCode == 10016) {
                    mUiProgress.noPermission(errorDescription);
                } else {
                    mUiProgress.error(getString(R.string.load_data_error_2));
                }
                return true;
        }
        return false;
    }

    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case 1:
            case 50:
                // When requests 1 and 50 finish, the offline state appears only if the network is
                // down and the list is empty; otherwise normal content is shown.
                if (state == RestRequestBase.RestState.QUIT) {
                    if (!TaltevoApp.getNetHelper().isConnected() && mAdapter.getItemCount() == 0) {
                        mUiProgress.networkNo();
                    } else {
                        mUiProgress.loadingSuccess();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the shared AclinkController instance that scan() used.
        AclinkController.instance().destroy();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Retry repeats loadData's three requests with the appId already read, without re-reading
        // the user id.
        mHandler.checkAclinkPrivilege(appId);
        mHandler.listUserAuth();
        mHandler.getActiveIntroUrl();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Re-sends the same three requests with the stored appId as the error retry does.
        mHandler.checkAclinkPrivilege(appId);
        mHandler.listUserAuth();
        mHandler.getActiveIntroUrl();
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the scan empties the visible list immediately rather than
        // waiting for scanStop.
        mScanList.clear();
        mAdapter.notifyDataSetChanged();
        scan();
    }

    /**
     * Created when the field is initialized, before onCreate, so loadData can use it. Requests run
     * through the activity's executeRequest, and their callbacks are forwarded to the private
     * onRequest methods; cancel, progress and result hooks are left empty.
     */
    private AclinkHandler mHandler = new AclinkHandler(this) {
        @Override
        public void call(Request request) {
            AclinkListActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int resultCode) {
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            onRequestStateChanged(request, state);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return onRequestError(request, errorCode, errorDescription);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveResultEvent(ActiveResultEvent event){
        // After a successful activation the screen shows loading and rescans 8000 ms (8 seconds)
        // later. The Handler uses this thread's looper, which is the main one because of
        // ThreadMode.MAIN.
        if(event != null && event.isSuccess()){
            mUiProgress.loading();
            new Handler().postDelayed(this::onRefresh, 8000);
        }
    }
}
