/*
 * Shows the current user's registration for one activity and lets them cancel it, pay for it or
 * check in. An ActivityDTO arrives as JSON in the launch intent, and its id drives a roster
 * sign-up detail request. The response fills an activity card, the creator name, a form section
 * and a status-dependent title and bottom bar. Every REST result comes back through
 * onRestComplete, onRestError and onRestStateChanged, which branch on response type or request id,
 * while payment and cancellation outcomes are handled in EventBus subscriber methods. The detail
 * is requested again on every resume after the first, on retry from the progress view, and after
 * the payment-success dialog is dismissed.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.activity.ActivityConstants;
import com.taltevo.android.modual.activity.ActivityRequestManager;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.activity.rest.GetRosterSignUpDetailRequest;
import com.taltevo.android.modual.activity.view.ActivityCaseInfoViewGroup;
import com.taltevo.android.modual.address.LocateAddressActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivityRosterPayFlag;
import com.taltevo.rest.activity.ActivitySignUpStatus;
import com.taltevo.rest.activity.CancelSignupRestResponse;
import com.taltevo.rest.activity.CreateSignupOrderV3RestResponse;
import com.taltevo.rest.activity.GetRosterSignUpDetailActivityInfoDTO;
import com.taltevo.rest.activity.GetRosterSignUpDetailCommand;
import com.taltevo.rest.activity.GetRosterSignUpDetailResponse;
import com.taltevo.rest.activity.GetRosterSignUpDetailRestResponse;
import com.taltevo.rest.activity.GetRosterSignUpDetailUserInfoDTO;
import com.taltevo.rest.activity.SignupRestResponse;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityApplyDetailActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback, PermissionUtils.PermissionListener {

    /**
     * Id of the detail request, so onRestError and onRestStateChanged can tell it apart from the
     * ActivityConstants ids used by ActivityRequestManager requests.
     */
    private static final int REQUEST_GET_ROSTER_SIGN_UP_DETAIL = 1;

    private UiProgress mProgress;

    private FrameLayout mFlContainer;
    private CardView mCvFormContainer;
    private LinearLayout mllFormContent;
    private TextView mTvCreator;

    private NestedScrollView mNsvContainer;
    private LinearLayout mllBottomView;
    private SubmitMaterialButton mSmbCancel;
    private SubmitMaterialButton mSmbCommit;
    private CoordinatorLayout mCoordinatorLayout;
    private AppBarLayout mAppBarLayout;
    private LinearLayout mllContentContainer;
    private LinearLayout mllNavigatinonBar1;
    private LinearLayout mllNavigatinonBar2;
    private TextView mTvToolbarTitle1;
    private ImageView mIvBack1;
    private TextView mTvToolbarTitle2;
    private ImageView mIvBack2;


    /**
     * activity info
     */
    private CardView mCvActivityInfo;
    private LinearLayout mllActivityHead;
    private RoundedNetworkImageView mRivPic;
    private TextView mTvSubject;
    private TextView mTvDate;
    private TextView mTvLoaciton;

    /**
     * toolbar
     */
    private Toolbar mToolbar;
    private TextView mTvBigTitle;

    private CollapsingToolbarLayout mCollapsingToolbar;
    /**
     * Lets onResume skip its refetch on the first resume, because initData has already sent the
     * detail request by then.
     */
    private boolean isFirst = true;
    /**
     * Set when this screen's own cancel succeeds, so that onCancelSignUpEvent, receiving the event
     * this screen posted, clears the flag instead of finishing.
     */
    private boolean isMySelfCancel;
    private ActivityRequestManager mActivityRequestManager;

    /**
     * 参加活动id
     */
    private long mActivityId;

    /**
     * Location and coordinates are filled only by parseResponse and passed to
     * LocateAddressActivity; until the first response arrives they are still null.
     */
    private String mLocation;
    private Double mLatitude;
    private Double mLongitude;
    /**
     * Kept after parsing so the cancel dialog can check ActivityUtils.isClosed when the user
     * confirms.
     */
    private GetRosterSignUpDetailActivityInfoDTO mActivityInfoDto;

    // 保存当前活动状态值
    private ActivitySignUpStatus mSignUpStatus;


    /**
     * Serializes the DTO under the key "ActivityDTO", the key parseArgument reads; with a null dto
     * the screen starts with no extra and mActivityId stays 0.
     */
    public static void actionActivity(Context context, ActivityDTO dto) {
        Intent intent = new Intent(context, ActivityApplyDetailActivity.class);
        if (null != dto) {
            intent.putExtra("ActivityDTO", GsonHelper.toJson(dto));
        }
        context.startActivity(intent);
    }


    /**
     * Read from the intent, then replaced by the body of cancel and sign-up responses; used for
     * the header link, pay() and enrollCancel.
     */
    private ActivityDTO mActivityDto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_apply_detail);
        initialize();

    }

    /**
     * Order matters: parseArgument sets mActivityId before initData sends the request, and
     * initListener needs the views that initView looks up.
     */
    private void initialize() {
        parseArgument();
        initToolbar();
        initView();
        initListener();
        initData();
    }


    private void parseArgument() {
        String activityInfo = getIntent().getStringExtra("ActivityDTO");
        if (!TextUtils.isEmpty(activityInfo)) {
            mActivityDto = GsonHelper.fromJson(activityInfo, ActivityDTO.class);
            mActivityId = mActivityDto.getActivityId();
        }

        // Created with this activity, which the cancel and order calls below also pass as their
        // RestCallback.
        mActivityRequestManager = new ActivityRequestManager(this);
    }


    private void initToolbar() {
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        // The divider drawable is built once and reused by the offset listener each time the
        // toolbar is not collapsed far enough.
        int dividerColor = ContextCompat.getColor(this, R.color.sdk_color_002);
        ColorDrawable dividerColorDrawable = new ColorDrawable(dividerColor);
        if (null != actionBar) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDefaultDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // title 动画
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Once the app bar has scrolled at least the big title's height, the second navigation
            // title is shown and the toolbar gets the white-divider background. Example: a 120 px
            // title and an offset of -130 give 130 ≥ 120, so the small title appears.
            if (Math.abs(verticalOffset) >= mTvBigTitle.getHeight()) {
                mTvToolbarTitle2.setVisibility(View.VISIBLE);
                mToolbar.setBackgroundResource(R.drawable.uikit_navigator_divider_white_icon);
            } else {
                mToolbar.setBackgroundDrawable(dividerColorDrawable);
                mTvToolbarTitle2.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        mTvBigTitle = (TextView) findViewById(R.id.tv_big_title);

        mllNavigatinonBar1 = (LinearLayout) findViewById(R.id.navigationbar1);
        mllNavigatinonBar2 = (LinearLayout) findViewById(R.id.navigationbar2);
        mTvToolbarTitle1 = (TextView) mllNavigatinonBar1.findViewById(R.id.tv_title);
        mIvBack1 = (ImageView) mllNavigatinonBar1.findViewById(R.id.iv_back);
        mTvToolbarTitle2 = (TextView) mllNavigatinonBar2.findViewById(R.id.tv_title);
        mIvBack2 = (ImageView) mllNavigatinonBar2.findViewById(R.id.iv_back);

        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        mllContentContainer = (LinearLayout) findViewById(R.id.ll_content_container);
        mCvFormContainer = (CardView) findViewById(R.id.cv_form_container);
        mllFormContent = (LinearLayout) findViewById(R.id.ll_form_content);
        mFlContainer = (FrameLayout) this.findViewById(R.id.fl_container);
        mNsvContainer = (NestedScrollView) this.findViewById(R.id.nsv_container);
        mCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        mCvActivityInfo = (CardView) this.findViewById(R.id.cv_activity_info);
        mllActivityHead = (LinearLayout) this.findViewById(R.id.ll_activity_head);
        mRivPic = (RoundedNetworkImageView) this.findViewById(R.id.riv_pic);
        mTvSubject = (TextView) this.findViewById(R.id.tv_subject);
        mTvDate = (TextView) this.findViewById(R.id.tv_date);
        mTvLoaciton = (TextView) this.findViewById(R.id.tv_location);
        mTvCreator = (TextView) this.findViewById(R.id.tv_creator);
        mllBottomView = (LinearLayout) this.findViewById(R.id.ll_bottom_view);
        mSmbCancel = (SubmitMaterialButton) this.findViewById(R.id.smb_cancel);
        mSmbCommit = (SubmitMaterialButton) this.findViewById(R.id.smb_commit);
        mProgress = new UiProgress(this, this);
        // The progress view is attached over the content frame inside the coordinator, so loading
        // and error pages replace the content area.
        mProgress.attach(mFlContainer, mCoordinatorLayout);

    }


    private void initListener() {
        // Both back arrows simply finish the screen; the two navigation bars each carry their own
        // arrow.
        mIvBack1.setOnClickListener(
                new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        finish();
                    }
                }
        );

        mIvBack2.setOnClickListener(
                new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        finish();
                    }
                }
        );


        // Header, location and both bottom buttons share one listener that branches on the view
        // id.
        mllActivityHead.setOnClickListener(this.mildClickListener);
        mTvLoaciton.setOnClickListener(this.mildClickListener);
        mSmbCancel.setOnClickListener(this.mildClickListener);
        mSmbCommit.setOnClickListener(this.mildClickListener);
    }

    /**
     * 点击监听
     */
    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {

            // Opens the activity detail screen with the current mActivityDto as JSON, which may
            // already have been replaced by a cancel or sign-up response.
            if (v.getId() == R.id.ll_activity_head) {
                // 跳转至活动详情
                ActivityDetailActivity.actionActivity(ActivityApplyDetailActivity.this, GsonHelper.toJson(mActivityDto));
            } else if (v.getId() == R.id.tv_location) {
                // 跳转定位信息
                Bundle bundle = LocateAddressActivity.buildBundle(mLocation, mLatitude, mLongitude);
                LocateAddressActivity.actionActivity(ActivityApplyDetailActivity.this, bundle);
            } else if (v.getId() == R.id.smb_cancel) {
                showCancelEnrollDialog();
            } else if (v.getId() == R.id.smb_commit) {
                // 根据活动状态处理去支付或者去签到的逻辑
                switch (mSignUpStatus) {
                    // Only NOT_CHARGE (pay) and NOT_CHECKIN (scan) act here; for any other status
                    // the commit click does nothing.
                    case NOT_CHARGE:
                        pay();
                        break;
                    case NOT_CHECKIN:
                        checkCameraPermission(ActivityApplyDetailActivity.this);
                        break;
                    default:
                        break;
                }
            }
        }
    };



    /**
     * Does nothing while finishing or without a DTO. Otherwise it moves the commit button to state
     * 2 and asks for a sign-up order at the DTO's charge price; the result lands in onRestComplete
     * or onRestError under REQUEST_CREATE_SIGN_UP_ORDER.
     */
    private void pay() {
        if (isFinishing()) return;

        if (null != mActivityDto) {
            mSmbCommit.updateState(2);
            mActivityRequestManager.createSignUpOrder(mActivityDto.getActivityId(), mActivityDto.getChargePrice(), this);
        }
    }


    /****************************************start qrcode****************************************/
    private boolean checkCameraPermission(Context context) {
        // Without camera permission it requests it with code 4 and returns false, so scanning
        // starts later from onPermissionGranted; with permission it opens CaptureActivity at once.
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            PermissionUtils.requestPermissions(ActivityApplyDetailActivity.this, PermissionUtils.PERMISSION_CAMERA, 4);
            return false;
        }
        CaptureActivity.actionActivity(ActivityApplyDetailActivity.this, false, true);
        return true;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // 4 is the request code checkCameraPermission passes, so only that grant opens the
        // scanner.
        if (4 == requestCode) {
            CaptureActivity.actionActivity(ActivityApplyDetailActivity.this, false, true);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils handles the result and calls this screen's listener methods; results it
        // does not handle go to the superclass.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, ActivityApplyDetailActivity.this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /****************************************end qrcode****************************************/


    /**
     * dialog
     */
    private void showCancelEnrollDialog() {
        // The negative button has no listener and only dismisses the dialog; the confirm button
        // carries the actual cancel logic.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.activity_cancel_enroll_dialog_content)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A closed activity gets a toast and no request is sent; otherwise the
                        // cancel button goes to state 2 and enrollCancel runs with the current
                        // DTO.
                        if (ActivityUtils.isClosed(mActivityInfoDto)) {
                            String msg = ActivityApplyDetailActivity.this.getString(R.string.activity_cancellation_not_supported);
                            ToastManager.show(ActivityApplyDetailActivity.this, msg);
                        } else {
                            mSmbCancel.updateState(2);
                            mActivityRequestManager.enrollCancel(mActivityDto, null, ActivityApplyDetailActivity.this);
                        }
                    }
                });

        builder.show();
    }


    private void initData() {
        // The first navigation bar carries the placeholder title while loading; onRestComplete
        // hides it once the detail arrives.
        mllNavigatinonBar1.setBackgroundResource(R.drawable.uikit_navigator_divider_white_icon);
        // Both titles start as the generic registration-details text; updateStatusUi later
        // replaces the big title with the status text.
        mTvBigTitle.setText(R.string.activity_registration_details);
        mTvToolbarTitle1.setText(R.string.activity_registration_details);
        getRosterSignUpDetailRequest();
    }

    /**
     * 请求数据
     */
    private void getRosterSignUpDetailRequest() {
        // Collapses the app bar while loading; a successful response expands it again in
        // onRestComplete.
        mAppBarLayout.setExpanded(false);
        mProgress.loading();
        GetRosterSignUpDetailCommand cmd = new GetRosterSignUpDetailCommand();
        cmd.setActivityId(mActivityId);
        GetRosterSignUpDetailRequest request = new GetRosterSignUpDetailRequest(this, cmd);
        // The id is set before the callback so the error and state handlers can route failures of
        // this request to mProgress.
        request.setId(REQUEST_GET_ROSTER_SIGN_UP_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterEmpty() {

    }

    /**
     * Error and network-blocked retries both simply resend the detail request.
     */
    @Override
    public void todoAfterError() {
        getRosterSignUpDetailRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getRosterSignUpDetailRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume after the first refetches, so returning from payment, scanning or detail
        // screens shows the current status.
        if (!isFirst) {
            getRosterSignUpDetailRequest();
        }

        isFirst = false;
    }

    /**
     * A null response leaves the screen unchanged. Otherwise it stores the activity info and
     * status, then fills the card, creator, status UI and form in that order.
     */
    private void parseResponse(GetRosterSignUpDetailResponse response) {
        if (response == null) {
            return;
        }

        mActivityInfoDto = response.getActivityDto();
        GetRosterSignUpDetailUserInfoDTO userInfo = response.getUserInfo();
        List<GeneralFormFieldDTO> formDetails =  response.getDto();
        // The status must be set before updateStatusUi, whose switch reads it.
        mSignUpStatus = ActivitySignUpStatus.fromCode(response.getStatus());

        if (mActivityInfoDto != null) {
            // Null texts fall back to empty strings and null coordinates to 0, so the labels and
            // the locate bundle never receive null from here.
            String activityTime = mActivityInfoDto.getActivityTime() == null ? "" : mActivityInfoDto.getActivityTime();
            mLocation = mActivityInfoDto.getLocation() == null ? "" : mActivityInfoDto.getLocation();
            mLatitude = mActivityInfoDto.getLatitude() == null ? 0 : mActivityInfoDto.getLatitude();
            mLongitude = mActivityInfoDto.getLongitude() == null ? 0 : mActivityInfoDto.getLongitude();

            String subject = mActivityInfoDto.getSubject() == null ? "" : mActivityInfoDto.getSubject();

            String photoUrl = mActivityInfoDto.getUrl() != null ? mActivityInfoDto.getUrl() : "";
            mTvSubject.setText(subject);
            mTvLoaciton.setText(mLocation);
            mTvDate.setText(activityTime);
            RequestManager.applyPortrait(mRivPic, photoUrl);
            mAppBarLayout.setVisibility(View.VISIBLE);
        } else {
            // Without activity info only the card is hidden; the stored location fields keep
            // whatever an earlier response set.
            mCvActivityInfo.setVisibility(View.GONE);
        }

        // The creator falls back to the "none" string when the user info or its username is
        // missing.
        String creatorName = getString(R.string.none);
        if (userInfo != null && userInfo.getUsername() != null) {
            creatorName = userInfo.getUsername();
        }

        mTvCreator.setText(creatorName);
        updateStatusUi();

        // The form view is rebuilt on every parse, and removeAllViews keeps repeated refreshes
        // from stacking copies of it.
        if (CollectionUtils.isNotEmpty(formDetails)) {
            ActivityCaseInfoViewGroup caseInfoViewGroup = new ActivityCaseInfoViewGroup(this);
            View rootView = caseInfoViewGroup.getView();
            mllFormContent.removeAllViews();
            mllFormContent.addView(rootView);
            caseInfoViewGroup.bindData(formDetails);
            mCvFormContainer.setVisibility(View.VISIBLE);
        } else {
            mCvFormContainer.setVisibility(View.GONE);
        }

    }


    // 根据不同的状态显示相应的逻辑
    private void updateStatusUi() {

        // 默认状态为 已报名
        String status = getString(R.string.activity_registered);
        mSmbCancel.updateState(1);
        mSmbCommit.updateState(1);

        mSmbCancel.setText(R.string.activity_cancel_registration);
        mSmbCancel.setIdleText(getString(R.string.activity_cancel_registration));
        mSmbCancel.setVisibility(View.VISIBLE);

        // 默认底部栏显示
        mllBottomView.setVisibility(View.VISIBLE);

        // Statuses not listed keep the defaults and leave the commit button's visibility as it
        // was. Example: NOT_CONFIRMED gives the confirmed title, hides commit and keeps cancel in
        // a visible bar.
        switch (mSignUpStatus) {
            // 待支付
            case NOT_CHARGE:
                status = getString(R.string.activity_registration_to_be_paid);
                mSmbCommit.setText(R.string.to_pay_for);
                mSmbCommit.setIdleText(getString(R.string.to_pay_for));
                mSmbCommit.setVisibility(View.VISIBLE);
                break;
            // 已报名 待签到
            case NOT_CHECKIN:
                mSmbCommit.setText(R.string.activity_activity_detail_text_1);
                mSmbCommit.setIdleText(getString(R.string.activity_activity_detail_text_1));
                mSmbCommit.setVisibility(View.VISIBLE);

                break;
            // 已签到 待确认
            case NOT_CONFIRMED:
                status = getString(R.string.activity_registration_confirmed);
                mSmbCommit.setVisibility(View.GONE);
                break;
            // 已报名 无需签到
            case ALREADY_SIGN_UP_NOT_NEED_CHECKIN:
                mSmbCommit.setVisibility(View.GONE);
                break;
            // 已报名 需要签到
            case ALREADY_SIGN_UP_NEED_CHECKIN:
                // This status and the ended status hide the whole bottom bar, so neither cancel
                // nor commit can be clicked.
                mllBottomView.setVisibility(View.GONE);
                break;
            // 活动已结束
            case ALREADY_OVER_TIME:
                status = getString(R.string.activity_ended);

                mllBottomView.setVisibility(View.GONE);
                break;

        }

        // 更新toobar and bigtitle
        mTvToolbarTitle2.setText(status);
        // Both the collapsed-toolbar title and the big title show the status text chosen above.
        mTvBigTitle.setText(status);
    }

    /**
     * Branches on the response type and always returns true.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        if (response instanceof GetRosterSignUpDetailRestResponse) {
            GetRosterSignUpDetailRestResponse restResponse = ((GetRosterSignUpDetailRestResponse) response);
            GetRosterSignUpDetailResponse rosterSignUpDetailResponse = restResponse.getResponse();

            if (null != rosterSignUpDetailResponse) {
                parseResponse(rosterSignUpDetailResponse);
                mllNavigatinonBar1.setVisibility(View.GONE);
                mProgress.loadingSuccess();
                // Expanding only after the content is filled lets the offset listener set the
                // toolbar for the real title height.
                mAppBarLayout.setExpanded(true);// for valid toolbar state

            } else {
                mProgress.loadingSuccessButEmpty();
            }
        } else if (response instanceof CancelSignupRestResponse) {
            CancelSignupRestResponse restResponse = (CancelSignupRestResponse) response;
            mActivityDto = restResponse.getResponse();
            // The flag is set before posting, so this screen's own subscriber clears it instead of
            // closing the screen.
            isMySelfCancel = true;
            EventBus.getDefault().post(new CancelSignUpEvent(mActivityDto));
            mSmbCancel.updateState(1);

            // When the returned pay flag equals the REFUND code, a dialog is shown that finishes
            // the screen on dismiss; in any other case a snackbar is shown and the screen finishes
            // at once.
            if (null != mActivityDto && mActivityDto.getUserPayFlag() != null && mActivityDto.getUserPayFlag().equals(ActivityRosterPayFlag.REFUND.getCode())) {
                showIsCancelAndWaitRefund();
            } else {
                Snackbar.make(mCoordinatorLayout, R.string.activity_cancelled_registration, Snackbar.LENGTH_SHORT).show();
                finish();
            }
        } else if (response instanceof CreateSignupOrderV3RestResponse) {
            // The commit button is set to state 0 whether or not the order has a body; with a body
            // its URL is opened.
            mSmbCommit.updateState(0);
            CreateSignupOrderV3RestResponse restResponse = (CreateSignupOrderV3RestResponse) response;
            // The order URL is read only when the response has a body; the payment result
            // comes back through onPaymentNotifyEvent.
            if (null != restResponse.getResponse()) {
                UrlHandler.redirect(this, restResponse.getResponse().getUrl());
            }
        } else if (response instanceof SignupRestResponse) {
            SignupRestResponse restResponse = (SignupRestResponse) response;
            mActivityDto = restResponse.getResponse();

            // A null body stops here; the button states are left unchanged.
            if (null == mActivityDto) return true;

            // Activities needing confirmation get a dialog that can't be dismissed by touching
            // outside or pressing back; free ones get a snackbar; charged ones without
            // confirmation show nothing.
            if (ActivityUtils.needConfirm(mActivityDto)) {
                AlertDialog dialog = new AlertDialog.Builder(ActivityApplyDetailActivity.this)
                        .setMessage(R.string.activity_registration_successful_tip)
                        .setPositiveButton(R.string.known, null)
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            } else if (!ActivityUtils.isCharge(mActivityDto)) {
                // 非收费活动直接提示报名成功
                Snackbar.make(mCoordinatorLayout, R.string.activity_sign_up_success, Snackbar.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    private void showIsCancelAndWaitRefund() {
        AlertDialog dialog = new AlertDialog.Builder(ActivityApplyDetailActivity.this)
                .setMessage(R.string.activity_registration_cancelled_tip)
                .setPositiveButton(R.string.known, null)
                .create();
        dialog.show();

        // The dismiss listener is attached after show(), but it still runs when the user presses
        // the button, so the screen closes then.
        dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                }
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Status 0 shows a dialog that refetches the detail on dismiss so the new status appears;
        // -2 and -1 each show their own message with no follow-up; other values are ignored.
        if (event.getStatus() == 0) {//支付成功
            AlertDialog alertDialog = new AlertDialog.Builder(ActivityApplyDetailActivity.this)
                    .setMessage(R.string.activity_paid_successfully)
                    .setPositiveButton(R.string.known, null)
                    .create();

            alertDialog.setOnDismissListener(
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getRosterSignUpDetailRequest();
                        }
                    }
            );
            alertDialog.show();

        } else if (event.getStatus() == -2) {//取消支付
            new AlertDialog.Builder(ActivityApplyDetailActivity.this)
                    .setMessage(R.string.activity_cancelled_payment_tip)
                    .setPositiveButton(R.string.known, null)
                    .create().show();
        } else if (event.getStatus() == -1) {//支付错误
            new AlertDialog.Builder(ActivityApplyDetailActivity.this)
                    .setMessage(R.string.activity_payment_failed_retry)
                    .setPositiveButton(R.string.known, null)
                    .create().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSignUpEvent(CancelSignUpEvent event) {
        ActivityDTO dto = event.getActivityDTO();
        // Finishes only for a cancellation posted elsewhere for this same activity id; any other
        // event just clears the self-cancel flag. Example: an event carrying id 42 while
        // mActivityId is 42 and the flag is false closes the screen.
        if (isMySelfCancel || dto == null || dto.getActivityId() == null || !dto.getActivityId().equals(mActivityId)) {
            isMySelfCancel = false;
        } else {
            finish();
        }
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Ids other than the detail request are the ActivityConstants ids of requests sent through
        // ActivityRequestManager; each case returns the button it put into the loading state back
        // to idle, so the user can retry.
        switch (request.getId()) {
            case REQUEST_GET_ROSTER_SIGN_UP_DETAIL:
                mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message, null);
                break;
            case ActivityConstants.REQUEST_CREATE_SIGN_UP_ORDER:
                mSmbCommit.updateState(1);
                ToastManager.show(ActivityApplyDetailActivity.this, message);
                break;
            case ActivityConstants.REQUEST_SIGN_UP:
                mSmbCommit.updateState(1);
                ToastManager.show(ActivityApplyDetailActivity.this, message);
                break;
            case ActivityConstants.REQUEST_CANCEL_SIGN_UP:
                mSmbCancel.updateState(1);
                ToastManager.show(ActivityApplyDetailActivity.this, message);
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState requestState) {
        // Only the QUIT state is handled: the detail request shows the network-blocked page and
        // the action buttons go back to state 1; other states are ignored.
        if (requestState == RestRequestBase.RestState.QUIT) {
            switch (request.getId()) {
                case REQUEST_GET_ROSTER_SIGN_UP_DETAIL:
                    mProgress.networkblocked();
                    break;
                case ActivityConstants.REQUEST_CREATE_SIGN_UP_ORDER:
                    mSmbCommit.updateState(1);
                    break;
                case ActivityConstants.REQUEST_SIGN_UP:
                    mSmbCommit.updateState(1);
                    break;
                case ActivityConstants.REQUEST_CANCEL_SIGN_UP:
                    mSmbCancel.updateState(1);
                    break;
            }
        }
    }
}
