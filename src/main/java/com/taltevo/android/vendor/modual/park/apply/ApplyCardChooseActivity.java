/*
 * Gates entry to parking card application and lists the card types a parking lot offers. The
 * static actionActivity checks the workflow, the month card limit, user authentication and service
 * access in that order, stopping at the first failure. The service access failure shows a dialog
 * instead of launching. On creation the screen reads the parking lot JSON, plate number and
 * referId from its extras and requests the lot's card request types through ParkHandler.
 * UiProgress shows the loading, network-blocked, error or empty state, and its retry callbacks
 * resend the same request. Tapping a type opens ApplyCardActivity, and the upload-finish broadcast
 * closes this screen.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.park.ParkConstants;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.apply.adapter.CardCategoryAdapter;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingCardRequestTypeDTO;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingCardRequestTypesRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ApplyCardChooseActivity extends BaseFragmentActivity implements UiProgress.Callback {

    private FrameLayout mFlContainer;
    private ObservableScrollView mSvContainer;
    private NoScrollListView mListView;
    private CardCategoryAdapter mAdapter;
    private TextView mTvTip;
    private UiProgress mProgress;

    private ParkingLotDTO mParkingLotDTO;    // 所有的入参
    private String mParkingPlateNumber;           // 车牌号码
    private String mApplyCardTips;          // 有关提示
    private long mReferId;//参考id
    private int mActionBarHeight;
    private List<ParkingCardRequestTypeDTO> mParkingCardRequestTypeDTOs;   // 停车卡及规则
    private String mTitle = "";

    /**
     * Passing null means no referId extra is written, so parseArgument later reads the default of
     * 0.
     */
    public static void actionActivity(Context context, ParkingLotDTO parkingLotDTO) {
        actionActivity(context, parkingLotDTO, null);
    }

    /**
     * Each check returns without launching when it fails, so a later check runs only after every
     * earlier one has passed.
     */
    public static void actionActivity(Context context, ParkingLotDTO parkingLotDTO, Long referId) {
        if (!ParkUtil.isEnableWorkflow(context, parkingLotDTO.getFlowMode())) {
            return;
        }

        if (ParkUtil.showMonthCardMaxDialog(context, parkingLotDTO.getMonthCardMaxRequestFlag())) {
            return;
        }

        // 检查用户是否认证
        Access[] accesses = new Access[]{Access.AUTH};
        if (!AccessController.verify(context, accesses)) {
            return;
        }
        // 检查服务权限
        boolean isEmployeeRequest = false;
        // A null flag, or any value other than 1, is treated as a non-employee request.
        if (parkingLotDTO.getEmployeeRequestFlag() != null && parkingLotDTO.getEmployeeRequestFlag() == 1) {
            isEmployeeRequest = true;
        }

        Long communityId = parkingLotDTO.getOwnerId();

        // Employee requests skip the service access check. For others, a failed check for the
        // lot's owner community shows a dialog instead of opening the screen.
        if (!isEmployeeRequest && !ParkUtil.isServiceAccessStrategy(communityId)) {
            String lotName = parkingLotDTO.getName();
            String communityName = "";

            // A null lot name becomes "" so the formatted message never prints "null". The else
            // branch reads the same name again.
            if (lotName == null) {
                lotName = "";
            } else {
                lotName = parkingLotDTO.getName();
            }

            CommunityModel communityModel = CommunityCache.getCommunityModelById(context, communityId);
            if (communityModel != null && communityModel.getName() != null) {
                communityName = communityModel.getName();
            }
            // The format receives the lot name first and then the community name twice.
            String content = String.format(context.getString(R.string.service_access_strategy_tip), lotName, communityName, communityName);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.prompt_dialog_title));
            builder.setMessage(content)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.to_authorize, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Authentication is checked again before the address flow opens. If
                            // that check fails, the click does nothing more.
                            if (AccessController.verify(context, Access.AUTH)) {
                                // 内部跳转
                                AddressOpenHelper.actionActivity(context);
                                return;
                            }
                        }
                    }).create().show();

        } else {
            Intent intent = new Intent(context, ApplyCardChooseActivity.class);
            intent.putExtra("parkingLot", GsonHelper.toJson(parkingLotDTO));
            // Only a positive referId is stored. For null or 0 the extra is left out, and
            // parseArgument falls back to 0L.
            if (referId != null && referId > 0) {
                intent.putExtra("referId", referId);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_card_choose);
        initialize();
    }

    /**
     * parseArgument runs first because the toolbar and data steps depend on its fields. initView
     * must come before initListener and initData, which use mListView, mTvTip and mProgress.
     */
    private void initialize() {
        parseArgument();
        initToolbar();
        initView();
        initListener();
        initData();
        initReceiver();
    }

    private void initData() {
        toListParkingCardRequest();

        // The tip comes from preferences with an empty default, and an empty tip hides the text
        // view.
        if (TextUtils.isEmpty(mApplyCardTips)) {
            mTvTip.setVisibility(View.GONE);
        } else {
            mTvTip.setText(mApplyCardTips);
            mTvTip.setVisibility(View.VISIBLE);
        }
    }

    private void parseArgument() {
        Intent intent = getIntent();
        // actionActivity in this class never sets plateNumber, so when launched that way this
        // field is null and is passed on to ApplyCardActivity as null.
        mParkingPlateNumber = intent.getStringExtra("plateNumber");
        String parkingLotDto = intent.getStringExtra("parkingLot");
        mReferId = intent.getLongExtra("referId", 0L);

        // Without a parkingLot extra, mParkingLotDTO stays null and toListParkingCardRequest sends
        // no request.
        if (!TextUtils.isEmpty(parkingLotDto)) {
            mParkingLotDTO = GsonHelper.fromJson(parkingLotDto, ParkingLotDTO.class);
        }

        // 解析提示语
        mApplyCardTips = BasePreferences.getString(this, "parking_apply_card_choose_tip", "");

        // This height is the scroll offset at which the toolbar title switches on or off.
        mActionBarHeight = DensityUtils.getActionBarHeight(this);
    }

    private void initToolbar() {
        BaseActionBar baseActionBar = getBaseActionBar();
        if (baseActionBar != null) {
            // The title starts empty and appears only after the content scrolls past the action
            // bar height.
            mTitle = "";
            baseActionBar.setTitle(mTitle);
            baseActionBar.setShowDivide(false);
        }
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);

        mSvContainer = (ObservableScrollView) findViewById(R.id.osv_container);
        mListView = (NoScrollListView) findViewById(R.id.list);
        mTvTip = (TextView) findViewById(R.id.tv_tip);

        mAdapter = new CardCategoryAdapter();
        mListView.setAdapter(mAdapter);

        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mSvContainer);
        mProgress.setThemeColor(R.color.sdk_color_001);
    }

    private void initListener() {
        // needDisplay means a title is currently shown, so the title changes only when the scroll
        // crosses the threshold. For example, with a height of 56, scrolling to y = 60 sets the
        // title once, and returning to y = 30 clears it.
        mSvContainer.setOnScrollListener((x, y, oldx, oldy) -> {
            boolean needDisplay = !TextUtils.isEmpty(mTitle);
            if (y >= mActionBarHeight && !needDisplay) {
                mTitle = getString(R.string.apply_recharge_card);
                toSetTitle(mTitle);
            } else if (y < mActionBarHeight && needDisplay) {
                mTitle = "";
                toSetTitle(mTitle);
            }
        });

        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row item comes from the adapter. A null type name or id is replaced with ""
                // before ApplyCardActivity is opened.
                ParkingCardRequestTypeDTO dto = (ParkingCardRequestTypeDTO) parent.getItemAtPosition(position);
                if (dto != null) {
                    String name = (dto.getCardTypeName() == null ? "" : dto.getCardTypeName());
                    String cardTypeId = (dto.getCardTypeId() != null ? dto.getCardTypeId() : "");
                    ApplyCardActivity.actionActivity(ApplyCardChooseActivity.this, mParkingLotDTO, mParkingPlateNumber, name, cardTypeId, mReferId);
                }
            }
        });
    }

    private void toSetTitle(String title) {
        BaseActionBar baseActionBar = getBaseActionBar();
        if (baseActionBar != null) {
            baseActionBar.setTitle(title);
            // The divider is shown only while a title is shown.
            baseActionBar.setShowDivide(!TextUtils.isEmpty(title));
        }
    }

    private void toListParkingCardRequest() {
        // A lot id is required for the request. The owner id is passed as is.
        if (mParkingLotDTO != null && mParkingLotDTO.getId() != null) {
            mParkHandler.listParkingCardRequestTypes(mParkingLotDTO.getId(), mParkingLotDTO.getOwnerId());
        }
    }

    private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void initReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mPaySuccessReceiver, new IntentFilter(ParkConstants.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER));
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in initReceiver is removed here so it does not outlive the
        // activity.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPaySuccessReceiver);
    }

    private ParkHandler mParkHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestFor) {

        }

        @Override
        public void progressHide() {
        }

        @Override
        public void onComplete(RestRequestBase handle, RestResponseBase response) {
            onRequestComplete(handle, response);
        }

        @Override
        public void onStateChanged(RestRequestBase handle, RestRequestBase.RestState state) {
            // Only RUNNING and QUIT change the page here. Success is handled in onRequestComplete
            // and errors in onError.
            switch (state) {
                case RUNNING:
                    mProgress.loading();
                    break;
                case QUIT:
                    mProgress.networkblocked();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorDescription, getString(R.string.retry));
            return true;
        }
    };

    /**
     * The retry actions for both the error and network-blocked states resend the same request.
     */
    @Override
    public void todoAfterError() {
        toListParkingCardRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        toListParkingCardRequest();
    }

    /**
     * The empty page has no follow-up action.
     */
    @Override
    public void todoAfterEmpty() {

    }

    /**
     * This screen sends only the card request types request, so the response is cast to that type.
     * A null or empty list shows the empty page, and any other list fills the adapter.
     */
    private void onRequestComplete(RestRequestBase restRequest, RestResponseBase restResponse) {
        ParkingListParkingCardRequestTypesRestResponse response = (ParkingListParkingCardRequestTypesRestResponse) restResponse;
        mParkingCardRequestTypeDTOs = response.getResponse();
        if (CollectionUtils.isEmpty(mParkingCardRequestTypeDTOs)) {
            mProgress.loadingSuccessButEmpty(getString(R.string.park_no_type_of_monthly_card_available));
        } else {
            mAdapter.setData(mParkingCardRequestTypeDTOs);
            mProgress.loadingSuccess();
        }
    }
}
