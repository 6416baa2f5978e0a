/*
 * Shows a map, gets the device's current location and submits it, together with the token passed
 * in the arguments, as a list of punch points. Setup runs in order from onViewCreated: read
 * arguments, bind views, attach click listeners, then check GPS and start locating. Each locate
 * result is written into one point object kept in mPoints, and the submit button sends that list
 * in a REST request. The lifecycle callbacks pass pause, resume and destroy on to the map view and
 * the map helper, and onDestroyView drops pending retries and requests.
 */
package com.taltevo.android.oa.punch.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.MapView;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.punch.rest.AddPunchPointsRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.map.MyMapView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.PunchComfirnDialog;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.officeauto.rest.techpark.punch.AddPunchPointsCommand;
import com.taltevo.officeauto.rest.techpark.punch.PunchGeoPointDTO;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

public class UploadLocateInfoFragment extends BaseFragment implements LocateResultListener{

    private static final String TAG = UploadLocateInfoFragment.class.getSimpleName();

    private MyMapView mMmvMap;
    private Button mRelocateBtn;
    private MapView mMapView;
    private Button mBtnSubmit;
    private TextView mTvHintContent;
    /**
     * Read from the "token" argument and sent as the QR token on submit. It stays null when there
     * are no arguments.
     */
    private String mToken;

    /**
     * The single point filled in by locate results. It is created on the first good fix and then
     * updated in place.
     */
    private PunchGeoPointDTO mGeoPointDTO;
    /**
     * Holds at most one element, mGeoPointDTO. Submitting before any fix sends an empty list.
     */
    private List<PunchGeoPointDTO> mPoints = new ArrayList<>();

    private Handler mHandler;
    private FragmentActivity mActivity;

    private MapHelper mMapHelper;

    /**
     * Built once the first time GPS is found off. Later relocate taps show the same dialog again.
     */
    private AlertDialog mAlertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root's layout params are not resolved against the container.
        return inflater.inflate(R.layout.fragment_upload_locate_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.oa_punch_collecting_punch_card);
        mActivity = getActivity();
        // Must run before initData, because the token read here is only needed at submit time but
        // the order keeps the fields ready before any click.
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mToken = bundle.getString("token");
        }
    }

    private void initViews() {
        mMmvMap = (MyMapView) findViewById(R.id.mmv_map);
        mRelocateBtn = mMmvMap.getRelocateBtn();
        mMapView = mMmvMap.getMapView();
        mMapView.showScaleControl(true);
        mMapView.showZoomControls(false);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mTvHintContent = (TextView) findViewById(R.id.tv_hint_content);
    }

    private void initListener() {
        mBtnSubmit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                addPunchPoints(mPoints);
            }
        });
        mRelocateBtn.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Relocating repeats the full GPS check, so turning GPS off between taps brings up
                // the settings dialog instead.
                initData();
            }
        });
    }

    private void initData() {
        LocationManager locationManager = (LocationManager)mActivity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. Network-only location counts as disabled here.
        boolean enable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (enable) {
            // Created lazily on the calling thread. It is needed by the retry in locateResult,
            // which can only run after this branch.
            if (mHandler == null)
                mHandler = new Handler();
            if (mMapHelper == null) {
                mMapHelper = new MapHelper(TaltevoApp.getContext());
            }
            startLocate();
        } else {
            if (mAlertDialog == null) {
                mAlertDialog = new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.oa_punch_get_location_information_failure)
                        .setMessage(getString(R.string.oa_punch_open_location_service_format, getString(R.string.flavor_app_name)))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.oa_punch_setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                try {
                                    mActivity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // Falls back to the general settings screen when there is no
                                    // location settings screen. A second failure is ignored, and
                                    // the dialog is still dismissed.
                                    intent.setAction(Settings.ACTION_SETTINGS);
                                    try {
                                        mActivity.startActivity(intent);
                                    } catch (Exception ee) {
                                    }
                                }
                                mAlertDialog.dismiss();
                            }
                        })
                        .create();
            }
            mAlertDialog.show();
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        if (mMapHelper != null) {
            mMapHelper.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        if (mMapHelper != null) {
            mMapHelper.onResume();
        }
    }

    @Override
    public void onDestroy(){
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mMapHelper != null) {
            mMapHelper.onStop();
        }
        super.onDestroy();
    }

    private void startLocate() {
        // Used by the first locate and by relocate taps. The 4-second retry calls locateOnMap
        // directly, without this release.
        mMapHelper.release();
        mMapHelper.locateOnMap(mMmvMap, this);
    }

    private void addPunchPoints(List<PunchGeoPointDTO> geoPointDTOs) {
        AddPunchPointsCommand cmd = new AddPunchPointsCommand();
        cmd.setQrToken(mToken);
        // The list is passed as it is, so it holds whatever the latest fix wrote into
        // mGeoPointDTO.
        cmd.setPunchGeoPoints(geoPointDTOs);
        AddPunchPointsRequest request = new AddPunchPointsRequest(mActivity, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                hideProgress();
                // A success dialog is shown on every completed response. The fragment stays open
                // afterwards.
                PunchComfirnDialog comfirnDialog = new PunchComfirnDialog(mActivity);
                comfirnDialog.setTitle(UploadLocateInfoFragment.this.getString(R.string.oa_punch_report_the_success));
                comfirnDialog.setContent(UploadLocateInfoFragment.this.getString(R.string.oa_punch_return_administrative_settings));
                comfirnDialog.setSubmitText(UploadLocateInfoFragment.this.getString(R.string.dialog_confirm));
                comfirnDialog.hideClose();
                comfirnDialog.setDialogType(0);
                comfirnDialog.show();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                switch (errorCode) {
                    // Error code 10100 closes the host activity. Every other code only hides the
                    // progress.
                    case 10100:
                        getActivity().finish();
                        break;
                    default:
                        break;
                }
                hideProgress();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    // Hides the progress when the request quits, which covers ends that reach
                    // neither completion nor error.
                    case QUIT:
                        hideProgress();
                        break;
                    default:
                        break;
                }
            }
        });
        // The progress is shown before the request is executed. Every callback path above hides it
        // again.
        showProgress(getString(R.string.oa_punch_in_the_report));
        executeRequest(request.call());
    }

    @Override
    public void locateResult(LocationMsg msg) {
        // 只判断有没有定位，失败时 4 秒后重新定位
        if (msg != null) {
            if (mGeoPointDTO == null) {
                mGeoPointDTO = new PunchGeoPointDTO();
                // The point is added only once. For example, two fixes in a row leave mPoints with
                // size 1, holding the second fix's coordinates and POI name.
                mPoints.add(mGeoPointDTO);
            }
            mGeoPointDTO.setDescription(msg.getPoiName());
            mGeoPointDTO.setLatitude(msg.getLatitude());
            mGeoPointDTO.setLongitude(msg.getLongitude());
        } else {
            // The retry reuses mMmvMap and this listener, so a later success fills the same point.
            // Each failure schedules one more try after 4000 ms, with no limit.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMapHelper.locateOnMap(mMmvMap, UploadLocateInfoFragment.this);
                }
            }, 4000);
        }
    }

    @Override
    public void onDestroyView() {
        if (mHandler != null) {
            // Passing null removes every pending retry, so none runs against a view that has been
            // torn down.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMapHelper != null) {
            mMapHelper.release();
        }
        // Cancels the requests registered under this fragment's toString() as their tag, so no
        // callback reaches the UI after the view is gone.
        RestRequestManager.cancelAll(this.toString());
        super.onDestroyView();
    }
}
