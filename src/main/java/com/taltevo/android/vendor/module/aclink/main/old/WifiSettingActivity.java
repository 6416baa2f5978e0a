/*
 * Guides the user through putting a Bluetooth door-access device onto the phone's current Wi-Fi
 * network. On create it reads the device, door and owner extras, sizes the views and asks the
 * backend for local servers, filling a picker whose first entry is the default host. Each resume
 * checks that Wi-Fi is on and connected and captures the WifiInfo that the confirm button needs.
 * Confirm sends the door id, SSID, password and chosen server id to the backend. The encrypted
 * payload that comes back is handed to AclinkController, whose aclinkControl callback ends the
 * progress and reports success.
 */
package com.taltevo.android.vendor.module.aclink.main.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.aclink.rest.aclink.AclinkMessage;
import com.taltevo.aclink.rest.aclink.AclinkMgmtCommand;
import com.taltevo.aclink.rest.aclink.AclinkServerDTO;
import com.taltevo.aclink.rest.aclink.ActivingRestResponse;
import com.taltevo.aclink.rest.aclink.DoorMessage;
import com.taltevo.aclink.rest.aclink.ListLocalServerByOrgCommand;
import com.taltevo.aclink.rest.aclink.ListLocalServerByOrgRequest;
import com.taltevo.aclink.rest.aclink.ListLocalServerByOrgResponse;
import com.taltevo.aclink.rest.aclink.ListLocalServerByOrgRestResponse;
import com.taltevo.aclink.rest.aclink.WifiMgmtRequest;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.picker.PickerView;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.common.AccessConstants;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Registered with AclinkController as the callback for the Wi-Fi write; of its callback methods
 * only aclinkControl has a body, and the three connection callbacks are empty.
 */
public class WifiSettingActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback {

    private final String TAG = WifiSettingActivity.class.getSimpleName();

    /**
     * Intent extra keys shared by both actionActivity overloads and parseArguments, so the two
     * sides must use the same strings.
     */
    private static final String EXTRA_DEVICE = "device";
    private static final String DOOR_ID = "door_id";
    private static final String OWNER_TYPE = "owner_type";
    private static final String OWNER_ID = "owner_id";
    /**
     * Stays 0 when the activity is started through the three-argument launcher, because
     * Bundle.getByte returns 0 for a missing key.
     */
    private byte mOwnerType;      //入口参数，用于查询服务器列表
    private long mOwnerId;        //入口参数，用于查询服务器列表
    private BleDevice mDevice;
    private long mDoorId;
    /**
     * Captured in onResume only while Wi-Fi is enabled and connected; confirm refuses to proceed
     * while it is null.
     */
    private WifiInfo wifiInfo;
    private WifiManager mWifi;
    private TextView showWifiName;
    private Button settingWifiBtn;
    private ImageView imgWifi;
    private ImageView wifiStrengthIv;
    private EditText inputPwd;
    private TextView showTips;
    /**
     * Holds the last encrypted payload returned by the backend, stored just before it is passed to
     * AclinkController.
     */
    private String encryptedData;

    private View viewUnable;
    private View settingView;
    private String server;        //默认服务器
    /**
     * Server id sent with the Wi-Fi command; it is 0 for the default entry at picker index 0,
     * otherwise the id of the picked server.
     */
    private long mChooseServerid; //默认serverid为0
    private TextView tvServer;    //默认服务器名，后台没有则隐藏图标
    /**
     * Picker labels: entry 0 is the default host when there is one, followed by each server's IP
     * address in mListServer order, so label i corresponds to mListServer.get(i - 1).
     */
    private ArrayList<String> mPickerList = new ArrayList<>();
    private PickerView mPickerView;
    private List<AclinkServerDTO> mListServer;
    private ImageView imgServerArrow;
    private RelativeLayout layoutServer;

    //计时
    private long startSettingTime;
    private long endSettingTime;

    /**
     * The caller must pass an Activity, because the context is cast to apply the open animation;
     * owner type and id are not put, so they read back as 0.
     */
    public static void actionActivity(Context context, BleDevice device, long doorId) {
        Intent intent = new Intent(context, WifiSettingActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(DOOR_ID, doorId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.aclink_activity_open_enter, R.anim.aclink_activity_open_exit);
    }

    /**
     * Variant that also supplies the owner type and id that loadServers puts into the server-list
     * command.
     */
    public static void actionActivity(Context context, BleDevice device, long doorId, byte ownerType, long ownerId) {
        Intent intent = new Intent(context, WifiSettingActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(DOOR_ID, doorId);
        intent.putExtra(OWNER_TYPE, ownerType);
        intent.putExtra(OWNER_ID, ownerId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.aclink_activity_open_enter, R.anim.aclink_activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_accesscontrol_wifisetting);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        mWifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Order matters: parseArguments must fill the owner fields before loadServers builds its
        // command, and initView must set server and the views before the server-list callback
        // touches them.
        parseArguments();
        initView();
        loadServers();
    }

    private void initView() {
        viewUnable = findViewById(R.id.view_unenable);
        settingView = findViewById(R.id.settingView);
        imgWifi = (ImageView) findViewById(R.id.img_wifi);
        settingWifiBtn = (Button) findViewById(R.id.btn_settingWifi);
        showWifiName = (TextView) findViewById(R.id.tv_wifiname);
        wifiStrengthIv = (ImageView) findViewById(R.id.img_wifistrength);
        showTips = (TextView) findViewById(R.id.showTips);
        inputPwd = (EditText) findViewById(R.id.et_passwd);
        tvServer = (TextView) findViewById(R.id.tv_server);
        imgServerArrow = (ImageView) findViewById(R.id.img_server_arrow);
        layoutServer = (RelativeLayout) findViewById(R.id.layout_server);

        settingWifiBtn.setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_confirm).setOnClickListener(mMildClickListener);
        //按屏幕宽度设置wifi图标和按钮尺寸
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Sizes scale with screen width; on a 1080 px wide screen the image is 540 by 415 px (1080
        // * 0.77 / 2 = 415.8, truncated) and the button is 720 by 140 px with a 40 px top margin.
        RelativeLayout.LayoutParams imgWifiParams = new RelativeLayout.LayoutParams(screenWidth / 2, (int) (screenWidth * 0.77 / 2));
        // -1 is RelativeLayout.TRUE, the value that verb rules such as CENTER_HORIZONTAL expect.
        imgWifiParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        imgWifi.setLayoutParams(imgWifiParams);
        RelativeLayout.LayoutParams btSettingWifi = new RelativeLayout.LayoutParams(screenWidth * 2 / 3, 140);
        btSettingWifi.topMargin = 40;
        btSettingWifi.addRule(RelativeLayout.BELOW, R.id.tv_msg);
        btSettingWifi.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        settingWifiBtn.setLayoutParams(btSettingWifi);

        layoutServer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                showPickerview();
            }
        });
        // The base URL is shown without its scheme. https is tested first because every https URL
        // also contains http, and replacing only the plain http prefix would leave the https
        // prefix in place.
        server = StaticUtils.getServerBase();
        if (server != null) {
            if (server.contains("https")) {
                server = server.replace("https://", "");
            } else if (server.contains("http")) {
                server = server.replace("http://", "");
            }
            tvServer.setText(server);
        }
    }

    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The device is read through getParcelableExtra and the numbers from the bundle;
            // without a bundle all of them keep their defaults of null and 0.
            mDevice = getIntent().getParcelableExtra(EXTRA_DEVICE);
            mDoorId = bundle.getLong(DOOR_ID);
            mOwnerType = bundle.getByte(OWNER_TYPE);
            mOwnerId = bundle.getLong(OWNER_ID);
        }
    }

    //得不到服务器列表时隐藏箭头
    private void loadServers() {
        // The progress shown here is hidden in every callback branch, whether the request succeeds
        // or fails.
        showProgress("加载中...");

        ListLocalServerByOrgCommand command = new ListLocalServerByOrgCommand();
        Timber.i(mOwnerType + "...." + mOwnerId);
        command.setOwnerId(mOwnerId);
        command.setOwnerType(mOwnerType);
        ListLocalServerByOrgRequest request = new ListLocalServerByOrgRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                hideProgress();
                // With a non-empty server list the picker labels are rebuilt from the IP addresses
                // and the arrow is shown; an empty or null list hides the arrow. In both cases the
                // default host goes to index 0, so default A with servers B and C gives [A, B, C].
                if (request != null && response != null) {
                    // The cast assumes the response is a ListLocalServerByOrgRestResponse; any
                    // other type would throw ClassCastException.
                    ListLocalServerByOrgResponse mResponse = ((ListLocalServerByOrgRestResponse) response).getResponse();
                    if (mResponse != null) {
                        mListServer = mResponse.getListServer();
                        if (mListServer != null && mListServer.size() > 0) {
                            imgServerArrow.setVisibility(View.VISIBLE);
                            layoutServer.setClickable(true);
                            mPickerList.clear();
                            for (int i = 0; i < mListServer.size(); i++) {
                                mPickerList.add(mListServer.get(i).getIpAddress());
                            }
                            //添加默认
                            if (server != null) {
                                mPickerList.add(0, server);
                            }
                        } else {
                            imgServerArrow.setVisibility(View.GONE);
                            //添加默认
                            if (server != null) {
                                mPickerList.add(0, server);
                            }
                        }
                    }
                    return true;
                }
                hideProgress();
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int i, String s) {
                hideProgress();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
            }
        });
        executeRequest(request.call());
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Turns Wi-Fi on and opens the system Wi-Fi settings; when the user returns, onResume
            // re-reads the connection.
            if (v.getId() == R.id.btn_settingWifi) {
                mWifi.setWifiEnabled(true);
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } else if (v.getId() == R.id.btn_confirm) {
                // The trimmed password is checked first, then whether onResume captured a
                // WifiInfo; if either check fails, a toast is shown and nothing is sent.
                String wifiPwd = inputPwd.getText().toString().trim();
                if (Utils.isNullString(wifiPwd)) {
                    ToastManager.showToastShort(WifiSettingActivity.this, "wifi密码不能为空");
                } else if (wifiInfo == null) {
                    ToastManager.showToastShort(WifiSettingActivity.this, "wifi获取错误");
                } else {
                    startSettingTime = System.currentTimeMillis();
                    showProgress("正在进行设置...");
                    // Resets the static key and connection flag in AccessConstants before each new
                    // setup attempt.
                    AccessConstants.aesRandomKey = null;
                    AccessConstants.isConnectDevice = false;
                    // The SSID is sent exactly as WifiInfo reports it; the quote stripping in
                    // onResume applies only to the displayed label.
                    String wifiSsid = wifiInfo.getSSID();
                    loadWifiData(mDevice.getMac(), wifiSsid, wifiPwd, mDoorId);
                }
            }
        }
    };

    private void loadWifiData(String mac, String wifiSSid, String wifiPwd, long doorId) {
        // A null argument is only logged, and no request is sent.
        if (mac == null || wifiSSid == null || wifiPwd == null) {
            Timber.i("loadWifiData参数不能为null");
            return;
        }
        AclinkMgmtCommand command = new AclinkMgmtCommand();
        command.setDoorId(doorId);
        command.setWifiPwd(wifiPwd);
        command.setWifiSsid(wifiSSid);
        // Stays 0 when the default entry is selected or when nothing has been picked.
        command.setServerId(mChooseServerid);
        WifiMgmtRequest request = new WifiMgmtRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The encrypted field of the response body goes to AclinkController.setWifi with
                // this activity as the callback, and the progress stays up until aclinkControl
                // hides it. A missing body or payload instead ends with a failure toast.
                if (request != null && response != null) {
                    showProgress("服务器返回成功,开始设置...");
                    // The cast assumes an ActivingRestResponse; any other response type would
                    // throw ClassCastException.
                    DoorMessage mResponse = ((ActivingRestResponse) response).getResponse();
                    if (mResponse != null) {
                        AclinkMessage aclinkMessage = mResponse.getBody();
                        if (aclinkMessage != null) {
                            String encrypted = aclinkMessage.getEncrypted();
                            encryptedData = encrypted;//下发wifi同步锁服务器
                            if (encrypted != null) {
                                AclinkController.instance().setWifi(mDevice, encrypted, WifiSettingActivity.this);
                                return true;
                            }
                        }
                    }
                    hideProgress();
                    ToastManager.showToastShort(WifiSettingActivity.this, "设置失败");
                    return true;
                }
                hideProgress();
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int i, String s) {
                hideProgress();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
            }
        });
        executeRequest(request.call());
    }

    /**
     * True only when an active network exists and is of Wi-Fi type; if Wi-Fi is enabled but the
     * active network is mobile, it returns false.
     */
    private boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the settings page opened by
        // btn_settingWifi, so the view switches between the disabled notice and the setup form as
        // Wi-Fi changes.
        if (mWifi.isWifiEnabled() && isWifiConnected()) {
            viewUnable.setVisibility(View.GONE);
            settingView.setVisibility(View.VISIBLE);
            wifiInfo = mWifi.getConnectionInfo();
            String SSID = wifiInfo.getSSID();
            int wifiLevel = wifiInfo.getRssi();
            if (SSID != null) {
                // Android reports SSIDs that decode as UTF-8 wrapped in double quotes, so the
                // quotes are removed for display.
                if (SSID.contains("\"")) {
                    SSID = SSID.replace("\"", "");
                }
                showWifiName.setText(SSID);
            }
            Timber.tag(TAG).i("wifi强度...  " + wifiLevel);
            // RSSI picks the icon: -50 dBm or stronger shows the strongest icon, -51 to -80 the
            // middle one, and below -80 the weakest; for example, -65 shows aclink_wifi_xl_ico.
            if (wifiLevel >= -50) {
                wifiStrengthIv.setBackgroundDrawable(ContextCompat.getDrawable(TaltevoApp.getContext(), R.drawable.aclink_wifi_xxl_ico));
            } else if (wifiLevel < -50 && wifiLevel >= -80) {
                wifiStrengthIv.setBackgroundDrawable(ContextCompat.getDrawable(TaltevoApp.getContext(), R.drawable.aclink_wifi_xl_ico));
            } else if (wifiLevel < -80) {
                wifiStrengthIv.setBackgroundDrawable(ContextCompat.getDrawable(TaltevoApp.getContext(), R.drawable.aclink_wifi_l_ico));
            }
            // The tip text is filled with the SSID and the device name, using a single space for
            // either one when it is null.
            showTips.setText(getString(R.string.aclink_bluetooth_wifi_tips, SSID == null ? " " : SSID, mDevice.getName() == null ? " " : mDevice.getName()));
        } else {
            viewUnable.setVisibility(View.VISIBLE);
            settingView.setVisibility(View.GONE);
        }
    }

    private void showPickerview() {
        // Does nothing while the label list is empty. The picker view is created and attached to
        // the content root once, and its data and listener are set again on every opening.
        if (mPickerList != null && mPickerList.size() > 0) {
            if (mPickerView == null) {
                mPickerView = new PickerView(this);
                View view = mPickerView.getView();
                ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).addView(view);
                mPickerView.setCancelButtonVisibility(true);
                mPickerView.setPositiveTextColor(getResources().getColor(R.color.sdk_color_099));
            }
            mPickerView.setDataList(mPickerList);
            mPickerView.setOnPositiveClickListener(index -> {
                // Index 0 is the default host and resets the server id to 0; any other index i
                // reads mListServer.get(i - 1), so index 2 selects the second returned server.
                if (index == 0) {
                    mChooseServerid = 0;
                    tvServer.setText(server);
                } else if ((index - 1) >= 0) {
                    mChooseServerid = mListServer.get(index - 1).getId();
                    tvServer.setText(mListServer.get(index - 1).getIpAddress());
                }
            });
            mPickerView.show();
        }
    }

    /**
     * Connection events are ignored here; only the result delivered to aclinkControl updates the
     * screen.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int i) {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onDisConnected(boolean b, BleDevice bleDevice, int i) {

    }

    @Override
    public void aclinkControl(BleDevice bleDevice, byte rand, int what, String arg2) {
        hideProgress();
        ToastManager.showToastShort(this, "设置成功");
    }
}
