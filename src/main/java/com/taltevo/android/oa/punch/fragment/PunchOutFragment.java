/*
 * Runs the out-of-office punch screen. It shows the current location on a fixed Baidu map,
 * collects a reason and an optional camera photo, uploads the photo if there is one, and then
 * sends a punch command with the coordinates, address, image URI and reason. A successful reply
 * with a positive id swaps the input container for a success panel built from the returned DTO.
 * The state of the progress view gates most behaviour: UNENABLE until a reason exists, NORMAL when
 * ready, and LOADING or SUCCESS, which freeze editing and location updates. EventBus delivers
 * later DTO updates and photo-deletion events between onCreate and onDestroy.
 */
package com.taltevo.android.oa.punch.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.base.utils.OAVibratorUtils;
import com.taltevo.android.oa.punch.activity.PunchOutPostRemarkActivity;
import com.taltevo.android.oa.punch.event.PunchAddressSelect;
import com.taltevo.android.oa.punch.rest.GoOutPunchClockRequest;
import com.taltevo.android.oa.punch.utils.PunchDateUtils;
import com.taltevo.android.oa.punch.view.PunchOutProgressView;
import com.taltevo.android.oa.punch.view.PunchOutStatusAreaView;
import com.taltevo.android.oa.punch.view.PunchStatusAreaView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.support.camera.ZlCameraActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.FormatUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGoOutPunchClockRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.GoOutPunchClockCommand;
import com.taltevo.officeauto.rest.techpark.punch.GoOutPunchLogDTO;
import com.taltevo.rest.RestResponseBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PunchOutFragment extends OABaseFragment implements UploadRestCallback, RestCallback {

    private TextureMapView mMapView;//地图;
    private BaiduMap mBaiduMap;
    private double mCurrentLatitude;
    private double mCurrentLongitude;
    /**
     * Zoom level used for the first map status and again every time updateMap re-centres the map.
     */
    private float zoomType = 16;
    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.punchclock_outside_map_pin_icon);//lable图标;
    private PunchOutProgressView mPunchProgressView;
    /**
     * Built in initData as the fixed prefix plus the organization id, so each organization keeps
     * its own saved reason.
     */
    private String localPreferenceKey;
    private View mProgressView;
    private View mAreaView;
    private TextView mTvAddressName;
    private RelativeLayout mRlUploadPicture;
    private ImageView mIvUploadPicture;
    private TextView mTvInputReason;
    private LinearLayout mllPunchContainer;
    /**
     * Local path of the camera photo. openCamera sets it before launching the camera, the camera
     * result replaces it, and a deletion event sets it to null. Callers check that the file
     * exists, not just that the path is set.
     */
    private String picPath;
    /**
     * URI returned by the photo upload and sent as the image URI of the punch command.
     */
    private String postUri;

    private boolean avatarNeedCompress = true;//上传图片是否需要压缩
    private BDLocation locationMsg;
    private PunchOutStatusAreaView mStatusAreaView;
    private String mCurrentAddress;
    /**
     * Starts from the workbench organization; parseArgument overrides it with an "organizationId"
     * intent extra when that extra is present.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private PunchAddressSelect mPoi;
    private String mReason;
    private LinearLayout mllPunchSucContainer;
    private TextView mTvTime;
    private TextView mTvNotPicture;
    private RoundedNetworkImageView mRivPicture;
    private TextView mTvRemark;
    /**
     * Punch log returned by the server or delivered by EventBus; it feeds the success panel and
     * the picture preview.
     */
    private GoOutPunchLogDTO dto;
    /**
     * Id of the punch shown on the success panel. Incoming DTO events are matched against it, and
     * it stays 0 until updatePunchSucUI runs.
     */
    private long mId;
    /**
     * Recomputed on every status callback. It is false while the punch is LOADING or SUCCESS, so
     * updateMap then leaves the coordinates and address as they were at send time.
     */
    private boolean needUpdateMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_punch_out, null);
    }

    /**
     * All setup is deferred to this hook. initialize keeps a fixed order: arguments first so the
     * organization id reaches the status view and the preference key, views before the listeners
     * that reference them, and data last because it may move the progress view to NORMAL.
     */
    @Override
    protected void lazyFetchData() {
        initialize();
    }

    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        // Reads the host activity's intent rather than fragment arguments; with no extras, the
        // default organization id stays.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            mOrganizationId = extras.getLong(("organizationId"), mOrganizationId);
        }
    }

    private void initView() {
        mllPunchContainer = (LinearLayout) findViewById(R.id.ll_punch_container);
        mllPunchSucContainer = (LinearLayout) findViewById(R.id.ll_punch_success_container);
        mTvAddressName = (TextView) findViewById(R.id.tv_punch_out_detail_address_name);
        mTvTime = (TextView) findViewById(R.id.tv_punch_out_detail_time);
        mRivPicture = (RoundedNetworkImageView) findViewById(R.id.riv_punch_out_detail_picture);
        mTvNotPicture = (TextView) findViewById(R.id.tv_not_picture);
        mTvRemark = (TextView) findViewById(R.id.tv_punch_out_detail_remark);

        // Needs mOrganizationId, so it must run after parseArgument. The status area, the input
        // block and the progress view are appended to the container in that order.
        mStatusAreaView = new PunchOutStatusAreaView(getActivity(), null, mOrganizationId);
        mAreaView = mStatusAreaView.getView();
        mllPunchContainer.addView(mAreaView);

        View inputContent = LayoutInflater.from(getContext()).inflate(R.layout.layout_punch_out_input_content, mllPunchContainer, false);
        mTvInputReason = inputContent.findViewById(R.id.tv_input_reason);
        mRlUploadPicture = inputContent.findViewById(R.id.rl_upload_picture);
        mIvUploadPicture = inputContent.findViewById(R.id.iv_upload_picture);
        mllPunchContainer.addView(inputContent);
        updateUploadPicView();

        mPunchProgressView = new PunchOutProgressView((ViewGroup) mllPunchContainer.getParent());
        mProgressView = mPunchProgressView.getView();
        mllPunchContainer.addView(mProgressView);
        // Punching starts disabled; only a non-empty reason (from initData or the remark editor)
        // moves the view to NORMAL.
        mPunchProgressView.update(PunchOutProgressView.UNENABLE);

        mMapView = (TextureMapView) findViewById(R.id.my_map_view);
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomType);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showScaleControl(false); // 隐藏比例尺
        mMapView.showZoomControls(false); // 隐藏缩放按钮
        // With all gestures and controls off, the map only moves through updateMap.
        mBaiduMap.getUiSettings().setAllGesturesEnabled(false);// 禁止地图的所有手势;

        showTimeTimer();
    }

    // 更新地图显示区域
    private void updateMap(BDLocation pLocation, String locationName) {
        // Ignores calls with no location fix and calls made after the punch has started. The
        // address falls back in three steps: a non-empty locationName, then the SDK's address
        // string, then a formatted latitude/longitude. For example, an empty POI name and an empty
        // getAddrStr give the coordinate string.
        if (pLocation == null || !needUpdateMsg) {
            return;
        }
        mCurrentLatitude = pLocation.getLatitude();
        mCurrentLongitude = pLocation.getLongitude();
        if (locationName != null && !TextUtils.isEmpty(locationName)) {
            mCurrentAddress = locationName;
        } else if (!TextUtils.isEmpty(pLocation.getAddrStr())) {
            mCurrentAddress = pLocation.getAddrStr();
        } else {
            mCurrentAddress = getString(R.string.oa_punch_latitude_and_longitude_format,
                    FormatUtils.getFormatNum1(mCurrentLatitude),
                    FormatUtils.getFormatNum1(mCurrentLongitude));
        }
        // 定位当前地址
        LatLng ll = new LatLng(mCurrentLatitude, mCurrentLongitude);
        //定义地图状态;
        MapStatus.Builder mapBuilder = new MapStatus.Builder();
        mapBuilder.target(ll).zoom(zoomType);
        //改变地图状态;
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapBuilder.build());
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        // Clearing before adding keeps exactly one marker; without it, every location update would
        // leave another pin.
        mBaiduMap.clear();

        MarkerOptions option = new MarkerOptions()
                .position(ll)
                .icon(mCurrentMarker);
        mBaiduMap.addOverlay(option);
        // Hands the chosen address to the status area; the same field is later sent as the punch's
        // location info.
        updateAddressName();
    }

    private void initListener() {
        // Status-area callback. A success uses the name of the first POI, or an empty string that
        // lets updateMap fall back. A failure vibrates only when the fragment is visible, and
        // disables punching unless a punch is already in progress or done.
        mStatusAreaView.setOnStatusChangeListener(status -> {
            boolean isVisible = !isFinishing() && isResumed() && !isHidden();
            int state = mPunchProgressView.getState();
            // 打卡中或打卡成功后不再更新定位信息
            needUpdateMsg = !(state == PunchOutProgressView.LOADING || state == PunchOutProgressView.SUCCESS);
            if (status == PunchStatusAreaView.STATUS_SUCCESS && needUpdateMsg) {
                this.locationMsg = mStatusAreaView.getLocationMsg();
                if (locationMsg != null) {
                    Poi poi = null;
                    List<Poi> poiList = locationMsg.getPoiList();
                    if (poiList != null && !poiList.isEmpty()) {
                        poi = poiList.get(0);
                    }
                    String address = poi == null ? "" : poi.getName();
                    updateMap(locationMsg, address);
                }
            } else if (status == PunchStatusAreaView.STATUS_FAILED) {
                if (isVisible) {
                    vibrator();
                }
                if (needUpdateMsg) {
                    mPunchProgressView.update(PunchOutProgressView.UNENABLE);
                }
            }
        });
        mPunchProgressView.setOnCameraClickListener(() -> {
            // LOADING is set first so that isUnEnable and needUpdateMsg block edits and map
            // updates during the request. Without an existing photo file the punch is sent at
            // once; otherwise it waits for the upload and is sent from onUploadComplete.
            punchLoading();
            if (TextUtils.isEmpty(picPath) || !new File(picPath).exists()) {
                goOutPunchClockRequest();
            } else {
                //上传图片;
                UploadRequest uploadRequest = new UploadRequest(getContext(), picPath, this);
                uploadRequest.setNeedCompress(avatarNeedCompress);
                uploadRequest.call();
            }
        });
        mStatusAreaView.setOnAddressClickListener(() -> {
        });
        // Opens the remark editor with the current text; the reply returns under request code
        // 10007 in onActivityResult.
        mTvInputReason.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (isUnEnable()) {
                    return;
                }
                String content = mTvInputReason.getText().toString().trim();
                PunchOutPostRemarkActivity.actionActivityForResult(PunchOutFragment.this, content, 10007);
            }
        });
        // An existing photo opens the viewer, and deleting it there comes back as a
        // DeleteImageEvent. Without a photo, camera permission is requested with code 4, which
        // onRequestPermissionsResult handles, or the camera opens directly.
        mRlUploadPicture.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (isUnEnable()) {
                    return;
                }
                if (!TextUtils.isEmpty(picPath) && new File(picPath).exists()) {
                    ArrayList<Image> images = new ArrayList<>();
                    Image image = new Image(picPath);
                    images.add(image);
                    ImageViewerActivity.activeActivity(getContext(), images, 0, 2);
                } else {
                    if (!PermissionUtils.hasPermissionForCamera(getContext())) {
                        //动态权限申请--相机;
                        requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
                    } else {
                        openCamera();
                    }
                }
            }
        });
        // The success-panel picture shares the listener that opens the server image.
        mRivPicture.setOnClickListener(mildClickListener);
    }

    // 打卡中或打卡成功时不可编辑
    private boolean isUnEnable() {
        // True while a punch is being sent or has succeeded, so the reason and photo can no longer
        // change.
        return mPunchProgressView.getState() == PunchOutProgressView.LOADING ||
                mPunchProgressView.getState() == PunchOutProgressView.SUCCESS;
    }

    /**
     * Also reached from the permission callback, hence the repeated check. A fresh output path is
     * created each time and passed as "output_path"; the camera result's own "output_path" then
     * replaces picPath.
     */
    private void openCamera() {
        if (!PermissionUtils.hasPermissionForCamera(getContext())) {
            //动态权限申请--相机;
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
            return;
        }
        picPath = FileManager.createImagePath(getContext());
        Intent intent = new Intent();
        intent.setClass(getContext(), ZlCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("output_path", picPath);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_ZLCAMERA);
    }

    private void showTimeTimer() {
        // Starts a self-rescheduling loop on the container's message queue; mTimeRunnable reposts
        // itself every 500 ms.
        mllPunchContainer.post(mTimeRunnable);
    }

    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // In NORMAL the seconds indicator toggles each tick, and the time refreshes only on
            // ticks that make it visible, so the clock updates every 1000 ms. LOADING and SUCCESS
            // keep it visible and freeze the time, and UNENABLE refreshes the time on every tick.
            int state = mPunchProgressView.getState();
            switch (state) {
                case PunchOutProgressView.NORMAL:
                    boolean isVisibale = !mPunchProgressView.isVisibale();
                    mPunchProgressView.updateSecond(isVisibale);
                    if (mPunchProgressView.isVisibale()) {
                        updateTimeData();
                    }
                    break;
                case PunchOutProgressView.LOADING:
                case PunchOutProgressView.SUCCESS:
                    mPunchProgressView.updateSecond(true);
                    break;
                case PunchOutProgressView.UNENABLE:
                    mPunchProgressView.updateSecond(true);
                    updateTimeData();
                    break;
            }

            mllPunchContainer.postDelayed(mTimeRunnable, 500);
        }
    };

    /**
     * Splits the current wall-clock time into hour and minute strings for the progress view.
     */
    private void updateTimeData() {
        long currentTime = System.currentTimeMillis();
        String modifyHour = PunchDateUtils.getHourStrByTime(currentTime);
        String modifyMinute = PunchDateUtils.getMinuteStrByTime(currentTime);
        mPunchProgressView.setTime(modifyHour, modifyMinute);
    }

    private void initData() {
        // With organization 42, for example, the key is "punch_out_local_preference_reason42". A
        // non-empty saved reason is shown and enables punching straight away.
        localPreferenceKey = "punch_out_local_preference_reason" + mOrganizationId;
        mReason = BasePreferences.getString(getContext(), localPreferenceKey, "");
        if (!TextUtils.isEmpty(mReason)) {
            mTvInputReason.setText(mReason);
            mPunchProgressView.update(PunchOutProgressView.NORMAL);
        }
    }

    public void vibrator() {
        OAVibratorUtils.vibrator(getActivity(), new long[]{100, 400});
    }

    /**
     * Builds the command from the fields as they are at call time: device id, organization, the
     * last coordinates and address from updateMap, postUri and mReason. The reply arrives through
     * the RestCallback methods of this fragment.
     */
    private void goOutPunchClockRequest() {
        GoOutPunchClockCommand command = new GoOutPunchClockCommand();
        String deviceID = AppMMKV.getDeviceID(getActivity());
        command.setIdentification(deviceID);
        command.setOrganizationId(mOrganizationId);
        command.setLatitude(mCurrentLatitude);
        command.setLongitude(mCurrentLongitude);
        command.setLocationInfo(mCurrentAddress);
        command.setImgUri(postUri);
        command.setDescription(mReason);
        GoOutPunchClockRequest request = new GoOutPunchClockRequest(getContext(), command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void updateAddressName() {
        // Turns a null address into an empty string before passing it to the status area.
        mCurrentAddress = TextUtils.isEmpty(mCurrentAddress) ? "" : mCurrentAddress;
        mStatusAreaView.setAddress(mCurrentAddress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views are created lazily in lazyFetchData, so lifecycle callbacks can run before
        // they exist; each forward is null-guarded. The map view needs onResume, onPause and
        // onDestroy forwarded to it.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mStatusAreaView != null) {
            mStatusAreaView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mStatusAreaView != null) {
            mStatusAreaView.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both the status area and the map are torn down with the view, while the EventBus
        // registration lasts until onDestroy.
        if (mStatusAreaView != null) {
            mStatusAreaView.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate keeps the subscribers active for the whole fragment lifetime;
        // the isRegistered guard avoids a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 4 is the one used by both camera permission requests. On a grant the camera opens;
        // an empty or denied result shows the permission dialog instead.
        if (requestCode == 4) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许授权相机权限;
                openCamera();
            } else {
                PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
            }
        }
    }

    private int REQUEST_CODE_PORTRAIT = 0;
    /**
     * Request code passed by openCamera when it launches the camera activity.
     */
    private int REQUEST_CODE_ZLCAMERA = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera is dropped here, so picPath keeps the path created in openCamera even
        // though no file was written; later checks test file existence for that reason.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_PORTRAIT) {
            if (picPath != null && new File(picPath).exists()) {
                updateUploadPicView();
            }
        } else if (requestCode == REQUEST_CODE_ZLCAMERA) {
            if (data != null) {
                picPath = data.getStringExtra("output_path");
                if (picPath != null && new File(picPath).exists()) {
                    //选择图片后立即更新
                    updateUploadPicView();
                }
            }
        } else if (requestCode == 10006) {
            if (data != null && data.getExtras() != null) {
                // Request 10006 carries the selected place as JSON. Only its POI name is used, and
                // the map is re-centred on the last location fix under that name.
                String json = data.getExtras().getString("punch_out_address_select");
                if (!TextUtils.isEmpty(json)) {
                    PunchAddressSelect select = GsonHelper.newGson().fromJson(json, PunchAddressSelect.class);
                    if (select != null) {
                        mPoi = select;
                        updateMap(locationMsg, mPoi.getPoiName());
                    }
                }
            }
        } else if (requestCode == 10007) {
            if (data != null && data.getExtras() != null) {
                // Request 10007 carries the edited reason. A non-empty reason is shown, saved
                // under the per-organization key and enables punching.
                mReason = data.getExtras().getString("punch_out_input_reason");
                if (!TextUtils.isEmpty(mReason)) {
                    mTvInputReason.setText(mReason);
                    BasePreferences.saveString(getContext(), localPreferenceKey, mReason);
                    mPunchProgressView.update(PunchOutProgressView.NORMAL);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateUploadPicView() {
        // An empty path shows the placeholder button. Otherwise Glide loads the file at 300x300
        // with 2 dp corners and falls back to the placeholder if the load fails.
        if (TextUtils.isEmpty(picPath)) {
            mIvUploadPicture.setImageResource(R.drawable.selector_punchclock_outside_photo_btn);
        } else {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(getContext(), 2)))
                    .override(300, 300);
            Glide.with(this).load(picPath).apply(options).error(R.drawable.selector_punchclock_outside_photo_btn).into(mIvUploadPicture);
        }
    }

    private void punchLoading() {
        mPunchProgressView.update(PunchOutProgressView.LOADING);
    }

    /**
     * Vibrates and returns to NORMAL, so the user can retry with the same reason and photo.
     */
    private void punchFailure() {
        vibrator();
        mPunchProgressView.update(PunchOutProgressView.NORMAL);
    }

    private void punchSuccess(RestResponseBase response) {
        vibrator();
        if (response instanceof TechparkPunchGoOutPunchClockRestResponse) {
            TechparkPunchGoOutPunchClockRestResponse customResponse = (TechparkPunchGoOutPunchClockRestResponse) response;
            dto = customResponse.getResponse();
            // Only the punch-specific response type with an id above 0 counts as success. The
            // container swap is delayed 500 ms, which leaves the SUCCESS state on screen first.
            if (dto != null && dto.getId() != null && dto.getId() > 0) {
                mPunchProgressView.update(PunchOutProgressView.SUCCESS);
                mllPunchSucContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mllPunchContainer.setVisibility(View.GONE);
                        mllPunchSucContainer.setVisibility(View.VISIBLE);
                        updatePunchSucUI();
                    }
                }, 500);
            }
        }
    }

    /**
     * Missing DTO values get defaults: the punch date becomes now, the punch time 0 and the
     * strings empty. It also records mId for later event matching.
     */
    private void updatePunchSucUI() {
        if (dto == null) {
            return;
        }
        mId = dto.getId() == null ? 0 : dto.getId();
        String addressName = dto.getLocationInfo() == null ? "" : dto.getLocationInfo();
        String remark = dto.getDescription() == null ? "" : dto.getDescription();
        long punchDate = dto.getPunchDate() == null ? System.currentTimeMillis() : dto.getPunchDate();
        long punchTime = dto.getPunchTime() == null ? 0 : dto.getPunchTime();
        String picture = dto.getImgUrl() == null ? "" : dto.getImgUrl();

        String punchDateStr = DateUtils.changeDateStringCN(punchDate);
        String timeStr = DateUtils.getHourAndMinTime(punchTime);
        String time = punchDateStr + " " + timeStr;

        mTvAddressName.setText(addressName);
        mTvRemark.setText(remark);
        mTvTime.setText(time);

        if (TextUtils.isEmpty(picture)) {
            mTvNotPicture.setVisibility(View.VISIBLE);
            mRivPicture.setVisibility(View.GONE);
        } else {
            mTvNotPicture.setVisibility(View.GONE);
            mRivPicture.setVisibility(View.VISIBLE);
            RequestManager.applyPortrait(mRivPicture, picture);
        }

        if (TextUtils.isEmpty(remark)) {
            mTvRemark.setVisibility(View.GONE);
        } else {
            mTvRemark.setVisibility(View.VISIBLE);
        }

        // Clears the input and the saved reason, so the next visit starts with punching disabled
        // again.
        mTvInputReason.setText("");
        BasePreferences.saveString(getContext(), localPreferenceKey, "");
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            // Only the success-panel picture id is handled; it opens the viewer on the server
            // image URL from dto.
            switch (view.getId()) {
                case R.id.riv_punch_out_detail_picture:
                    ArrayList<Image> images = new ArrayList<>();
                    Image image = new Image(dto.getImgUrl());
                    images.add(image);
                    ImageViewerActivity.activeActivity(view.getContext(), images, 0, 0);
                    break;
            }
        }
    };


    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response counts as a failed upload. Otherwise the returned URI is stored and the
        // punch request follows, chaining upload and punch.
        if (response == null) {
            ToastManager.showToastShort(getContext(), R.string.picture_upload_failed_tip);
            punchFailure();
            return;
        }
        postUri = response.getResponse().getUri();
        goOutPunchClockRequest();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        punchFailure();
        // Uses the application context for the toast rather than the fragment's.
        ToastManager.showToastShort(TaltevoApp.getContext(), R.string.picture_upload_failed_tip);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Every completed request goes through punchSuccess, which itself checks the response type
        // and id.
        punchSuccess(response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        punchFailure();
        ToastManager.showToastShort(getContext(), message);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // The QUIT state is treated like a network failure: the punch resets to NORMAL and a
            // retry message is shown.
            case QUIT:
                //请求失败
                punchFailure();
                ToastManager.showToastShort(getContext(), R.string.net_bad_connection_and_try_again);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing the fragment pauses or resumes the status area, which otherwise only
        // follows onStart, onStop and onDestroyView.
        if (hidden) {
            if (mStatusAreaView != null) {
                mStatusAreaView.onPause();
            }
        } else {
            if (mStatusAreaView != null) {
                mStatusAreaView.onResume();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGoOutPunchLogDTO(GoOutPunchLogDTO dto) {
        // A null id counts as 0. The panel refreshes only for the punch shown now, so before any
        // success, when mId is 0, only a DTO whose id is null or 0 matches.
        long id = dto.getId() == null ? 0 : dto.getId();
        if (mId == id) {
            this.dto = dto;
            updatePunchSucUI();
        }
    }

    @Subscribe
    public void getDeleteImageEvent(DeleteImageEvent event) {
        ArrayList<Image> images = event.getImages();
        // Only an empty remaining list clears the photo and restores the placeholder; a non-empty
        // list leaves picPath as it is.
        if (images == null || images.isEmpty()) {
            picPath = null;
            updateUploadPicView();
        }
    }

}
