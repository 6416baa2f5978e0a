/*
 * Shows the details of one out-of-office punch record: a map marker, the address, the punch time,
 * an optional picture and a remark. It is started through actionActivity, whose extras
 * parseArument reads. The cached user fills any extra that is missing. onCreate then builds the
 * views and map and sends GetGoOutPunchLogRequest for mId. The RestCallback methods route the
 * response into dto and updateUI, or into UiProgress error states whose retry callbacks send the
 * same request again. A GoOutPunchLogDTO event with a matching id also replaces dto and redraws,
 * and the map view receives the activity's pause, resume and destroy calls.
 */
package com.taltevo.android.oa.punch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.punch.rest.GetGoOutPunchLogRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGetGoOutPunchLogRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.GetGoOutPunchLogCommand;
import com.taltevo.officeauto.rest.techpark.punch.GoOutPunchLogDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PunchOutDetailActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {


    private UiProgress mProgress;

    private GoOutPunchLogDTO dto;

    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;

    private TextureMapView mMapView;
    private TextView mTvAddressName;
    private TextView mTvTime;
    private RoundedNetworkImageView mRivPicture;
    private TextView mTvRemark;
    private TextView mTvNotPicture;
    private LinearLayout mllRemark;

    private BaiduMap mBaiduMap;

    /**
     * Starts as the workbench organization at construction time, and is replaced by the
     * "organizationId" extra when one is present.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private long mId;

    private long mUserId;

    private String mUserName;

    /**
     * True when the record being viewed belongs to the logged-in user; it decides the screen title
     * and whether an empty remark row stays visible.
     */
    private boolean isMyself;

    /**
     * Zoom level used both for the initial map state and each time updateMap recenters on a punch
     * location.
     */
    private float zoomType = 16F;

    /**
     * The extra keys written here must match the keys parseArument reads, or the values silently
     * fall back to their defaults.
     */
    public static void actionActivity(Context context, long organizationId, long id, long userId, String userName) {
        Intent intent = new Intent(context, PunchOutDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        bundle.putLong("punch_out_detail_id", id);
        bundle.putLong("userId", userId);
        bundle.putString("user_name", userName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_out_detail);
        initailize();
    }

    private void initailize() {
        parseArument();
        initView();
        initListener();
        initData();
    }

    /**
     * Defaults come from the cached user, so an intent without extras shows the caller's own
     * record; mId stays 0 when "punch_out_detail_id" is absent.
     */
    private void parseArument() {
        Bundle bundle = getIntent().getExtras();
        UserInfo userInfo = UserInfoCache.getUserInfo();
        mUserId = userInfo.getId();
        mUserName = userInfo.getAccountName();
        if (bundle != null) {

            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mId = bundle.getLong("punch_out_detail_id", mId);
            mUserId = bundle.getLong("userId", mUserId);
            mUserName = bundle.getString("user_name", mUserName);

        }
        // Compared after the extras override mUserId, so a viewer who passes their own id still
        // counts as viewing their own record and keeps the default title.
        isMyself = mUserId == userInfo.getId();
        if (!isMyself) {
            setTitle(getString(R.string.other_punch_out_details_format, mUserName));
        }
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        mMapView = (TextureMapView) findViewById(R.id.my_map_view);
        mTvAddressName = (TextView) findViewById(R.id.tv_punch_out_detail_address_name);
        mTvTime = (TextView) findViewById(R.id.tv_punch_out_detail_time);
        mRivPicture = (RoundedNetworkImageView) findViewById(R.id.riv_punch_out_detail_picture);
        mTvNotPicture = (TextView) findViewById(R.id.tv_not_picture);
        mTvRemark = (TextView) findViewById(R.id.tv_punch_out_detail_remark);
        mllRemark = (LinearLayout) findViewById(R.id.ll_remark);
        initMap();
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContainer);
    }

    /**
     * Every gesture is disabled and the zoom and scale controls are hidden, so the map is a static
     * picture that only updateMap moves.
     */
    private void initMap() {
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomType);
        mBaiduMap.setMapStatus(msu);
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        //不显示缩放比例尺
        mMapView.showScaleControl(false);
        //不显示地图缩放控件（按钮控制栏）
        mMapView.showZoomControls(false);
        mBaiduMap.getUiSettings().setAllGesturesEnabled(false);
    }

    private void initListener() {
        mRivPicture.setOnClickListener(mildClickListener);
    }

    private void initData() {
        getGetGoOutPunchLogRequest();

    }

    /**
     * Puts UiProgress into its loading state before the call, so the content area stays covered
     * until onRestComplete or an error handler changes it.
     */
    private void getGetGoOutPunchLogRequest() {
        mProgress.loading();
        GetGoOutPunchLogCommand cmd = new GetGoOutPunchLogCommand();
        cmd.setId(mId);
        GetGoOutPunchLogRequest request = new GetGoOutPunchLogRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The empty, error and network-blocked retry actions all resend the same request for the
     * current mId.
     */
    @Override
    public void todoAfterEmpty() {
        getGetGoOutPunchLogRequest();
    }

    @Override
    public void todoAfterError() {
        getGetGoOutPunchLogRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getGetGoOutPunchLogRequest();
    }

    /**
     * Each null field is replaced by a default before display. A missing latitude or longitude
     * places the marker at 0,0. A missing punch date uses the current time, and a missing punch
     * time becomes 0. The time label is the Chinese date string of the date, a space, then the
     * hour and minute of punchTime.
     */
    private void updateUI() {
        if (dto == null) {
            return;
        }
        // mId is refreshed from the server record, so later event matching in getGoOutPunchLogDTO
        // compares against the id the server returned.
        mId = dto.getId() == null ? 0L : dto.getId();
        double latitude = dto.getLatitude() == null ? 0D : dto.getLatitude();
        double longitude = dto.getLongitude() == null ? 0D : dto.getLongitude();
        String address = dto.getLocationInfo() == null ? "" : dto.getLocationInfo();
        String description = dto.getDescription() == null ? "" : dto.getDescription();
        long time = dto.getPunchDate() == null ? System.currentTimeMillis() : dto.getPunchDate();
        long punchTime = dto.getPunchTime() == null ? 0 : dto.getPunchTime();
        String pictureUrl = dto.getImgUrl() == null ? "" : dto.getImgUrl();
        String timeText = DateUtils.changeDateStringCN(time) + " " + DateUtils.getHourAndMinTime(punchTime);

        updateMap(latitude, longitude);
        mTvAddressName.setText(address);
        mTvRemark.setText(description);
        mTvTime.setText(timeText);
        // Only one of the placeholder text and the picture is visible; the image is loaded only
        // when a URL exists.
        if (TextUtils.isEmpty(pictureUrl)) {
            mTvNotPicture.setVisibility(View.VISIBLE);
            mRivPicture.setVisibility(View.GONE);
        } else {
            mTvNotPicture.setVisibility(View.GONE);
            mRivPicture.setVisibility(View.VISIBLE);
            RequestManager.applyPortrait(mRivPicture, pictureUrl);
        }

        // With no description, the remark row stays visible only on the user's own record, and its
        // text view is hidden. When a description exists, the text view is shown.
        if (TextUtils.isEmpty(description)) {
            mllRemark.setVisibility(isMyself ? View.VISIBLE : View.GONE);
            mTvRemark.setVisibility(View.GONE);
        } else {
            mTvRemark.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The camera moves to the point at the fixed zoom. The overlays are then cleared before the
     * marker is added, so repeated updates leave a single pin rather than stacking them.
     */
    private void updateMap(double lat, double lng) {
        //定义地图状态
        LatLng point = new LatLng(lat, lng);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(zoomType);


        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        mBaiduMap.clear();

        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(mCurrentMarker);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    /**
     * Created once, when the activity is constructed, and reused for every marker that updateMap
     * adds.
     */
    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
            .fromResource(R.drawable.punchclock_outside_map_pin_icon);

    /**
     * The picture view is the only view registered. It is visible only when dto has a non-empty
     * image URL, so the viewer opens with that single image at index 0.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.riv_punch_out_detail_picture:
                    ArrayList<Image> list = new ArrayList<>();
                    list.add(new Image(dto.getImgUrl()));
                    ImageViewerActivity.activeActivity(v.getContext(), list, 0, 0);
                    break;
            }
        }
    };

    /**
     * Only the go-out punch log response type is handled. A null payload shows the failure page,
     * whose retry resends the request, and the method returns true either way.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof TechparkPunchGetGoOutPunchLogRestResponse) {
            dto = ((TechparkPunchGetGoOutPunchLogRestResponse) response).getResponse();
            if (dto != null) {
                updateUI();
                mProgress.loadingSuccess();
            } else {
                mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, getString(R.string.data_acquisition_failure), getString(R.string.oa_punch_again));
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorDescription, getString(R.string.retry));
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT:
                mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.net_error_wait_retry), getString(R.string.retry));
                break;
        }
    }

    /**
     * Runs on the main thread because it touches views. An event with a null id is treated as id
     * 0, and only an event whose id equals mId replaces dto and redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGoOutPunchLogDTO(GoOutPunchLogDTO response) {
        long id = response.getId() == null ? 0L : response.getId();
        if (mId == id) {
            dto = response;
            updateUI();
        }
    }

    /**
     * The map view is paused before super.onPause, and is resumed or destroyed the same way in the
     * two methods below; the null checks guard against calls before initView has run.
     */
    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
