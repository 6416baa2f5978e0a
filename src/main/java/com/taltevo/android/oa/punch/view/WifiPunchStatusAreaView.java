/*
 * Shows the Wi-Fi punch-clock status area: it checks whether the device can see or is connected to
 * one of the configured punch Wi-Fi access points, shows the matching status, and builds the punch
 * request with the matched MAC. initStatus starts three loops: a 500 ms timer that animates the
 * locating dots, a 2 s runnable that resets the shown state to positioning unless it is success,
 * and a 6 s runnable that matches the connected Wi-Fi MAC or else starts a scan. Scan results
 * arrive in the broadcast receiver. mWifiStatus mirrors the base status but can be set alone by
 * the receiver so the next 2 s tick shows it. onDestroy cancels the timer, unregisters the
 * receiver if registered and sets isFinish so the handler loops stop reposting.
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
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.rest.techpark.punch.PunchClockRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchClockCommand;
import com.taltevo.officeauto.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Status values are the base class STATUS_* bytes. Each current* method restyles only the four
 * views bound in initViews.
 */
public class WifiPunchStatusAreaView extends PunchStatusAreaView {
    private static final String TAG = WifiPunchStatusAreaView.class.getSimpleName();

    private Handler mHandler;
    /**
     * Created only when Wi-Fi entries are configured. Its task runs on the timer thread, so it
     * only reads the status and hands the UI update to mHandler.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvLocating;
    private TextView mTvHint;

    /**
     * Stays null until initReceiver runs, so statScare does nothing when no Wi-Fi list is
     * configured.
     */
    private WifiManager wifiManager;

    //打卡Wi-Fi列表
    private List<PunchWiFiDTO> mWifis;
    //当前打卡地址mMacAddress
    private String mMacAddress;
    /**
     * Set only by initReceiver, so onDestroy never unregisters a receiver that was not registered.
     */
    private boolean isRegister;

    /**
     * Shadow of the base status, refreshed by setStatus. The receiver may write NOT_OPENED here
     * without calling setStatus; mWifiRunnable then shows that state on its next tick.
     */
    private byte mWifiStatus;

    //停止轮询标志
    private boolean isFinish = false;

    /**
     * Reads back getStatus() after the base call instead of copying the argument, so the shadow
     * holds whatever status the base actually kept.
     */
    @Override
    protected synchronized void setStatus(byte status) {
        super.setStatus(status);
        mWifiStatus = getStatus();
    }

    public WifiPunchStatusAreaView(Activity activity, ListPunchSupportiveAddressCommandResponse response, long organizationId) {
        super(activity, response, organizationId);
        mWifiStatus = getStatus();
    }

    /**
     * Runs every 2 s. Example: the receiver finds no match with GPS off and sets mWifiStatus to
     * NOT_OPENED. The next tick shows not-opened and then sets the shadow to positioning, so the
     * tick after that shows positioning again. Any state other than success, out-of-range
     * included, is pushed back to positioning.
     */
    private Runnable mWifiRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWifiStatus == STATUS_NOT_OPENED) {
                setStatus(STATUS_NOT_OPENED);
                mWifiStatus = STATUS_IN_POSITIONING;//未开启位置服务的提示显示后重置为定位中状态
            } else if (mWifiStatus != STATUS_SUCCESS) {
                setStatus(STATUS_IN_POSITIONING);
            }
            if(!isFinish){
                mHandler.postDelayed(mWifiRunnable, 2000);
            }
        }
    };

    /**
     * Runs every 6 s. The connected Wi-Fi MAC is compared case-insensitively with each configured
     * entry. On a match the status becomes success and the MAC is kept for the request; otherwise
     * a scan is started. An empty list sets unset and stops the loop.
     */
    private Runnable mGetWifiMacAddressRunable = new Runnable() {
        @Override
        public void run() {
            //当前wifi的mac
            String macAddress = NetHelper.getCurrentWifiMacAddress(mActivity);
            if(mWifis != null && mWifis.size() > 0){
                boolean isExists = false;
                if(!TextUtils.isEmpty(macAddress)){
                    for(PunchWiFiDTO dto : mWifis){
                        if(macAddress.equalsIgnoreCase(dto.getMacAddress())){
                            //说明当前的wifi在打卡地点列表里，可以打卡
                            isExists = true;
                            mMacAddress = macAddress;
                            break;
                        }
                    }
                }
                if(isExists){
                    setStatus(STATUS_SUCCESS);
                }else{
                    // The scan finishes later; its results are handled in mReceiver, not here.
                    statScare();
                }
            }else{//没有设定Wi-Fi无法打卡
                setStatus(STATUS_UNSET);
            }
            if (!isFinish && mWifis != null && mWifis.size() > 0) {
                mHandler.postDelayed(mGetWifiMacAddressRunable, 6000);
            }
        }
    };


    private void statScare() {
        if (wifiManager != null) {
            wifiManager.startScan();
        }
    }

    /**
     * Cycles the dots by the current text length: 0 gives ".", 1 gives "..", 2 gives "...", and 3
     * gives an empty builder, so the next run starts again from one dot. The text is written only
     * while positioning.
     */
    private Runnable mLocatingRunnable = new Runnable() {

        @Override
        public void run() {
            StringBuilder tips = new StringBuilder();
            int length = mTvLocating.getText().length();
            if (length == 0) {
                tips.append(".");
            } else if (length == 1) {
                tips.append("..");
            } else if (length == 2) {
                tips.append("...");
            }
            byte status = getStatus();
            if (status == STATUS_IN_POSITIONING) {
                mTvLocating.setText(tips.toString());
            }
        }
    };

    /**
     * The outer loop runs over the configured entries and the inner loop over the scan results. A
     * null BSSID counts as empty. The first match sets mMacAddress and breaks both loops.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                List<ScanResult> scanList = NetHelper.getWifiList(mActivity);
                
                if(mWifis != null && mWifis.size()>0){
                	boolean isExists = false;
                	//扫描wifi
                	 if (!scanList.isEmpty()) {
                		 for(PunchWiFiDTO dto : mWifis){
                			 for (ScanResult scanResult : scanList) {
                     			String bssid = scanResult.BSSID == null ? "" : scanResult.BSSID;
        						if(bssid.equalsIgnoreCase(dto.getMacAddress())){
        							mMacAddress = bssid;
        							isExists = true;
        							break;
        						}
        					}
                			 if(isExists){
                				 break;
                			 }
                		 }
                     }
                	 if(isExists){
                		 setStatus(STATUS_SUCCESS);
                	 }else{
                		// With no match and GPS off, only the shadow is flagged, so the not-opened
                		// hint appears on the next 2 s tick of mWifiRunnable.
                		if (!isProviderEnabled()) {
                            mWifiStatus = STATUS_NOT_OPENED;// 未开启位置服务的标示
                        } else {
                            setStatus(STATUS_OUT_OF_RANGE);
                        }
                	 }
                }else{
                	setStatus(STATUS_UNSET);
                }
            }
        }
    };

    @Override
    protected View loadView() {
        // Inflates once and returns the same view on later calls.
        if (mView == null) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.view_wifi_punch_status_area, null);
        }
        return mView;
    }

    @Override
    protected void initData() {

    }

    /**
     * The handler, timer and receiver are created only when the response lists Wi-Fi entries.
     * Otherwise only unset is shown, which is why onDestroy checks mTimer for null and checks
     * isRegister.
     */
    @Override
    protected void initStatus() {
        //首先判断是否有打卡地址
        if(mResponse != null && mResponse.getWifis() != null && mResponse.getWifis().size() > 0){
            mWifis = mResponse.getWifis();
            mHandler = new Handler();
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    byte status = getStatus();
                    if (status == STATUS_IN_POSITIONING) {
                        mHandler.post(mLocatingRunnable);
                    }
                }
            };
            //初始化广播
            initReceiver();
            // First run is immediate, then every 500 ms.
            mTimer.schedule(mTimerTask, 0, 500);//设置定时执行的任务，mTimerTask是周期性执行的任务，
            // 0是设置开始执行任务的时间，500是设置执行任务的间隔。这样就可以达到Timer每0.5秒执行一次任务的作用。
            mHandler.post(mWifiRunnable);
            mHandler.post(mGetWifiMacAddressRunable);
        }else{
            setStatus(STATUS_UNSET);
        }
    }

    /**
     * Returns true when the requested status equals the current one, or when positioning is
     * requested while the current status is success. Every other request returns false. The
     * SUCCESS case can only return false here, because equal statuses already returned at the top.
     */
    @Override
    protected boolean dispathStatus(byte status) {
        byte currentStatus = getStatus();
        if(currentStatus == status){
            return true;
        }
        boolean result = false;
        switch (status) {
            case STATUS_IN_POSITIONING:
                if(currentStatus == STATUS_SUCCESS){//如果当前状态是success，则不在进行定位;
                    result = true;
                }
                break;
            case STATUS_OUT_OF_RANGE:
                result = false;
                break;
            case STATUS_NOT_OPENED:
                result = false;
                break;
            case STATUS_FAILED:
                result = false;
                break;
            case STATUS_SUCCESS:
                if(currentStatus == STATUS_SUCCESS){
                    result = true;
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The only renderer that keeps the dots view visible, for mLocatingRunnable to animate.
     */
    @Override
    protected void currentInPositioning() {

        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_positioning_icon);
        mTvTitle.setText(R.string.oa_punch_locating);
        mTvLocating.setVisibility(View.VISIBLE);
        mTvHint.setText(R.string.oa_punch_please_connect_punch_wifi);
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentOutOfRange() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText(R.string.oa_punch_please_connect_punch_wifi);
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    /**
     * The only renderer that enables the hint, so this is the only state where the click listener
     * can fire. It also gives the hint a different colour.
     */
    @Override
    protected void currentNotOpened() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText(R.string.oa_punch_open_location_service_tip);
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(true);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));
    }

    @Override
    protected void currentFailed() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText(R.string.oa_punch_locate_failure_tip);
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    /**
     * Clears and hides the hint.
     */
    @Override
    protected void currentSuccess() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_inrange_icon);
        mTvTitle.setText(R.string.oa_punch_in_the_punch_line_tip);
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText("");
        mTvHint.setVisibility(View.GONE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentUnset() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_notsetup_icon);
        mTvTitle.setText(R.string.oa_punch_no_clocking_rules_tip);
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText(R.string.view_oa_punch_rule_text_1);
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentNotHasPermission() {

    }

    @Override
    protected void initViews() {
        mIvIcon = (ImageView)mView.findViewById(R.id.iv_icon);
        mTvTitle = (TextView)mView.findViewById(R.id.tv_title);
        mTvLocating = (TextView)mView.findViewById(R.id.tv_locating);
        mTvHint = (TextView)mView.findViewById(R.id.tv_hint);
    }

    /**
     * Rechecks the status at click time. It opens the location-source settings, falls back to the
     * general settings screen if no activity handles that, and only prints a second failure.
     */
    @Override
    protected void initListener() {
        mTvHint.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                byte status = getStatus();
                if (status == STATUS_NOT_OPENED) {
                    //跳转到系统的位置服务开启页面
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    try {
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            mActivity.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Sends the organization id, the device id and the last matched MAC with no coordinates. The
     * MAC stays null if no match has happened yet.
     */
    @Override
    public RestRequestBase getRequest() {
        PunchClockCommand cmd = new PunchClockCommand();
        cmd.setEnterpriseId(mOrganizationId);
        cmd.setIdentification(AppMMKV.getDeviceID(mActivity));
        //Wi-Fi打卡不传经纬度
        cmd.setLatitude(null);
        cmd.setLongitude(null);
        cmd.setWifiMac(mMacAddress);
        RestRequestBase request = new PunchClockRequest(TaltevoApp.getContext(), cmd);
        return request;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runnables already queued on mHandler still run once, but they see isFinish and do not
     * repost.
     */
    @Override
    public void onDestroy() {
        if(mTimer != null){
            mTimer.cancel();
        }
        if (mReceiver != null && isRegister) {
            mActivity.unregisterReceiver(mReceiver);
            isRegister = false;
        }
        isFinish = true;
        super.onDestroy();
    }

    /**
     * 初始化广播
     */
    private void initReceiver() {
        // Uses the application context to obtain the WifiManager.
        wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered on the activity, so onDestroy must unregister it from the same activity.
        mActivity.registerReceiver(mReceiver, filter);
        isRegister = true;
    }

    /***
     * 获取是否开启了位置服务
     */
    private boolean isProviderEnabled() {
        LocationManager mLocationManager = (LocationManager)
                mActivity.getSystemService(Context.LOCATION_SERVICE);
        boolean mWifi = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (mWifi) {
            return true;
        } else {
            return false;
        }
    }

}
