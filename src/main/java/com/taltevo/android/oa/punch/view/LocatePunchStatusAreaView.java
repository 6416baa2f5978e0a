/*
 * Runs a location-based punch-clock status panel. It takes fixes from the activity's location
 * service, checks each fix against the configured geo points, and moves the panel between
 * positioning, in range, out of range, failed, location off, unset and no-permission states.
 * initStatus starts the machinery only when the response has geo points: a 500 ms timer animates
 * the locating dots, a 2 s handler loop turns out-of-range back into positioning for a fresh
 * check, and a posted runnable registers mListener and starts the service. Status changes go
 * through setStatus, which mirrors the base status into mLocateStatus. getRequest builds the punch
 * command from the last received coordinates, and onDestroy unregisters the listener, cancels the
 * timer and sets isFinish to end the loops.
 */
package com.taltevo.android.oa.punch.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchClockCommand;
import com.taltevo.officeauto.rest.techpark.punch.PunchGeoPointDTO;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** 
 * @Title: LocatePunchStatusAreaView.java 
 * @Package com.taltevo.android.oa.punch.view
 * @Description: 基于gps定位的打卡
 *
 */
public class LocatePunchStatusAreaView extends PunchStatusAreaView {
    private static final String TAG = LocatePunchStatusAreaView.class.getSimpleName();
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvLocating;
    private TextView mTvHint;
    
	/**
	 * 定位信息
	 */
	private Double mLatitude;
	private Double mLongitude;
	
	/**
	 * 地理位置匹配规范
	 */
	private List<PunchGeoPointDTO> mGeoPoints;
	
	private OALocationService locationService;
	
    private Handler mHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;

    /** 用于退出时杀死所有线程使用 */
    private boolean isFinish = false;
    
    /**
     * Copied from the base status when the object is built and then kept in step by setStatus. The
     * timer task, mLocateRunnable and the hint tap handler all read it.
     */
    private byte mLocateStatus = this.getStatus();//定位状态
	//每2秒轮询一次mLocateStatus：不在打卡范围内(1)时切回定位中(0)，重新判断
	private Runnable mLocateRunnable = new Runnable() {
		
		@Override
		public void run() {
			if(mLocateStatus == STATUS_OUT_OF_RANGE) {
				setStatus(STATUS_IN_POSITIONING);
			}
			// The loop re-posts itself every 2 s until onDestroy sets isFinish.
			if (!isFinish) {
				mHandler.postDelayed(mLocateRunnable, 2000);
			}
		}
	};
	
	//正在定位提示
	private Runnable mLocatingRunnable = new Runnable(){
		@Override
		public void run(){
			// Steps the dot count 0→1→2→3. At three dots str stays empty, so the text clears and
			// the cycle starts again. The text changes only while the status is still positioning.
			int count = mTvLocating.getText().length();
			String str = "";
			if(count == 0){
				str = ".";
			} else if(count == 1){
				str = "..";
			} else if(count == 2){
				str = "...";
			}
			if(getStatus() == STATUS_IN_POSITIONING){
				mTvLocating.setText(str);
			}
		}
	};

    private Runnable mGetLocateAddressRunable = new Runnable() {
        @Override
        public void run() {
            // A post that arrives after onDestroy does nothing.
            if (isFinish) {
                return;
            }
            if (locationService == null) {
                // Takes the service from the host activity, which must be a PunchActivity or the
                // cast throws.
                locationService = ((PunchActivity) mActivity).locationService;
            }
            locationService.registerListener(mListener);
            locationService.start();
        }
    };

	/**
	 * 设置定位状态
	 * @param status 
	 */
	@Override
	protected synchronized void setStatus(byte status) {
		// Every status change also refreshes mLocateStatus, which the polling loop, the timer task
		// and the tap handler compare against.
		super.setStatus(status);
		mLocateStatus = this.getStatus();
	}
    
    public LocatePunchStatusAreaView(Activity activity,
    		ListPunchSupportiveAddressCommandResponse response, long organizationId) {
    	super(activity, response, organizationId);
    }
    
	@Override
	protected View loadView() {
		// Inflated once and reused on later calls.
		if (mView == null) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.view_locate_punch_status_area, null);
        }
        return mView;
	}

	@Override
	protected void initStatus() {
		// Without at least one geo point, no timer, handler or location listener is started, so
		// mHandler and mTimer stay null.
		if(null != mResponse && null != mResponse.getGeoPoints() && mResponse.getGeoPoints().size() > 0) {
    		mGeoPoints = mResponse.getGeoPoints();
            mHandler = new Handler();
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if(mLocateStatus == STATUS_IN_POSITIONING){
                        mHandler.post(mLocatingRunnable);
                    }
                }
            };
            // The timer fires on a background thread every 500 ms, so it only posts
            // mLocatingRunnable to mHandler. The text is then changed on the thread that created
            // the handler, the one that called initStatus.
            mTimer.schedule(mTimerTask, 0, 500);
            mHandler.post(mLocateRunnable);
            mHandler.post(mGetLocateAddressRunable);
    	} else {
    		//没有设置打卡点
    		setStatus(STATUS_UNSET);
    	}
	}

	@Override
	protected boolean dispathStatus(byte currentStatus) {
		if (this.getStatus() == currentStatus) {
			return true;
		}
		
		if (currentStatus != STATUS_IN_POSITIONING
				|| mLocateStatus == STATUS_OUT_OF_RANGE) {
			return false;
		}

		return true;
	}
	
	@Override
	protected void currentInPositioning() {		
		mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_positioning_icon);		
		mTvTitle.setText(R.string.oa_punch_locating);
		
		mTvLocating.setVisibility(View.VISIBLE);
		
		mTvHint.setText(R.string.view_wifi_punch_status_area_text_0);
        mTvHint.setVisibility(View.VISIBLE);
        // The hint is disabled in positioning, out of range, success and unset, and enabled in
        // location off, failed and no permission, the three states the tap handler acts on.
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
	}
	
	@Override
	protected void currentOutOfRange() {
		mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        
		mTvLocating.setVisibility(View.GONE);
		
		mTvHint.setText(R.string.view_wifi_punch_status_area_text_0);
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
	}
	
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
        mTvHint.setEnabled(true);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));
	}
	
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
		mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        
		mTvLocating.setVisibility(View.GONE);
		
		mTvHint.setText(R.string.oa_punch_allow_positioning_tip);
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(true);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));
	}
	
	@Override
	protected void initViews() {
		mIvIcon = (ImageView)mView.findViewById(R.id.iv_icon);
        mTvTitle = (TextView)mView.findViewById(R.id.tv_title);
        mTvLocating = (TextView)mView.findViewById(R.id.tv_locating);
        mTvHint = (TextView)mView.findViewById(R.id.tv_hint);
	}
	
	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		mTvHint.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Sets mLocateStatus directly rather than through setStatus. On its next tick,
                // within 2 s, mLocateRunnable sees out of range and switches the status to
                // positioning, so the next fix is evaluated afresh.
                if (mLocateStatus == STATUS_FAILED) {
                	mLocateStatus = STATUS_OUT_OF_RANGE;
                } else if (getStatus() == STATUS_NOT_OPENED) {
                	// Opens the location-source settings, falling back to the general settings
                	// screen when nothing handles that intent; a second failure is ignored.
                	Intent intent = new Intent(
                			android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                	try {
                		mActivity.startActivity(intent);
                	} catch (ActivityNotFoundException e) {
                		intent.setAction(android.provider.Settings.ACTION_SETTINGS);
                		try {
                			mActivity.startActivity(intent);
                		} catch (Exception e1) {
                		}
                	}
                } else if (getStatus() == STATUS_NOT_HAS_PERMISSION) {
                	// Taps in any other state do nothing.
                	PermissionUtils.showPermissionDialog(R.string.flavor_app_name, mActivity, 1);
                }
            }
        });
	}

	@Override
	public RestRequestBase getRequest() {
		PunchClockCommand punchClockCommand = new PunchClockCommand();
		punchClockCommand.setEnterpriseId(mOrganizationId);
		punchClockCommand.setIdentification(AppMMKV.getDeviceID(mActivity));
		// These are the values stored by the last onReceiveLocation and stay null if no fix has
		// arrived yet. The Wi-Fi MAC is sent as null.
		punchClockCommand.setLatitude(mLatitude);
		punchClockCommand.setLongitude(mLongitude);
		punchClockCommand.setWifiMac(null);
		PunchClockRequest punchClockRequest = new PunchClockRequest(TaltevoApp.getContext(), punchClockCommand);
		return punchClockRequest;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// onStart restarts the location service that onStop stopped. It is first started through
		// mGetLocateAddressRunable.
		if (null != locationService) {
			locationService.start();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (null != locationService) {
			// Stops the service but leaves mListener registered, so onStart can resume updates
			// without registering again.
			locationService.stop();
		}
	}

	@Override
	public void onDestroy() {
		if (null != locationService) {
			locationService.unregisterListener(mListener);
			locationService.stop();
		}
		if (null != mTimer) {
			mTimer.cancel();
		}
		// Setting isFinish stops the 2 s loop and any pending mGetLocateAddressRunable; cancelling
		// the timer ends the dot animation task.
		isFinish = true;
		super.onDestroy();
	}
	
	//定位回调
	private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Coordinates are stored before the type is checked, so even a failed fix overwrites
			// the values getRequest sends.
			mLatitude = location.getLatitude();
			mLongitude = location.getLongitude();
			switch (location.getLocType()) {
			case BDLocation.TypeGpsLocation:
			case BDLocation.TypeNetWorkLocation:
			case BDLocation.TypeOffLineLocation:
				//定位成功->判断是不是在打卡范围内
			{
				if (mGeoPoints == null || mGeoPoints.isEmpty()) {
					setStatus(STATUS_UNSET);
					break;
				}
				//判断是否在定位范围内
				boolean inPunchrange = false;
				for (PunchGeoPointDTO point : mGeoPoints) {
										
					// A fix is in range when its distance to any point is below that point's
					// radius; a point with a null radius never matches. For example, a distance of
					// 80 against a radius of 100 matches.
					double betweenDistance = PunchUtils.calculateDistance(mLongitude,
							mLatitude, point.getLongitude(), point.getLatitude());
					if(point.getDistance() != null && betweenDistance < point.getDistance()){
						inPunchrange = true;
						break;
					} 
				}
				if (inPunchrange) {
					setStatus(STATUS_SUCCESS);
				} else if (!PermissionUtils.hasPermissionForLocation(mActivity)) {
					setStatus(STATUS_NOT_HAS_PERMISSION);
				} else if (!isProviderEnabled()) {
					//未开启定位服务
					notOpenAlert();
					// notOpenAlert has already set the status, so the method returns here.
					return;
				} else {
					setStatus(STATUS_OUT_OF_RANGE);
				}
			}
				break;
			case BDLocation.TypeCriteriaException:
			case BDLocation.TypeNetWorkException:
			{
				//定位失败
				if (!PermissionUtils.hasPermissionForLocation(mActivity)) {
					setStatus(STATUS_NOT_HAS_PERMISSION);
				} else if (!isProviderEnabled()) {
					//未开启定位服务
					notOpenAlert();
					return;
				} else {
					setStatus(STATUS_FAILED);
				}
			}

				break;
			// A server-side location error is treated the same as location being switched off.
			case BDLocation.TypeServerError:
				//服务端定位失败
				notOpenAlert();
				break;
			default:
				// Any other location type leaves the status unchanged.
				return;
			}
		}
	};
	
	private AlertDialog mAlertDialog;
	protected void notOpenAlert() {
		if (mActivity == null) {
			return;//防止空指针异常
		}
		// The dialog is built once and reused. It is shown only when the status is not already
		// location-off, so repeated callbacks in that state do not show it again; the status is
		// set afterwards either way.
		if (mAlertDialog == null) {
        	mAlertDialog = new AlertDialog.Builder(mActivity)
    		.setTitle(R.string.oa_punch_get_location_information_failure)
    		.setMessage(mActivity.getString(R.string.oa_punch_open_location_service_format,mActivity.getString(R.string.flavor_app_name)))
    		.setNegativeButton(R.string.cancel, null)
    		.setPositiveButton(R.string.oa_punch_setting, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
                	Intent intent = new Intent(
                			android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                	try {
                		mActivity.startActivity(intent);
                	} catch (ActivityNotFoundException e) {
                		intent.setAction(android.provider.Settings.ACTION_SETTINGS);
                		try {
                			mActivity.startActivity(intent);
                		} catch (Exception e1) {
                		}
                	}
					// The dialog is dismissed after the settings screen is launched, or after both
					// launches fail.
					mAlertDialog.dismiss();
				}
			})
    		.create(); 
        }
        if (getStatus() != STATUS_NOT_OPENED) {
        	mAlertDialog.show();//非该状态显示对话框
        }
        setStatus(STATUS_NOT_OPENED);
    }
	
	// 是否有打开系统定位功能
	private boolean isProviderEnabled() {
		LocationManager lm = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider counts, so a device with only network location enabled still
		// reports false.
		if(lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			return true;
		}
		return false;
	}
}
