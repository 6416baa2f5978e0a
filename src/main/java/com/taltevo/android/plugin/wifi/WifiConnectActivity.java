/*
 * Drives a Wi-Fi authentication screen for the current community. On each resume it starts two
 * growing-circle animations and shows the configured SSIDs, first from cache and then from the
 * server. After a short delay it probes the network, and whatever the probe's outcome it asks the
 * server whether the connected SSID is already authenticated. An authenticated network jumps to a
 * success page; otherwise one of three login paths runs, picked once from the application id: a
 * web SDK, a portal SDK, or the WifiSDK register-then-login flow keyed by the user's first phone
 * number. The isFinished flag, set whenever the screen closes itself, stops later SDK callbacks
 * from opening failure dialogs.
 */
package com.taltevo.android.plugin.wifi;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cn.eshore.wifisdk.WifiSDK;
import cn.eshore.wifisdk.WifiSDKResultListener;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.WifiSettingListCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.plugin.wifi.rest.CheckNetworkRequest;
import com.taltevo.android.plugin.wifi.rest.CheckNetworkRestCallback;
import com.taltevo.android.plugin.wifi.rest.CheckNetworkRestResponse;
import com.taltevo.android.plugin.wifi.rest.ListWifiSettingRequest;
import com.taltevo.android.plugin.wifi.rest.VerifyWifiRequest;
import com.taltevo.android.plugin.wifi.view.GrowingCircleView;
import com.taltevo.android.plugin.wifi.view.PullAnimView;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.android.volley.DefaultRetryPolicy;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserInfoRestResponse;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.rest.wifi.ListWifiSettingCommand;
import com.taltevo.rest.wifi.ListWifiSettingResponse;
import com.taltevo.rest.wifi.ListWifiSettingRestResponse;
import com.taltevo.rest.wifi.VerifyWifiCommand;
import com.taltevo.rest.wifi.VerifyWifiRestResponse;
import com.taltevo.rest.wifi.WifiSettingDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Serves as the callback for its own REST requests, told apart by request id, and for the network
 * probe, whose two outcomes are handled the same way.
 */
public class WifiConnectActivity extends BaseFragmentActivity implements RestCallback, CheckNetworkRestCallback {

    private static final String TAG = WifiConnectActivity.class.getSimpleName();

    /**
     * Each request is tagged with one of these ids, and both onRestComplete and onRestError switch
     * on them, so the three values must stay distinct.
     */
    private static final int REST_GET_USER_INFO = 1;
    private static final int REST_VERIFY_WIFI = 2;
    private static final int REST_LIST_WIFI_SETTING = 3;
    private TextView tvNote;
    private WifiSDK wifiSDK;
    private WifiWebSDK wifiWebSDK;
    private PortalSDK portalSDK;

    /**
     * An empty account means no phone number is known yet; registerAndLoginInBackground then
     * fetches user info instead of registering.
     */
    private String account = "";
    /**
     * Filled from the "password" field of a successful WifiSDK register result; wifiLogin refuses
     * to log in while either this or account is empty.
     */
    private String password = "";

    //  Rest请求用到的成员变量
    private Long pageAnchor = null;

    //  无线局域网配置信息
    private List<WifiSettingDTO> wifiSettingDTOs = null;

    // WIFI连接状态
    private byte mStatus = 0;

    //  注册时需要用到的参数
    private static String appKey = "YOUR_APP_KEY";
    /**
     * Both keys are static, so every instance of the screen shares them; initData puts the
     * defaults back if either has become empty before it builds the WifiSDK.
     */
    private static String appSecret = "YOUR_APP_SECRET";

    //  WIFI状态广播接收者
    private WifiStateReceiver wifiStateReceiver;

    //  页面是否结束
    private boolean isFinished = false;

    //  登录是否在等待获取到的账号
    private boolean loginWaitsForAccount = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect);
        initView();
        // The mode flags are fixed here from the application id, compared case-insensitively. They
        // are read by initData and the login paths, which only run from onResume onward. If
        // neither id matches, the WifiSDK path is used.
        isWiFiWeb = "com.taltevo.android.teec".equalsIgnoreCase(TaltevoApp.getBaseConfig().getApplicationId());
        isPortal = "com.taltevo.android.elive".equalsIgnoreCase(TaltevoApp.getBaseConfig().getApplicationId());
    }

    /**
     * Sets up static views only. Both circles start hidden and are revealed on a timer in
     * onResume, so the staggered animation is seen from its start.
     */
    private void initView() {
        setTitle(mActionBarTitle);
        tvNote = findViewById(R.id.tv_note);

        ImageView ivImg = findViewById(R.id.img_wifi);
        TintUtils.tintViewBackground(ivImg, ContextCompat.getColor(this, R.color.sdk_color_theme));

        PullAnimView pullAnimView = findViewById(R.id.id_pull_anim);
        pullAnimView.setColor(Color.WHITE);

        bigCircleView = findViewById(R.id.circle_big);
        smallCircleView = findViewById(R.id.circle_small);
        bigCircleView.setVisibility(View.GONE);
        smallCircleView.setVisibility(View.GONE);

        // The ring grows from 80 px to a fifth of the screen height. For a 1920 px tall screen,
        // integer division gives a target radius of 384.
        final int height = getResources().getDisplayMetrics().heightPixels;
        bigCircleView.setColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
        bigCircleView.setStrokeColorAlpha(255, 130);
        bigCircleView.setColorAlpha(10, 0);
        bigCircleView.setRadius(80f, height / 5);
        // Each circle cycles over 3000 ms. onResume delays the small one by half that, so the two
        // rings alternate.
        bigCircleView.setDuration(3000);

        smallCircleView.setColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
        smallCircleView.setStrokeColorAlpha(255, 130);
        smallCircleView.setColorAlpha(10, 0);
        smallCircleView.setRadius(80f, height / 5);
        smallCircleView.setDuration(3000);
    }

    /**
     * The receiver is created and registered on every start and unregistered in onStop, so each
     * start/stop pair stays balanced. The filter covers connectivity changes, Wi-Fi on/off changes
     * and network state changes.
     */
    @Override
    protected void onStart() {

        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(wifiStateReceiver, filter);

        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sequence on resume: the big ring animates at once and is shown at 100 ms; the small ring
        // starts after its 1500 ms delay and is shown at 1500 ms; the network probe fires at 1000
        // ms.
        bigCircleView.startLoading();
        smallCircleView.setStartDelay(1500);
        smallCircleView.startLoading();
        bigCircleView.setVisibility(View.VISIBLE);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bigCircleView.setVisibility(View.VISIBLE);
            }
        }, 100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                smallCircleView.setVisibility(View.VISIBLE);
            }
        }, 1500);
        // initData runs on every resume, not only once. SDK objects are rebuilt and the settings
        // list is requested again each time the screen returns to the foreground.
        initData();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Waits until initData has created the SDK for the current mode. The probe's
                // callbacks lead into verifyWifi and then to login, which needs that SDK.
                checkNetwork();
            }
        }, 1000);
    }


    private void initData() {

        // The cached list is shown straight away. The list fetched by listWifiSetting replaces it
        // later in onRestComplete.
        wifiSettingDTOs = WifiSettingListCache.get(this, "community", CommunityHelper.getCommunityId());
        setNoteText();

        if (isWiFiWeb) {
            wifiWebSDK = new WifiWebSDK(this);
        } else if (isPortal) {
            portalSDK = new PortalSDK(this);
        } else {
            // Only the WifiSDK path needs a phone account. A fetch started here leaves
            // loginWaitsForAccount false, so its response just fills account and starts no login.
            UserInfo userInfo = UserInfoCache.getUserInfo();
            if (userInfo != null && CollectionUtils.isNotEmpty(userInfo.getPhones())) {
                // String concatenation turns the first phone into text; a null element would
                // become the non-empty text "null".
                account = "" + userInfo.getPhones().get(0);
                if (account.isEmpty()) {
                    getUserInfo();
                }
            } else {
                getUserInfo();
            }
            if (appKey.isEmpty() || appSecret.isEmpty()) {
                appKey = "YOUR_APP_KEY";
                appSecret = "YOUR_APP_SECRET";
            }

            wifiSDK = new WifiSDK(this, appKey, appSecret);
        }

        // pageAnchor is null on the first call. Afterwards it holds the anchor from the previous
        // response, so a later resume sends that anchor.
        listWifiSetting();
    }

    /**
     * Appends the configured SSIDs, with quotes stripped, to the hint text. For example, SSIDs A
     * and "B" produce the hint followed by 【A】、【B】. A null or empty list shows the hint alone.
     */
    private void setNoteText() {
        if (CollectionUtils.isNotEmpty(wifiSettingDTOs)) {
            StringBuilder ssids = new StringBuilder();
            int size = wifiSettingDTOs.size();

            for (int i = 0; i < size; i++) {
                ssids.append("【");
                ssids.append(wifiSettingDTOs.get(i).getSsid().replace("\"", ""));
                ssids.append("】");
                // The separator goes only between entries, never after the last one.
                if (i != wifiSettingDTOs.size() - 1) {
                    ssids.append("、");
                }
            }
            String text = getString(R.string.txt_wifi_connect_hint) + ssids.toString();
            tvNote.setText(text);
        } else {
            tvNote.setText(getString(R.string.txt_wifi_connect_hint));
        }
    }

    /**
     * 验证本地配置WIFI信息
     */
    private void verifyWifi() {
        // Off Wi-Fi there is no SSID to check with the server, so login starts directly.
        if (!NetHelper.isWifiConnected(this)) {
            ELog.d(TAG, "verifyWifi() Wifi isnt connected!");
            registerAndLoginInBackground();
        } else {
            // Quotes are removed from the SSID before it is sent, the same way setNoteText strips
            // them from the configured names.
            String wifiName = NetHelper.getCurrentWifiSSID(this).replace("\"", "");
            ELog.d(TAG, "verifyWifi() wifiName = " + wifiName);
            verifyWifi(wifiName);
        }
    }

    /**
     * 处理ACTIONBAR上的事件
     *
     * @param item
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        // Setting isFinished before finish keeps SDK callbacks that arrive late from opening
        // dialogs. The method returns true for every item, including ones it ignores.
        switch (item.getItemId()) {
            case android.R.id.home:
                isFinished = true;
                finish();
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Marks the screen as closed before the default back handling, for the same reason as the
        // home button.
        isFinished = true;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The circles are assigned in initView, so these checks only matter if a pause arrives
        // before setup.
        if (bigCircleView != null) {
            bigCircleView.stopLoading();
        }
        if (smallCircleView != null) {
            smallCircleView.stopLoading();
        }
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onStart.
        unregisterReceiver(wifiStateReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // Returns true for every request id; responses of an unexpected type or with a null body
        // are ignored.
        switch (request.getId()) {

            // If the fetched user has no phones, account stays as it was and loginWaitsForAccount
            // stays set, so a waiting login keeps waiting until a later response brings a phone.
            case REST_GET_USER_INFO:
                if (response != null && response instanceof GetUserInfoRestResponse
                        && CollectionUtils.isNotEmpty(((GetUserInfoRestResponse) response).getResponse().getPhones())) {
                    // Takes the first phone of the fetched user as the account, and starts the
                    // login that waited for it.
                    account = "" + ((GetUserInfoRestResponse) response).getResponse().getPhones().get(0);
                    // The flag is cleared before the call, so a second user-info response cannot
                    // start another login.
                    if (loginWaitsForAccount) {
                        loginWaitsForAccount = false;
                        registerAndLoginInBackground();
                    }
                }
                break;

            case REST_VERIFY_WIFI:

                if (response != null && response instanceof VerifyWifiRestResponse) {
                    // Only 0 counts as unauthenticated. Any other status value goes to the success
                    // page, not only 1.
                    mStatus = ((VerifyWifiRestResponse) response).getResponse().getStatus();
                    ELog.d(TAG, "judgeConnectionByStatus() mStatus = " + mStatus);
                    //  0：未认证网络，1：以认证网络
                    if (mStatus == 0) {
                        registerAndLoginInBackground();
                    } else {
                        jumpToSuccessPage();
                    }
                }
                break;

            case REST_LIST_WIFI_SETTING:
                if (response != null && response instanceof ListWifiSettingRestResponse) {
                    // The fetched page replaces the whole list, including the cached one, and its
                    // next-page anchor is kept for the next listWifiSetting call. A null body
                    // leaves the list and anchor unchanged.
                    ListWifiSettingResponse res = ((ListWifiSettingRestResponse) response).getResponse();
                    if (res != null) {
                        this.wifiSettingDTOs = res.getRequests();
                        this.pageAnchor = res.getNextPageAnchor();
                        setNoteText();
                    }
                }
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Only a failed verification goes on to login, treating the network as unauthenticated.
        // Errors on user info or the settings list are dropped, so a login waiting for an account
        // stays waiting.
        switch (request.getId()) {
            case REST_GET_USER_INFO:
                break;
            case REST_VERIFY_WIFI:
                registerAndLoginInBackground();
                break;
            case REST_LIST_WIFI_SETTING:
                break;
        }
        return false;
    }


    /**
     * Single entry point to login, used after verification, on retry and after an account arrives.
     * The isFinishing guard stops work once the activity is closing.
     */
    private void registerAndLoginInBackground() {
        if (isFinishing()) {
            return;
        }
        ELog.d(TAG, "registerAndLoginInBackground()");
        if (isWiFiWeb) {
            wifiWebLogin();
        } else if (isPortal) {
            poartalLogin();
        } else if (!account.isEmpty()) {
            ELog.d(TAG, "registerAndLoginInBackground() wifiSDK.register");
            // The decision rests on the JSON "code" and ignores the success flag. For example, a
            // result with code "0" and a password stores the password and calls wifiLogin; any
            // other code shows the retry dialog. Unparseable JSON is only printed, so no dialog
            // appears.
            wifiSDK.register(account, "", "0", new WifiSDKResultListener() {
                @Override
                public void onResult(boolean success, String result) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        String str = jsonObject.getString("code",null);
                        if ("0".equals(str)) {
                            password = jsonObject.getString("password",null);
                            wifiLogin();
                        } else {
                            promptHintDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Parks the login until onRestComplete receives a user with a phone, which then clears
            // this flag and calls back here.
            loginWaitsForAccount = true;
            getUserInfo();
        }
    }

    private void wifiWebLogin() {
        // On success the "errno" string is mapped to a local code. A missing errno falls back to
        // "3", which counts as an authentication failure. Any other value keeps code -1 and
        // reaches the default branch, which shows the retry dialog.
        wifiWebSDK.login(new WifiSDKResultListener() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    try {
                        ELog.d(TAG, "wifiLogin() result = " + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String errorno = jsonObject.optString("errno", "3");
                        final int code_ok = 0;//认证成功
                        final int code_para_error = 1;//参数错误
                        final int code_already_error = 2;//已认证
                        final int code_fail = 3;//认证失败

                        // -1 matches none of the named codes, so an unknown errno falls through to
                        // the default branch.
                        int code = -1;
                        switch (errorno) {
                            case "0":
                                code = code_ok;
                                break;
                            case "1":
                                code = code_para_error;
                                break;
                            case "2":
                                code = code_already_error;
                                break;
                            case "3":
                                code = code_fail;
                                break;
                        }

                        switch (code) {
                            case code_ok:
                                WifiConnectSuccessActivity1.actionActivity(WifiConnectActivity.this, mActionBarTitle);
                                isFinished = true;
                                finish();
                                break;
                            // Already authenticated counts as success: it opens the same page as
                            // code 0 and also shows a toast.
                            case code_already_error:
                                WifiConnectSuccessActivity1.actionActivity(WifiConnectActivity.this, mActionBarTitle);
                                ToastManager.showToastShort(WifiConnectActivity.this, "已认证");
                                isFinished = true;
                                finish();
                                break;
                            case code_para_error:
                                ToastManager.showToastShort(WifiConnectActivity.this, "参数错误");
                                break;
                            case code_fail:
                                ToastManager.showToastShort(WifiConnectActivity.this, "认证失败");
                                promptHintDialog();
                                break;
                            default:
                                promptHintDialog();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        promptHintDialog();
                    }
                } else {
                    // When the SDK reports failure, its "msg" text, or empty text if absent, is
                    // toasted before the retry dialog opens.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = jsonObject.optString("msg","");
                        ToastManager.showToastShort(WifiConnectActivity.this, msg);
                        promptHintDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        promptHintDialog();
                    }
                }
            }
        });
    }

    private void poartalLogin() {
        portalSDK.login(new WifiSDKResultListener() {
            @Override
            public void onResult(boolean success, String result) {
                // A null or empty result ends the callback silently, with no dialog and no success
                // page.
                if (Utils.isNullString(result)) {
                    return;
                }
                // Debug builds toast the raw result so it can be seen on the device.
                if (StaticUtils.isDebuggable()) {
                    ToastManager.showToastLong(WifiConnectActivity.this, result);
                }
                ELog.d("aaa", "isPortal：" + success + "," + result);
                if (result.contains("\n")) {
                    // A limit of -1 keeps trailing empty strings, so "1\n" splits into "1" and an
                    // empty string, and only the first line is used from here on.
                    String[] lines = result.split("\n", -1);
                    // This reads a second element, so it assumes the result holds at least one
                    // newline.
                    Log.d("aaa", lines[0] + "," + lines[1]);
                    result = lines[0];
                }
                // Success is exactly "1" on the first line. Any other text is shown as a toast,
                // and no retry dialog is offered.
                if ("1".equals(result)) {
                    WifiConnectSuccessActivity2.actionActivity(WifiConnectActivity.this, mActionBarTitle);
                    isFinished = true;
                    finish();
                } else {
                    ToastManager.showToastShort(WifiConnectActivity.this, result);
                }
            }
        });
    }

    private void wifiLogin() {
        ELog.d(TAG, "wifiLogin() account = " + account);
        // Both values come from earlier steps: account from user info, password from a successful
        // register. If either is missing, the retry dialog is shown instead of calling the SDK.
        if (!account.isEmpty() && !password.isEmpty()) {
            wifiSDK.login(account, password, "0", new WifiSDKResultListener() {
                @Override
                public void onResult(boolean success, String result) {
                    try {
                        ELog.d(TAG, "wifiLogin() result = " + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code", null);

                        final String CODE_SUCCESS = "0"; //  成功
                        final String CODE_USER_OCCUPY = "13002000"; //  该手机号已被其他设备占用
                        final String CODE_OVER_BINDING_QUANTITY = "13014000"; //  超过绑定数量

                        // A null code is mapped to empty text because a switch on a null String
                        // throws NullPointerException. Empty text then takes the default branch
                        // and the retry dialog.
                        switch (code == null ? "" : code) {
                            case CODE_SUCCESS:
                                WifiConnectSuccessActivity.actionActivity(WifiConnectActivity.this, account, account);
                                isFinished = true;
                                finish();
                                break;
                            // The phone being used by another device and the binding limit both
                            // get the dialog whose only button closes the screen.
                            case CODE_USER_OCCUPY:
                            case CODE_OVER_BINDING_QUANTITY:
                                promptOccupyDialog();
                                break;
                            default:
                                promptHintDialog();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        promptHintDialog();
                    }
                }
            });
        } else {
            promptHintDialog();
        }
    }

    public void promptHintDialog() {
        // Both checks are needed: isFinished covers closes this screen started itself, and
        // isFinishing covers closes from elsewhere. Without them, late SDK callbacks would show a
        // dialog on a closing activity.
        if (!isFinished && !isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.prompt_dialog_title)
                    .setMessage(R.string.dialog_content_get_vcode_failure)

                    .setNegativeButton(R.string.button_back_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isFinished = true;
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.dialog_try_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retrying reruns the whole login path for the current mode; for
                            // WifiSDK that means registering again before logging in.
                            registerAndLoginInBackground();
                        }
                    })
                    .create().show();
        }
    }

    public void promptOccupyDialog() {
        // Gives no retry option, because these login codes are not handled by retrying; confirming
        // closes the screen.
        if (!isFinished && !isFinishing()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(R.string.dialog_content_phone_occupy)
                    .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isFinished = true;
                            finish();
                        }
                    }).create();
            alertDialog.show();
        }
    }

    /**
     * Set once in onCreate from the application id; when both are false the WifiSDK path is used.
     */
    private boolean isWiFiWeb = false;
    private boolean isPortal = false;

    /**
     * WiFi认证成功跳转到相应的页面
     */
    private void jumpToSuccessPage() {
        if (isWiFiWeb) {
            WifiConnectSuccessActivity1.actionActivity(this, mActionBarTitle);
        } else if (isPortal) {
            WifiConnectSuccessActivity2.actionActivity(this, mActionBarTitle);
        } else {
            WifiConnectSuccessActivity.actionActivity(this, account, mActionBarTitle);
        }
        isFinished = true;
        finish();
    }

    /**
     * Assigned in initView; onResume starts them and onPause stops them.
     */
    private GrowingCircleView bigCircleView;
    private GrowingCircleView smallCircleView;

    @Override
    public void onCheckNetworkComplete(CheckNetworkRequest request, CheckNetworkRestResponse response) {
        // The probe's response is not read; both outcomes go on to verification, so the probe only
        // sets when that step happens.
        verifyWifi();
    }

    @Override
    public void onCheckNetworkFailed(CheckNetworkRequest request, String error) {
        verifyWifi();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Unlike the settings and verification requests, this one is neither muted nor given a
        // DefaultRetryPolicy.
        GetUserInfoRequest request = new GetUserInfoRequest(this);
        request.setId(REST_GET_USER_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 获取认证信息
     */
    private void listWifiSetting() {
        ListWifiSettingCommand cmd = new ListWifiSettingCommand();
        // The owner type and id match the cache key read in initData. If call() returns null,
        // nothing is sent and the note keeps its cached text.
        cmd.setOwnerId(CommunityHelper.getCommunityId());
        cmd.setOwnerType("community");
        cmd.setPageAnchor(pageAnchor);

        ListWifiSettingRequest request = new ListWifiSettingRequest(this, cmd);
        request.setId(REST_LIST_WIFI_SETTING);
        request.setMute(true);
        request.setRestCallback(this);

        GsonRequest gsonRequest = request.call();
        if (gsonRequest != null) {
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy());
            executeRequest(gsonRequest);
        }
    }

    /**
     * Asks the server whether the given SSID is authenticated for the current community. If call()
     * returns null no request runs, so no REST_VERIFY_WIFI result arrives and no login starts from
     * this call.
     */
    private void verifyWifi(String wifiName) {
        VerifyWifiCommand cmd = new VerifyWifiCommand();
        cmd.setOwnerId(CommunityHelper.getCommunityId());
        cmd.setOwnerType("community");
        cmd.setSsid(wifiName);
        ELog.d(TAG, "verifyWifi() OwnerId = " + CommunityHelper.getCommunityId());

        VerifyWifiRequest request = new VerifyWifiRequest(this, cmd);
        request.setId(REST_VERIFY_WIFI);
        request.setMute(true);
        request.setRestCallback(this);

        GsonRequest gsonRequest = request.call();
        if (gsonRequest != null) {
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy());
            executeRequest(gsonRequest);
        }
    }

    private void checkNetwork() {
        // Probes a fixed public address; its result is passed to the callbacks above, which ignore
        // it.
        CheckNetworkRequest request = new CheckNetworkRequest(this, "https://www.baidu.com", this);
        request.call();
    }
}
