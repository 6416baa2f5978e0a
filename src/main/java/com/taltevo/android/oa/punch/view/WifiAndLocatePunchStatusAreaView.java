/*
 * Drives a punch-clock status panel where the user may clock in either inside a configured
 * location radius or near a configured Wi-Fi access point, and builds the punch request from the
 * last recorded position and MAC. Once the response carries both geo points and Wi-Fis, initStatus
 * starts several loops: a 500 ms Timer animates the locating dots, two 2 s Handler loops reset
 * out-of-range state, a 6 s loop checks the connected Wi-Fi MAC and starts scans, a scan-results
 * receiver matches nearby BSSIDs, and a location listener measures the distance to each geo point.
 * Wi-Fi and location results share the base status through setWifiStatus and setLocateStatus.
 * While isWifiSuccess is set, location failures are kept only in mLocateStatus and are not shown.
 * onDestroy sets isFinish so the Handler tasks stop posting themselves.
 */
package com.taltevo.android.oa.punch.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.oa.punch.activity.PunchActivity;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.rest.techpark.punch.PunchClockRequest;
import com.taltevo.android.sdk.map.OALocationService;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchClockCommand;
import com.taltevo.officeauto.rest.techpark.punch.PunchGeoPointDTO;
import com.taltevo.officeauto.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Relies on the base class for mView, mActivity, mResponse and mOrganizationId, and for the status
 * byte read by getStatus and written by setStatus.
 */
public class WifiAndLocatePunchStatusAreaView extends PunchStatusAreaView {

    private static final String TAG = WifiAndLocatePunchStatusAreaView.class.getSimpleName();

    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvLocating;
    private LinearLayout mLlHint;
    private TextView mTvHintLocate;
    private TextView mTvHintOr;
    private TextView mTvHintWifi;

    /**
     * The Handler and Timer are created only in initStatus when punch rules exist, so they stay
     * null otherwise; onDestroy null-checks mTimer for this reason.
     */
    private Handler mHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Both lists are taken from mResponse in initStatus and are null until then; every matcher
     * below treats null or empty as "no Wi-Fi or location configured".
     */
    private List<PunchWiFiDTO> mWifis;
    private List<PunchGeoPointDTO> mGeoPoints;

    /**
     * Boxed so they stay null until the first location callback; getRequest sends them as they
     * are.
     */
    private Double mLongitude;
    private Double mLatitude;
    /**
     * Captures the base status at construction, then tracks the latest location outcome separately
     * from what is displayed, because a Wi-Fi success can hide it.
     */
    private byte mLocateStatus = getStatus();

    private OALocationService locationService;
    private WifiManager wifiManager;
    /**
     * Written by two paths: the 6 s connected-MAC check and the scan receiver's first matching
     * BSSID, so it holds whichever ran last.
     */
    private String mMacAddress;
    private BroadcastReceiver mReceiver;

    private boolean isRegister;
    /**
     * Set only by setWifiStatus; while true, location failures update mLocateStatus without
     * replacing the displayed success.
     */
    private boolean isWifiSuccess = false;
    /**
     * Set once in onDestroy; the self-reposting runnables check it before scheduling again, so
     * each may still run one last time after destroy.
     */
    private boolean isFinish = false;
    private Runnable mLocateRunnable = new Runnable() {
        @Override
        public void run() {
            // Both the shown status and the location outcome must be out of range; the view then
            // falls back to "locating" so the next fix can re-evaluate it, roughly every 2 s.
            if (getStatus() == STATUS_OUT_OF_RANGE && mLocateStatus == STATUS_OUT_OF_RANGE) {
                setLocateStatus(STATUS_IN_POSITIONING);
            }

            if (!isFinish) {
                mHandler.postDelayed(mLocateRunnable, 2 * 1000);
            }
        }
    };

    private Runnable mGetLocateAddressRunable = new Runnable() {
        @Override
        public void run() {
            if (isFinish) return;
            // Lazily borrows the activity's shared location service, so this cast requires
            // mActivity to be a PunchActivity.
            if (locationService == null)
                locationService = ((PunchActivity) mActivity).locationService;
            // The listener is registered before start so the first fix is not missed.
            locationService.registerListener(mListener);
            locationService.start();
        }
    };

    private Runnable mWifiRunnable = new Runnable() {
        @Override
        public void run() {
            if (getStatus() == STATUS_OUT_OF_RANGE && mLocateStatus == STATUS_OUT_OF_RANGE) {
                // setWifiStatus with anything but SUCCESS only clears isWifiSuccess, so this step
                // leaves the displayed status unchanged.
                setWifiStatus(STATUS_IN_POSITIONING);
            }
            if (!isFinish) {
                mHandler.postDelayed(mWifiRunnable, 2 * 1000);
            }
        }
    };
    private Runnable mGetWifiMacAddressRunable = new Runnable() {
        @Override
        public void run() {
            // Reads the MAC of the currently connected Wi-Fi on each run, overwriting any BSSID
            // the scan receiver stored.
            mMacAddress = NetHelper.getCurrentWifiMacAddress(mActivity);
            // 如果没有配置WiFi
            if (mWifis == null || mWifis.size() <= 0) {
                // Only clears isWifiSuccess; the display is not changed here.
                setWifiStatus(STATUS_UNSET);
            } else {
                // 有配置WiFi
                boolean flag = false;
                if (!TextUtils.isEmpty(mMacAddress)) {
                    for (PunchWiFiDTO wifi : mWifis) {
                        // Case-insensitive comparison, so "AA:BB" and "aa:bb" match; the loop
                        // stops at the first configured entry that equals the connected MAC.
                        flag = mMacAddress.equalsIgnoreCase(wifi.getMacAddress());
                        if (flag)
                            break;
                    }
                }
                if (flag) {
                    setWifiStatus(STATUS_SUCCESS);
                } else {
                    // No direct match, so a scan is requested; its results arrive asynchronously
                    // at the receiver from initReceiver, which may still find a nearby configured
                    // access point.
                    statScare();
                }
            }
            // The 6 s loop only continues while Wi-Fis are configured and the view is not
            // destroyed.
            if (!isFinish && mWifis != null && mWifis.size() > 0) {
                mHandler.postDelayed(mGetWifiMacAddressRunable, 6 * 1000);
            }
        }
    };

    private void statScare() {
        // wifiManager is assigned in initReceiver; before that, no scan is started.
        if (wifiManager != null) {
            wifiManager.startScan();
        }
    }

    private boolean isProviderEnabled() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is consulted, so a device with network location alone still counts
        // as "not opened".
        boolean b = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (b) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The only path that both records a location outcome and shows it.
     */
    private void setLocateStatus(byte status) {
        this.mLocateStatus = status;
        setStatus(status);
    }

    /**
     * A Wi-Fi success always takes over the display; any other value just clears the flag and
     * leaves the shown status to the location side.
     */
    private void setWifiStatus(byte status) {
        if (status == STATUS_SUCCESS) {
            isWifiSuccess = true;
            setStatus(status);
        } else {
            isWifiSuccess = false;
        }
    }

    private Runnable mLocatingRunnable = new Runnable() {
        @Override
        public void run() {
            // Cycles the dot count by reading the current text length: "" becomes ".", then "..",
            // then "...", and at length 3 none of the branches match, so it resets to "".
            String locating = "";
            int len = mTvLocating.getText().length();
            if (len == 0) {
                locating = ".";
            } else if (len == 1) {
                locating = "..";
            } else if (len == 2) {
                locating = "...";
            }
            // The timer may fire just after the status changed, so the text is written only while
            // still positioning.
            if (getStatus() == STATUS_IN_POSITIONING) {
                mTvLocating.setText(locating);
            }
        }
    };

    /**
     * Turns each location fix into a location status; every failure branch shows its result only
     * when Wi-Fi has not already succeeded.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        /**
         * @param bdLocation 位置
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Coordinates are stored before the fix type is checked, so even an error result
            // overwrites what getRequest will send.
            mLatitude = bdLocation.getLatitude();    // 纬度
            mLongitude = bdLocation.getLongitude();   // 经度
            int errorCode = bdLocation.getLocType();

            switch (errorCode) {
                case BDLocation.TypeGpsLocation: // GPS定位
                case BDLocation.TypeOffLineLocation: // 离线定位
                case BDLocation.TypeNetWorkLocation: // 网络定位
                    // Both geo points and Wi-Fis must be configured; otherwise the branch below
                    // marks the panel unset.
                    if (mGeoPoints != null && mGeoPoints.size() > 0 && mWifis != null && mWifis.size() > 0) {
                        boolean flag = false;
                        // 判断当前位置是否在任一考勤地点范围内
                        for (PunchGeoPointDTO point : mGeoPoints) {
                            double distance = PunchUtils.calculateDistance(mLongitude, mLatitude, point.getLongitude(), point.getLatitude());
                            // A point with a null radius is skipped; the test is strict, so with a
                            // radius of 200 a distance of 150 succeeds and a distance of exactly
                            // 200 does not.
                            if (point.getDistance() != null &&
                                    distance < point.getDistance()) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {
                            // A location success is shown even if Wi-Fi already succeeded.
                            setLocateStatus(STATUS_SUCCESS);
                        } else {
                            // When out of range, the reason is picked in order: no location
                            // permission first, then whether GPS is on (out of range) or off (not
                            // opened).
                            boolean b = PermissionUtils.hasPermissionForLocation(mActivity);
                            if (!b) { //gps定位权限被禁用
                                if (!isWifiSuccess) {
                                    setLocateStatus(STATUS_NOT_HAS_PERMISSION);
                                } else {
                                    mLocateStatus = STATUS_NOT_HAS_PERMISSION;
                                }
                            } else {
                                boolean enable = isProviderEnabled();
                                if (enable) { // gps开其定位
                                    if (!isWifiSuccess) {
                                        setLocateStatus(STATUS_OUT_OF_RANGE);
                                    } else {
                                        mLocateStatus = STATUS_OUT_OF_RANGE;
                                    }
                                } else { // gps定位未开启
                                    if (!isWifiSuccess) {
                                        setLocateStatus(STATUS_NOT_OPENED);
                                    } else {
                                        mLocateStatus = STATUS_NOT_OPENED;
                                    }
                                }
                            }
                        }
                    } else {
                        // Clears the Wi-Fi success flag and shows the unset state.
                        setWifiStatus(STATUS_UNSET);
                        setLocateStatus(STATUS_UNSET);
                    }
                    break;
                case BDLocation.TypeCriteriaException:
                case BDLocation.TypeNetWorkException:
                    // Same permission-then-GPS order as the out-of-range case, but with GPS
                    // enabled the result is FAILED, which makes the hint a tap-to-retry.
                    boolean b = PermissionUtils.hasPermissionForLocation(mActivity);
                    if (!b) { //gps定位权限被禁用
                        if (!isWifiSuccess) {
                            setLocateStatus(STATUS_NOT_HAS_PERMISSION);
                        } else {
                            mLocateStatus = STATUS_NOT_HAS_PERMISSION;
                        }
                    } else {
                        boolean enable = isProviderEnabled();
                        if (enable) { // gps开其定位
                            if (!isWifiSuccess) {
                                setLocateStatus(STATUS_FAILED);
                            } else {
                                mLocateStatus = STATUS_FAILED;
                            }
                        } else { // gps定位未开启
                            if (!isWifiSuccess) {
                                setLocateStatus(STATUS_NOT_OPENED);
                            } else {
                                mLocateStatus = STATUS_NOT_OPENED;
                            }
                        }
                    }
                    break;
                case BDLocation.TypeServerError:
                    // A server error is reported as NOT_OPENED, which offers the location settings
                    // shortcut.
                    if (!isWifiSuccess) {
                        setLocateStatus(STATUS_NOT_OPENED);
                    } else {
                        mLocateStatus = STATUS_NOT_OPENED;
                    }
                    break;
                // Other fix types leave every status untouched.
                default:
                    break;
            }
        }
    };

    public WifiAndLocatePunchStatusAreaView(Activity activity, ListPunchSupportiveAddressCommandResponse response, long orgID) {
        super(activity, response, orgID);
    }

    @Override
    protected View loadView() {
        // Inflated once and reused; it has no parent here, so the base class is responsible for
        // attaching it.
        if (mView == null)
            mView = LayoutInflater.from(mActivity).inflate(R.layout.view_wifi_and_locate_punch_status_area, null);

        return mView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initStatus() {
        // Any missing or empty list of geo points or Wi-Fis means there are no rules, and none of
        // the timers, receivers or location updates are started.
        if (mResponse == null ||
                mResponse.getGeoPoints() == null ||
                mResponse.getGeoPoints().size() <= 0 ||
                mResponse.getWifis() == null ||
                mResponse.getWifis().size() <= 0) {
            setLocateStatus(STATUS_UNSET);

        } else {
            mGeoPoints = mResponse.getGeoPoints();
            mWifis = mResponse.getWifis();
            // Created on the thread that calls initStatus and bound to its looper, so every
            // runnable below and the dot animation run on that thread.
            mHandler = new Handler();
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so it only posts to the
                    // Handler instead of touching the TextView itself.
                    if (getStatus() == STATUS_IN_POSITIONING)
                        mHandler.post(mLocatingRunnable);
                }
            };
            // 控制定位中省略号文本的定时器, 500毫秒跑一次
            mTimer.schedule(mTimerTask, 0, 500L);

            // Shown before any loop starts, so the first timer tick already animates the dots.
            setLocateStatus(STATUS_IN_POSITIONING);  // 初始化定位状态[定位中..]

            // Must precede the MAC runnable, whose first run may call statScare and needs
            // wifiManager and the receiver in place.
            initReceiver(); // 初始化wifi管理器, 注册广播接收者

            mHandler.post(mWifiRunnable); // wifi监听, 定制2s跑一次(想停止的话在onDestory()中停止)
            // Both 2 s loops only reset out-of-range states; the actual results come from the MAC
            // loop, the scan receiver and the location listener.
            mHandler.post(mLocateRunnable); // 定位监听, 定制2s跑一次(想停止的话在onDestory()中停止)

            mHandler.post(mGetWifiMacAddressRunable); // wifi mac地址获取任务, 定制6s一次(想停止的话在onDestory()中停止)

            // 定位回调
            mHandler.post(mGetLocateAddressRunable);
        }
    }

    @Override
    protected boolean dispathStatus(byte status) {
        // Tells the caller whether the given status is the current one by comparing it with the
        // base status.
        return getStatus() == status;
    }

    /**
     * Only the location hint is enabled here, and a tap on it opens the location settings in
     * initListener.
     */
    @Override
    protected void currentNotOpened() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText(R.string.oa_punch_open_location_service_tip);
        mTvHintLocate.setEnabled(true);
        mTvHintLocate.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));
        mTvHintOr.setText(R.string.oa_punch_or);
        mTvHintWifi.setText(R.string.oa_punch_connect_to_designated_wifi);
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    /**
     * Shows the positioning icon and dots; both hints are disabled, so taps do nothing.
     */
    @Override
    protected void currentInPositioning() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_positioning_icon);
        mTvTitle.setText(R.string.oa_punch_locating);
        mTvLocating.setVisibility(View.VISIBLE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText(R.string.view_wifi_punch_status_area_text_0);
        mTvHintLocate.setEnabled(false);
        mTvHintLocate.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
        mTvHintOr.setText(R.string.oa_punch_or);
        mTvHintWifi.setText(R.string.oa_punch_connect_to_designated_wifi);
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    /**
     * Hides the hint row and blanks its text so nothing from an earlier state remains.
     */
    @Override
    protected void currentSuccess() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_inrange_icon);
        mTvTitle.setText(R.string.oa_punch_in_the_punch_line_tip);
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.GONE);
        mTvHintLocate.setText("");
        mTvHintLocate.setEnabled(false);
        mTvHintLocate.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
        mTvHintOr.setText("");
        mTvHintWifi.setText("");
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    /**
     * Same texts as positioning, but without the dots and with the out-of-range icon; nothing here
     * is tappable.
     */
    @Override
    protected void currentOutOfRange() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText(R.string.view_wifi_punch_status_area_text_0);
        mTvHintLocate.setEnabled(false);
        mTvHintLocate.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
        mTvHintOr.setText(R.string.oa_punch_or);
        mTvHintWifi.setText(R.string.oa_punch_connect_to_designated_wifi);
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    /**
     * An enabled location hint here leads to the permission dialog in initListener.
     */
    @Override
    protected void currentNotHasPermission() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText(R.string.oa_punch_allow_positioning_tip);
        mTvHintLocate.setEnabled(true);
        mTvHintLocate.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));
        mTvHintOr.setText(R.string.oa_punch_or);
        mTvHintWifi.setText(R.string.oa_punch_connect_to_designated_wifi);
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    /**
     * An enabled location hint here retries locating in initListener.
     */
    @Override
    protected void currentFailed() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText(R.string.oa_punch_locate_failure_tip);
        mTvHintLocate.setEnabled(true);
        mTvHintLocate.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));
        mTvHintOr.setText(R.string.oa_punch_or);
        mTvHintWifi.setText(R.string.oa_punch_connect_to_designated_wifi);
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    /**
     * Shows the no-rules icon and a single middle line; both side hints are emptied and disabled.
     */
    @Override
    protected void currentUnset() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_notsetup_icon);
        mTvTitle.setText(R.string.oa_punch_no_clocking_rules_tip);
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText("");
        mTvHintLocate.setEnabled(false);
        mTvHintLocate.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
        mTvHintOr.setText(R.string.view_oa_punch_rule_text_1);
        mTvHintWifi.setText("");
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    /**
     * Needs mView from loadView, and the IDs must exist in the layout it inflates.
     */
    @Override
    protected void initViews() {
        mIvIcon = (ImageView) mView.findViewById(R.id.iv_icon);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvLocating = (TextView) mView.findViewById(R.id.tv_locating);
        mLlHint = (LinearLayout) mView.findViewById(R.id.linear_hint);
        mTvHintLocate = (TextView) mView.findViewById(R.id.tv_hint_locate);
        mTvHintOr = (TextView) mView.findViewById(R.id.tv_hint_or);
        mTvHintWifi = (TextView) mView.findViewById(R.id.tv_hint_wifi);
    }

    @Override
    protected void initListener() {
        mTvHintLocate.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Each branch matches a state whose currentX method enables the hint; in other
                // states the click falls through.
                if (getStatus() == STATUS_FAILED) {
                    // Only changes the display to positioning; the next location fix decides the
                    // new outcome.
                    setLocateStatus(STATUS_IN_POSITIONING);
                } else if (getStatus() == STATUS_NOT_OPENED) {
                    // Tries the location source settings first, then falls back to general
                    // settings; if that also fails, the click is ignored.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    try {
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // Fall back to the general settings.
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            mActivity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                } else if (getStatus() == STATUS_NOT_HAS_PERMISSION){
                    // Asks for location permission through the shared dialog helper, passing the
                    // app name resource.
                    PermissionUtils.showPermissionDialog(R.string.flavor_app_name, mActivity, 1);
                }
            }
        });
    }

    @Override
    public RestRequestBase getRequest() {
        // Combines both punch paths: the server receives the last coordinates and the last Wi-Fi
        // MAC, either of which may still be null.
        PunchClockCommand command = new PunchClockCommand();
        command.setEnterpriseId(mOrganizationId);
        // The device ID from AppMMKV identifies the phone in the command.
        command.setIdentification(AppMMKV.getDeviceID(mActivity));

        command.setLatitude(mLatitude);
        command.setLongitude(mLongitude);
        command.setWifiMac(mMacAddress);
        // Uses the application context so the request does not keep the activity.
        PunchClockRequest request = new PunchClockRequest(TaltevoApp.getContext(), command);
        return request;
    }

    @Override
    public void onStart() {
        // The service exists only once mGetLocateAddressRunable has run, so before then onStart
        // does nothing.
        if (locationService != null) {
            locationService.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses location updates while hidden; the listener stays registered so onStart can
        // resume.
        if (locationService != null) {
            locationService.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Removes this listener before stopping the shared service.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        // isRegister prevents a second unregister, which would throw for a receiver no longer
        // registered.
        if (mReceiver != null && isRegister) {
            mActivity.unregisterReceiver(mReceiver);
            isRegister = false;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Set before super.onDestroy so runnables already queued see it and stop rescheduling.
        isFinish = true;
        super.onDestroy();
    }


    /**
     * Registers for scan completion so the result of each statScare call is matched against the
     * configured access points.
     */
    private void initReceiver() {
        wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the latest scan list each time a scan-results broadcast arrives.
                List<ScanResult> results = NetHelper.getWifiList(mActivity);
                boolean flag = false;
                if (mWifis != null && mWifis.size() > 0) {
                    if (!results.isEmpty()) {
                        for (PunchWiFiDTO wifiDO : mWifis) {
                            boolean matched = false;
                            for (ScanResult result : results) {
                                // A null BSSID is treated as an empty string so the comparison
                                // never calls a method on null.
                                String address = result.BSSID == null ? "" : result.BSSID;
                                matched = address.equalsIgnoreCase(wifiDO.getMacAddress());
                                if (matched) {
                                    flag = true;
                                    // The first scanned BSSID that matches any configured MAC
                                    // becomes the MAC sent with the punch, until the connected-MAC
                                    // check overwrites it.
                                    mMacAddress = address;
                                    break;
                                }
                            }
                            if (flag)
                                break;
                        }
                    }
                } else {
                    // No configured Wi-Fi means there is nothing to match; this only clears the
                    // success flag.
                    setWifiStatus(STATUS_UNSET);
                    return;
                }

                if (flag) {
                    setWifiStatus(STATUS_SUCCESS); // wifi匹配成功
                } else {
                    // Only clears isWifiSuccess; the location outcome keeps the display.
                    setWifiStatus(STATUS_OUT_OF_RANGE); // wifi匹配失败
                }
            }
        };
        final IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mActivity.registerReceiver(mReceiver, filter);
        isRegister = true;
    }
}
