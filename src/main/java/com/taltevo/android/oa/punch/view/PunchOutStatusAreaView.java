/*
 * Shows the location status for a punch made outside the office, and supplies the coordinates for
 * the punch request. initStatus starts three loops on one Handler: a Timer that animates dots
 * while positioning, a 2 s runnable that turns a retry request into positioning, and a runnable
 * that registers mListener with the activity's location service and starts it. mListener stores
 * each fix and chooses a status. Every status change goes through setStatus, which mirrors it into
 * mLocateStatus, and the current* methods lay out the views for each status. onDestroy sets
 * isFinish so the self-posting runnables stop.
 */
package com.taltevo.android.oa.punch.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.oa.punch.activity.PunchActivity;
import com.taltevo.android.rest.techpark.punch.PunchClockRequest;
import com.taltevo.android.sdk.map.OALocationService;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchClockCommand;

import java.util.Timer;
import java.util.TimerTask;

import javax.validation.constraints.NotNull;

public class PunchOutStatusAreaView extends PunchStatusAreaView {

    private static final String TAG = PunchOutStatusAreaView.class.getSimpleName();

    /**
     * Taken from the hosting PunchActivity on the first run of mGetLocateAddressRunable. Until
     * then it is null, so onStart, onStop and onDestroy skip it.
     */
    private OALocationService locationService;

    private TextView mTvLocationPostion;

    /**
     * 更新获取地理位置定位状态的间隔时间
     */
    private static final long UPDATE_LOCATE_STATUS_INTERVAL = 2 * 1000;

    private LinearLayout mllLocateLoading;
    private LinearLayout mllLocateSuccess;
    private TextView mTvTitle;
    private TextView mTvHint;
    private ImageView mIvIcon;

    /**
     * Holds the last location given to mListener, even when its code is a failure. getLocationMsg
     * returns it.
     */
    private BDLocation mLocationMsg;
    /**
     * Boxed, so both stay null until the first callback. getRequest sends whatever the latest
     * callback left, including zeros from a failed fix.
     */
    private Double mLongitude;
    private Double mLatitude;

    private Timer mTimer;
    private TimerTask mTimerTask;
    private Handler mHandler;

    /**
     * Set only by onDestroy. The self-rescheduling runnables and startRunnable check it to stop
     * posting work.
     */
    private boolean isFinish = false;

    private AlertDialog mAlertDialog;
    /**
     * Copy of the base status that setStatus keeps in step. The retry click writes
     * STATUS_OUT_OF_RANGE here directly and leaves the base status unchanged; mLocateRunnable and
     * dispathStatus read that marker.
     */
    private byte mLocateStatus = getStatus();

    private TextView mTvAddressName;

    private OnAddressClickListener listener;

    public PunchOutStatusAreaView(Activity activity, ListPunchSupportiveAddressCommandResponse address, long checkInId) {
        super(activity, address, checkInId);
    }

    /**
     * Each setStatus call in this class passes through here, so mLocateStatus matches the base
     * status afterwards.
     */
    @Override
    protected synchronized void setStatus(byte status) {
        super.setStatus(status);
        mLocateStatus = getStatus();
    }

    @Override
    protected View loadView() {
        if (mView == null) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.view_punch_out_status_area, null);
        }
        return mView;
    }

    @Override
    protected void initStatus() {
        // new Handler() binds to the calling thread's looper, so all runnables below run there.
        // The Timer thread only checks mLocateStatus every 500 ms, starting at once, and posts the
        // dot update to this handler.
        mHandler = new Handler();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mLocateStatus == STATUS_IN_POSITIONING) {
                    mHandler.post(mLocatingRunnable);
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 500);

        mHandler.post(mLocateRunnable);
        mHandler.post(mGetLocateAddressRunable);
    }

    /**
     * Re-runs the location request after delay ms. It does nothing once destroyed, or before
     * initStatus has created the handler.
     */
    public void startRunnable(long delay) {
        if(isFinish){
            return;
        }
        if(mHandler != null){
            mHandler.postDelayed(mGetLocateAddressRunable, delay);
        }
    }

    private Runnable mLocateRunnable = new Runnable() {
        @Override
        public void run() {
            // A retry click leaves STATUS_OUT_OF_RANGE in mLocateStatus, and the next tick, at
            // most 2 s later, turns it into STATUS_IN_POSITIONING.
            if (mLocateStatus == STATUS_OUT_OF_RANGE) {
                setStatus(STATUS_IN_POSITIONING);
            }
            if(!isFinish){
                mHandler.postDelayed(mLocateRunnable, UPDATE_LOCATE_STATUS_INTERVAL);
            }

        }
    };

    private Runnable mLocatingRunnable = new Runnable() {
        @Override
        public void run() {
            // Cycles the text by its length: 0 gives one dot, 1 gives two, 2 gives three, and 3
            // gives the empty string. With the 500 ms timer, the dots loop every 2 s.
            int length = mTvLocationPostion.getText().length();
            String dots = "";

            if (length == 0) {
                dots = ".";
            } else if (length == 1) {
                dots = "..";
            } else if (length == 2) {
                dots = "...";
            }
            // The base status is read again here because the timer checked mLocateStatus, and the
            // two can differ after a retry click.
            if (getStatus() == STATUS_IN_POSITIONING) {
                mTvLocationPostion.setText(dots);
            }
        }
    };

    private Runnable mGetLocateAddressRunable = new Runnable() {
        @Override
        public void run() {
            if (isFinish) {
                return;
            }

            // The cast requires the host activity to be a PunchActivity; any other activity throws
            // ClassCastException here.
            if (locationService == null) {
                locationService = ((PunchActivity) mActivity).locationService;
            }
            locationService.registerListener(mListener);
            BDLocation bdLocation = locationService.getLastLocation();
            boolean isStart = locationService.isStart();
            // If the service is already running and holds a fix, that fix is handled at once
            // instead of waiting for the next callback. The listener is registered and start() is
            // called on every run, including each startRunnable call.
            if (isStart && bdLocation != null) {
                mListener.onReceiveLocation(bdLocation);
            }
            locationService.start();
        }
    };

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Coordinates are stored before the code is checked, so a failed result also
            // overwrites the previous values.
            mLocationMsg = bdLocation;
            mLatitude = bdLocation.getLatitude();
            mLongitude = bdLocation.getLongitude();
            int locType = bdLocation.getLocType();
            // 定位成功时 locType: 61 GPS定位结果; 161 网络定位结果
            if (locType == 161 || locType == 61 || locType == 66) {
                // A success code whose latitude or longitude is exactly 0 counts as no fix. It
                // gets the same diagnosis as a failure code: missing permission first, then GPS
                // off, otherwise a plain failure.
                if (mLatitude != 0 && mLongitude != 0) {
                    setStatus(STATUS_SUCCESS);
                } else {
                    if (!PermissionUtils.hasPermissionForLocation(mActivity)) {
                        setStatus(STATUS_NOT_HAS_PERMISSION);
                    } else if (!isProviderEnabled()) {
                        notOpenAlert();
                    } else {
                        setStatus(STATUS_FAILED);
                    }
                }
            } else if (locType == 63 || locType == 62) {
                if (!PermissionUtils.hasPermissionForLocation(mActivity)) {
                    setStatus(STATUS_NOT_HAS_PERMISSION);
                } else if (!isProviderEnabled()) {
                    notOpenAlert();
                } else {
                    setStatus(STATUS_FAILED);
                }
            } else if (locType == 167) {
                notOpenAlert();
            }
        }
    };

    /**
     * Only the GPS provider counts. With just network location enabled, this returns false and
     * leads to the settings alert.
     */
    private boolean isProviderEnabled() {
        boolean isOpenGPS = false;
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isOpenGPS = true;
        }
        return isOpenGPS;
    }

    /**
     * 定位服务未开启时显示提示dialog
     */
    protected void notOpenAlert() {
        if (mActivity == null) {
            return;
        }

        // The dialog is built once and reused for later alerts.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(mActivity).setTitle(R.string.oa_punch_get_location_information_failure)
                    .setMessage(mActivity.getString(R.string.oa_punch_open_location_service_format, mActivity.getString(R.string.flavor_app_name)))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.oa_punch_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the location settings screen, falling back to the general
                            // settings screen when none exists. A failure of the fallback is
                            // ignored.
                            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            try {
                                mActivity.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                // Location settings activity not found, fall back to general settings
                                intent.setAction(Settings.ACTION_SETTINGS);
                                try {
                                    mActivity.startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                            mAlertDialog.dismiss();
                        }
                    }).create();
        }
        // Shown only on the change into STATUS_NOT_OPENED, so repeated callbacks while the service
        // stays off do not show it again. The status is set after this check so the check sees the
        // old value.
        if (getStatus() != STATUS_NOT_OPENED) {
            mAlertDialog.show();
        }
        setStatus(STATUS_NOT_OPENED);
    }

    /**
     * Returns true when the requested status equals the current one (other than STATUS_SUCCESS),
     * or when it is STATUS_IN_POSITIONING and no retry is pending. Example: after a failure, a
     * request for STATUS_IN_POSITIONING returns true. Once the retry click puts
     * STATUS_OUT_OF_RANGE into mLocateStatus, the same request returns false, because the current
     * status is still STATUS_FAILED.
     */
    @Override
    protected boolean dispathStatus(byte status) {
        return ((getStatus() == status && status != STATUS_SUCCESS)
                || ((status == STATUS_IN_POSITIONING && mLocateStatus != STATUS_OUT_OF_RANGE)));
    }

    /**
     * The hint is hidden and disabled, so taps do nothing while positioning; mTvLocationPostion
     * shows the dot animation instead.
     */
    @Override
    protected void currentInPositioning() {
        mllLocateLoading.setVisibility(View.VISIBLE);
        mllLocateSuccess.setVisibility(View.INVISIBLE);
        mIvIcon.setBackgroundResource(R.drawable.punchclock_outside_positioning_icon);
        mTvTitle.setText(R.string.oa_punch_locating);
        mTvLocationPostion.setVisibility(View.VISIBLE);
        mTvHint.setVisibility(View.GONE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    /**
     * No view changes for this status; in this class it serves only as the retry marker read by
     * mLocateRunnable.
     */
    @Override
    protected void currentOutOfRange() {

    }

    @Override
    protected void currentUnset() {

    }

    /**
     * Same layout as the failure state, but the hint leads to settings. The click handler picks
     * its action from the status.
     */
    @Override
    protected void currentNotOpened() {
        mllLocateLoading.setVisibility(View.VISIBLE);
        mllLocateSuccess.setVisibility(View.INVISIBLE);
        mIvIcon.setImageResource(R.drawable.punchclock_outside_warning_icon);
        mTvTitle.setText(R.string.oa_punch_location_service_not_enabled);
        mTvHint.setText(R.string.oa_punch_go_to_setting);
        mTvHint.setVisibility(View.VISIBLE);
        mTvLocationPostion.setVisibility(View.GONE);
        mTvHint.setEnabled(true);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));
    }

    @Override
    protected void currentFailed() {
        mllLocateLoading.setVisibility(View.VISIBLE);
        mllLocateSuccess.setVisibility(View.INVISIBLE);
        mIvIcon.setImageResource(R.drawable.punchclock_outside_warning_icon);
        mTvTitle.setText(R.string.oa_punch_location_failure);
        mTvHint.setText(R.string.retry);
        mTvHint.setVisibility(View.VISIBLE);
        mTvLocationPostion.setVisibility(View.GONE);
        mTvHint.setEnabled(true);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));
    }

    /**
     * Only swaps the two panels; the icon, title and hint keep whatever the previous status set.
     */
    @Override
    protected void currentSuccess() {
        mllLocateLoading.setVisibility(View.INVISIBLE);
        mllLocateSuccess.setVisibility(View.VISIBLE);
    }

    @Override
    protected void currentNotHasPermission() {
        mllLocateLoading.setVisibility(View.VISIBLE);
        mllLocateSuccess.setVisibility(View.INVISIBLE);
        mIvIcon.setImageResource(R.drawable.punchclock_outside_warning_icon);
        mTvTitle.setText(R.string.oa_punch_current_not_has_permission);
        mTvHint.setText(R.string.oa_punch_go_to_setting);
        mTvHint.setVisibility(View.VISIBLE);
        mTvLocationPostion.setVisibility(View.GONE);
        mTvHint.setEnabled(true);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));
    }

    /**
     * Must run before any setter here, since setAddress and the current* methods use these fields.
     */
    @Override
    protected void initViews() {
        mllLocateLoading = (LinearLayout) mView.findViewById(R.id.ll_locate_loading);
        mllLocateSuccess = (LinearLayout) mView.findViewById(R.id.ll_locate_success);
        mTvAddressName = (TextView) mView.findViewById(R.id.tv_address_name);
        mIvIcon = (ImageView) mView.findViewById(R.id.iv_icon);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvHint = (TextView) mView.findViewById(R.id.tv_hint);
        mTvLocationPostion = (TextView) mView.findViewById(R.id.tv_location_position);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mTvHint.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Retry path: only the marker is set, and mLocateRunnable starts positioning on
                // its next tick. The base status stays STATUS_FAILED until then.
                if (mLocateStatus == STATUS_FAILED) {
                    mLocateStatus = STATUS_OUT_OF_RANGE;
                } else if (getStatus() == STATUS_NOT_OPENED) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    try {
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // Location settings activity not found, fall back to general settings
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            mActivity.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                } else if (getStatus() == STATUS_NOT_HAS_PERMISSION) {
                    PermissionUtils.showPermissionDialog(R.string.flavor_app_name, mActivity, 1);
                }
            }
        });

        // Taps on the success panel are forwarded to the address listener when one is set.
        mllLocateSuccess.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(listener != null){
                    listener.onClick();
                }
            }
        });
    }

    /**
     * Builds the punch-clock request from the entity context id, the device id and the last stored
     * coordinates, with the Wi-Fi MAC left null.
     */
    @Override
    public RestRequestBase getRequest() {
        PunchClockCommand cmd = new PunchClockCommand();
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        cmd.setIdentification(AppMMKV.getDeviceID(mActivity));
        cmd.setLatitude(mLatitude);
        cmd.setLongitude(mLongitude);
        cmd.setWifiMac(null);
        PunchClockRequest request = new PunchClockRequest(TaltevoApp.getContext(), cmd);
        return request;
    }

    @Override
    public void onStart() {
        if (locationService != null) {
            locationService.start();// 定位SDK
        }
    }

    @Override
    public void onStop() {
        if (locationService != null) {
            locationService.stop();
        }
    }

    @Override
    public void onDestroy() {
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        if(mTimer != null){
            mTimer.cancel();
        }
        // Set after the service and timer are stopped, so queued runnables that still fire return
        // early or stop reposting.
        isFinish = true;
        super.onDestroy();
    }

    public BDLocation getLocationMsg() {
        return mLocationMsg;
    }

    /**
     * Requires initViews to have run, since mTvAddressName is null before that.
     */
    public void setAddress(@NotNull String addressName){
        mTvAddressName.setText(addressName);
    }

    public interface OnAddressClickListener {
        void onClick();
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.listener = listener;
    }
}
