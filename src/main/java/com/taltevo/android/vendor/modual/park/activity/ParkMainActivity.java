/*
 * Shows the parking home screen for the current community: it loads the community's parking lots,
 * picks one, and fills a stack of section views for that lot. onCreate runs parseArgument,
 * initView, initListener and initData in that order, and initData starts the lot list request
 * through mParkHandler. Each response comes back to onRequestComplete, which branches on the
 * request id. The lot list and the selected lot are shared by updateUI, the click handlers and the
 * lot chooser, and the chosen lot id is kept in BasePreferences so a later load can pick the same
 * lot again. The scroll listener and setToolbarVisible share the title and actionBarColor fields
 * to switch the toolbar between a transparent, untitled state and a solid, titled one.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.mmkv.ParkHelper;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkConstants;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardChooseActivity;
import com.taltevo.android.vendor.modual.park.event.MyChargeCardEvent;
import com.taltevo.android.vendor.modual.park.util.KeyboardNumberUtil;
import com.taltevo.android.vendor.modual.park.util.OrganizationHelper;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.taltevo.android.vendor.modual.park.view.EmptyView;
import com.taltevo.android.vendor.modual.park.view.KeyboardView;
import com.taltevo.android.vendor.modual.park.view.MyChargeCardView;
import com.taltevo.android.vendor.modual.park.view.NestedSwipeRefreshLayout;
import com.taltevo.android.vendor.modual.park.view.ParkLotView;
import com.taltevo.android.vendor.modual.park.view.ParkRouterView;
import com.taltevo.android.vendor.modual.park.view.TempCardRechargeView;
import com.taltevo.android.vendor.modual.resourcereservation.vipparking.OrderDetailActivity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.GetInvoiceUrlResponse;
import com.taltevo.parking.rest.parking.ParkingConfigFlag;
import com.taltevo.parking.rest.parking.ParkingFunctionEnum;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.ParkingRequestCardConfigDTO;
import com.taltevo.parking.rest.parking.parking.ParkingGetInvoiceUrlRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetParkingRequestCardConfigRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingLotsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.ListRentalOrdersRestResponse;
import com.taltevo.rest.rentalv2.RentalBriefOrderDTO;
import com.taltevo.rest.rentalv2.SceneType;
import com.taltevo.rest.rentalv2.SiteBillStatus;
import com.gyf.immersionbar.ImmersionBar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen host that also serves as the UiProgress callback for retries and as the pull-to-refresh
 * listener; both of these paths lead back to listParkingLots.
 */
public class ParkMainActivity extends BaseFragmentActivity implements UiProgress.Callback
        , SwipeRefreshLayout.OnRefreshListener {

    private RelativeLayout mRlContainer;
    private FrameLayout mFlContainer;
    private NestedSwipeRefreshLayout mSwipeRefreshLayout;
    private ObservableScrollView mOsvContainer;
    private LinearLayout mllContainer;
    private EmptyView mEmptyView;
    private ParkLotView mParkLotView;
    private TempCardRechargeView mTempCardRechargeView;
    private MyChargeCardView mMyChargeCardView;
    private ParkRouterView mParkRouterView;

    private UiProgress mProgress;

    private String title;
    private int bgColor;
    private int actionBarColor;
    private int transparentColor;
    /**
     * Toolbar height in pixels. It is used as the top padding of the content column and as the
     * scroll distance at which the lot name appears as the title.
     */
    private int mActionBarHeight;

    private long mResourceTypeId;
    /**
     * Community id read once when the activity is built. Every lot list and card config request
     * made by this screen uses this value, including those made on refresh.
     */
    private Long mOwnerId = CommunityHelper.getCommunityId();
    /**
     * Lots returned by the last successful list request. It stays null until then, and every lot
     * lookup, the chooser dialog and the section views read it.
     */
    private List<ParkingLotDTO> mParkingLotDTOs;
    /**
     * Built on the first call to showParkingLotDialog and reused after that, so its items come
     * from the lot list as it was at that moment.
     */
    private BottomDialog mParkingLotDialog;
    /**
     * Currently selected lot. Once a non-empty list has loaded, the click handlers, vipReserve and
     * updateUI all read it.
     */
    private ParkingLotDTO mParkingLotDTO;
    private String mCardTypeTip;// 开卡须知
    /**
     * Invoice address waiting to be opened. It is set just before toInvoiceActivity runs, either
     * from the lot itself or from an invoice URL response.
     */
    private String mInvoiceUrl;

    // Request ids: 999 list parking lots, 2001 request card config, 2021 rental orders, 2034 invoice url
    private ParkHandler mParkHandler = new ParkHandler(this) {

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Maps request states to UI feedback. The lot list uses the full-page UiProgress,
            // while the invoice and rental order requests use the activity's progress dialog; the
            // card config request shows nothing.
            switch (state) {
                case RUNNING:
                    switch (request.getId()) {
                        case REST_LIST_PARKING_LOTS:
                            mProgress.loading();
                            break;
                        case ParkConstants.GET_INVOICE_URL_REQUEST_ID:
                        case REST_LIST_RENTAL_ORDERS:
                            showProgress();
                            break;
                    }
                    break;
                case DONE:
                    switch (request.getId()) {
                        case REST_LIST_PARKING_LOTS:
                            // Ends the pull-to-refresh spinner when the lot list finishes, whether
                            // the list was started by a swipe or not.
                            mSwipeRefreshLayout.setRefreshing(false);
                            break;
                    }
                    break;
                case QUIT:
                    // QUIT covers a request that stopped without completing. The lot list then
                    // shows the no-network page, and the two dialog-backed requests only close
                    // their dialog.
                    switch (request.getId()) {
                        case REST_LIST_PARKING_LOTS:
                            mProgress.networkNo();
                            break;
                        case ParkConstants.GET_INVOICE_URL_REQUEST_ID:
                        case REST_LIST_RENTAL_ORDERS:
                            hideProgress();
                            break;
                    }
                    break;
            }
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            // Returns true for the ids it handles itself. Any other id, such as the card config
            // request, gets false and no UI change here.
            switch (request.getId()) {
                case REST_LIST_PARKING_LOTS:
                    mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorDescription, getString(R.string.retry));
                    return true;
                case ParkConstants.GET_INVOICE_URL_REQUEST_ID:
                case REST_LIST_RENTAL_ORDERS:
                    hideProgress();
                    ToastManager.showToastShort(ParkMainActivity.this, errorDescription);
                    return true;
            }
            return false;
        }

        @Override
        public void call(Request request) {
            // Requests built by the handler are run and cancelled through the activity's own
            // request queue methods.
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
        public void progressHide() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent data, int requestCode) {

        }
    };

    /**
     * Builds the screen and starts the first lot list load right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_main);
        initialize();
    }

    /**
     * The order matters. Views must exist before listeners are attached to them, and initData may
     * deliver a response that touches those views.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        // Both colors are read here because the scroll listener and setToolbarVisible switch the
        // toolbar between exactly these two.
        bgColor = getResources().getColor(R.color.color_park_main);
        transparentColor = getResources().getColor(R.color.bg_transparent);
        Intent intent = getIntent();
        // The app id goes into a static field on ParkUtil, so it is shared with other parking
        // screens rather than kept on this activity; it defaults to 0 when the extra is missing.
        ParkUtil.appId = intent.getLongExtra("appId", 0);
        mResourceTypeId = intent.getLongExtra("resourceTypeId", 10065L);
        // The resource type id is stored in ParkHelper under a fixed key so that VIP parking
        // screens can read the same value later.
        ParkHelper.saveLong("park_vip_resource_type_id", mResourceTypeId);
    }

    private void initToolbar() {
        // The status bar takes the park color while the toolbar starts transparent, so the header
        // reads as one colored band.
        ImmersionBar.with(this)
                .statusBarColorInt(bgColor)
                .init();
        mBaseToolbar = new BaseToolbar(this);
        // The toolbar view is added to mRlContainer after the keyboard view and the scroll
        // content, so in the RelativeLayout it draws above them.
        View view = mBaseToolbar.initToolbar(mRlContainer);
        mRlContainer.addView(view);
        mBaseToolbar.setType(1);
        // Must run after mBaseToolbar is created, because setToolbarVisible writes to it.
        setToolbarVisible(false);
    }

    private void initView() {
        mRlContainer = (RelativeLayout)findViewById(R.id.rl_container);
        mFlContainer = (FrameLayout)findViewById(R.id.fl_container);
        mSwipeRefreshLayout = (NestedSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mOsvContainer = (ObservableScrollView) findViewById(R.id.osv_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        // swiperefreshlayout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_park_main);
        // keyboard
        KeyboardView keyboardView = new KeyboardView(this);
        // The number keyboard sits in the outer container instead of the scroll column, so it
        // overlays the content. The same instance is handed to TempCardRechargeView, which opens
        // and closes it.
        mRlContainer.addView(keyboardView.getView());
        // parklotview
        mParkLotView = new ParkLotView(this);
        // Sections are added to the scroll column in display order: lot header, temporary card
        // recharge, my charge cards, function router, empty view.
        mllContainer.addView(mParkLotView.getView());
        // temp_card_recharge
        mTempCardRechargeView = new TempCardRechargeView(this, keyboardView);
        mllContainer.addView(mTempCardRechargeView.getView());
        // my_charge_card
        mMyChargeCardView = new MyChargeCardView(this);
        mllContainer.addView(mMyChargeCardView.getView());
        // park_router
        mParkRouterView = new ParkRouterView(this);
        mllContainer.addView(mParkRouterView.getView());
        // empty_view
        mEmptyView = new EmptyView(this);
        mllContainer.addView(mEmptyView.getView());
        mActionBarHeight = DensityUtils.getActionBarHeight(this);
        // The top padding equals the toolbar height, so the first section begins below the
        // overlaid toolbar instead of behind it.
        mllContainer.setPadding(0, mActionBarHeight, 0, 0);
        // toolbar
        initToolbar();
        // progress
        mProgress = new UiProgress(this, this);
        // UiProgress draws its loading, error and no-network pages inside mFlContainer in place of
        // the swipe layout.
        mProgress.attach(mFlContainer, mSwipeRefreshLayout);
        mProgress.setThemeColor(R.color.sdk_color_001);
    }

    private void initListener() {
        // Two separate checks run on each scroll. The title appears only once the scroll passes
        // the toolbar height and a lot is selected. The background is solid for any offset above 0
        // and transparent only at exactly 0. For example, with a toolbar height of 168 px, y = 60
        // gives a solid bar with no title, and y = 200 also shows the lot name.
        mOsvContainer.setOnScrollListener((x, y, oldX, oldY) -> {
            boolean hasTitle = !TextUtils.isEmpty(title);
            if (y >= mActionBarHeight && !hasTitle && mParkingLotDTO != null) {
                // A lot with a null name still gets an empty title here. Because the title then
                // stays empty, this branch is taken again on later scrolls.
                title = mParkingLotDTO.getName() != null ? mParkingLotDTO.getName() : "";
                setTitle(title);
            } else if (y < mActionBarHeight && hasTitle) {
                title = "";
                setTitle(title);
            }
            if (y > 0) {
                if (actionBarColor != bgColor) {
                    actionBarColor = bgColor;
                    mBaseToolbar.setBackgroundColor(actionBarColor);
                }
            } else if (y == 0) {
                if (actionBarColor != transparentColor) {
                    actionBarColor = transparentColor;
                    mBaseToolbar.setBackgroundColor(actionBarColor);
                }
            }
        });
        // Router items arrive as function codes. The three card or car functions share one detail
        // screen that receives the code, the lot and the recharge view's current list.
        mParkRouterView.setOnItemClickListener(code -> {
            switch (ParkingFunctionEnum.fromCode(code)) {
                case MONTH_CARD_APPLY:
                    ApplyCardChooseActivity.actionActivity(this, mParkingLotDTO);
                    break;
                case MONTH_RECHARGE:
                case LOCK_CAR:
                case SEARCH_CAR:
                    ParkMoreActivity.actionActivity(this, code, mParkingLotDTO, mTempCardRechargeView.getList());
                    break;
                case VIP_PARKING:
                    vipReserve();
                    break;
                case INVOICE_APPLY:
                    // For invoices, the lot's own invoice URL is opened directly, after being
                    // URL-decoded in toInvoiceActivity.
                    mInvoiceUrl = mParkingLotDTO.getInvoiceUrl();
                    toInvoiceActivity();
                    break;
                case USER_NOTICE:
                    // Null-like summary and contact values become empty strings before being
                    // passed to the notice screen.
                    String name = Utils.isNullString(mParkingLotDTO.getSummary()) ? "" : mParkingLotDTO.getSummary();
                    String phone = Utils.isNullString(mParkingLotDTO.getNoticeContact()) ? "" : mParkingLotDTO.getNoticeContact();
                    UserNoticeActivity.actionActivity(this, name, phone, "");
                    break;
            }
        });
        mParkLotView.setOnItemClickListener(new ParkLotView.OnItemClickListener() {
            @Override
            public void onParkingLotClick() {
                showParkingLotDialog();
            }

            @Override
            public void onUserCenterClick() {
                // The user center is told whether any lot supports recharge, as reported by the
                // charge card section.
                ParkUserCenterActivity.actionActivity(ParkMainActivity.this, mParkingLotDTO, mMyChargeCardView.getHasParkingLotSupportRecharge());
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Does nothing when there is no list or only one lot, because there is nothing to choose
     * between.
     */
    private void showParkingLotDialog() {
        // 小区只有一个停车场不需要选择停车场
        if (mParkingLotDTOs != null && mParkingLotDTOs.size() > 1) {
            if (mParkingLotDialog == null) {
                ArrayList<BottomDialogItem> items = new ArrayList<>();
                for (ParkingLotDTO parkingLotDTO : mParkingLotDTOs) {
                    // The dialog item id is the lot id narrowed to int; the chooser listener later
                    // compares it back against each lot id.
                    BottomDialogItem item = new BottomDialogItem(parkingLotDTO.getId().intValue(), parkingLotDTO.getName());
                    items.add(item);
                }
                mParkingLotDialog = new BottomDialog(this, items, new ParkingLotChooseListener());
            }
            mParkingLotDialog.show();
        }
    }

    private void initData() {
        listParkingLots();
    }

    private void listParkingLots() {
        mParkHandler.listParkingLots(mOwnerId);
    }

    private void vipReserve() {
        // Lists the user's rental orders for the current lot and resource type. The response
        // decides whether to show the pay dialog or open the VIP parking page.
        mParkHandler.listRentalOrders(mParkingLotDTO.getId(), mResourceTypeId, null, null);
    }

    @Override
    public void onRefresh() {
        listParkingLots();
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {

        switch (request.getId()) {
            case ParkHandler.REST_LIST_PARKING_LOTS:
                ParkingListParkingLotsRestResponse lotsResponse = (ParkingListParkingLotsRestResponse)response;
                mParkingLotDTOs = lotsResponse.getResponse();
                if (CollectionUtils.isNotEmpty(mParkingLotDTOs)) {
                    // The last chosen lot id is read from preferences, where 0 means none was
                    // saved. If the saved id is not in the new list, the first lot is used
                    // instead. For example, with a saved id of 7 and lots 3 and 5, lot 3 is
                    // selected.
                    long savedParkingLot = BasePreferences.getLong(ParkMainActivity.this, "parking_lot", 0);
                    if (savedParkingLot != 0) {
                        for (ParkingLotDTO parkingLotDTO : mParkingLotDTOs) {
                            if (parkingLotDTO.getId() == savedParkingLot) {
                                mParkingLotDTO = parkingLotDTO;
                                break;
                            }
                        }
                        if (null == mParkingLotDTO) {
                            mParkingLotDTO = mParkingLotDTOs.get(0);
                        }
                    }
                    else {
                        mParkingLotDTO = mParkingLotDTOs.get(0);
                    }
                    // Province and city are stored only when present, so an earlier non-empty
                    // value is kept rather than being erased by a lot that lacks one.
                    if (!Utils.isNullString(mParkingLotDTO.getProvince())) {
                        BasePreferences.saveString(this, "plate_number_province", mParkingLotDTO.getProvince());
                    }
                    if (!Utils.isNullString(mParkingLotDTO.getCity())) {
                        BasePreferences.saveString(this, "plate_number_city", mParkingLotDTO.getCity());
                    }
                    updateUI();
                    // When lots exist the toolbar goes back to its transparent, untitled state,
                    // and the lot name comes back only through scrolling.
                    setToolbarVisible(false);
                }
                else {
                    // With no lots, every data section is hidden and only the empty view shows,
                    // under a solid titled toolbar.
                    mParkLotView.hideView();
                    mTempCardRechargeView.hideView();
                    mMyChargeCardView.hideView();
                    mParkRouterView.hideView();
                    mEmptyView.showView();
                    setToolbarVisible(true);
                }
                // Runs for both the empty and the non-empty result, clearing any loading or error
                // page.
                mProgress.loadingSuccess();
                break;
            case ParkHandler.REST_GET_PARKING_REQUEST_CARD_CONFIG:
                ParkingRequestCardConfigDTO applyCardChooseDTO = ((ParkingGetParkingRequestCardConfigRestResponse) response).getResponse();
                if (null != applyCardChooseDTO) {
                    // A tip is kept only when the config flags it as supported and the text is
                    // non-empty; in every other case the stored tip becomes an empty string.
                    if (applyCardChooseDTO.getCardTypeTipFlag() == ParkingConfigFlag.SUPPORT.getCode() && !Utils.isNullString(applyCardChooseDTO.getCardTypeTip())) {
                        mCardTypeTip = applyCardChooseDTO.getCardTypeTip();
                    } else {
                        mCardTypeTip = "";
                    }
                    BasePreferences.saveString(this, "parking_apply_card_choose_tip", mCardTypeTip);
                }
                break;
            case ParkConstants.GET_INVOICE_URL_REQUEST_ID:
                ParkingGetInvoiceUrlRestResponse invoiceUrlRestResponse = (ParkingGetInvoiceUrlRestResponse) response;
                GetInvoiceUrlResponse invoiceUrlResponse = invoiceUrlRestResponse.getResponse();
                // An empty or missing URL ends silently. The progress dialog was already handled
                // by the state callback.
                if (null != invoiceUrlResponse && !Utils.isNullString(invoiceUrlResponse.getInvoiceUrl())) {
                    mInvoiceUrl = invoiceUrlResponse.getInvoiceUrl();
                    toInvoiceActivity();

                }
                break;
            case ParkHandler.REST_LIST_RENTAL_ORDERS:
                ListRentalOrdersRestResponse restResponse = (ListRentalOrdersRestResponse) response;
                List<RentalBriefOrderDTO> briefOrderDTOS = restResponse.getResponse().getRentalBills();
                if (CollectionUtils.isNotEmpty(briefOrderDTOS)) {
                    boolean needPayForOrder = false;
                    // Stops at the first order whose status is owing fee, shows the pay dialog for
                    // that order, and skips the VIP page redirect. Orders without a status are
                    // passed over.
                    for (RentalBriefOrderDTO briefOrderDTO : briefOrderDTOS) {
                        if (null != briefOrderDTO.getStatus() && briefOrderDTO.getStatus() == SiteBillStatus.OWING_FEE.getCode()) {
                            needPayForOrder = true;
                        }
                        if (needPayForOrder) {
                            showPayOrderDialog(briefOrderDTO);
                            return;
                        }
                    }
                }
                String vipParkingUrl = mParkingLotDTO.getVipParkingUrl();
                if (!Utils.isNullString(vipParkingUrl)) {
                    // The scene type is added with "&", so the lot's VIP URL is expected to
                    // already have a query string. When the organization has no scene type, the
                    // park tourist code is used.
                    UrlHandler.redirect(this, vipParkingUrl + "&sceneType=" + (Utils.isNullString(OrganizationHelper.getSceneType(this)) ? SceneType.PARK_TOURIST.getCode() : OrganizationHelper.getSceneType(this)));
                }
                break;
        }
    }

    private class ParkingLotChooseListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            // Taps on the item with this id are ignored and leave the dialog as it is.
            if (item.id == 65536) {
                return;
            }
            // Picking the lot that is already selected changes nothing.
            if (item.id == mParkingLotDTO.getId()) {
                return;
            }
            for (ParkingLotDTO parkingLotDTO : mParkingLotDTOs) {
                if (item.id == parkingLotDTO.getId()) {
                    mParkingLotDTO = parkingLotDTO;
                    // The new choice is saved under the same key that the lot list response reads,
                    // so the next load selects this lot.
                    BasePreferences.saveLong(ParkMainActivity.this, "parking_lot", mParkingLotDTO.getId());
                    if (!Utils.isNullString(mParkingLotDTO.getProvince())) {
                        BasePreferences.saveString(ParkMainActivity.this, "plate_number_province", mParkingLotDTO.getProvince());
                    }
                    if (!Utils.isNullString(mParkingLotDTO.getCity())) {
                        BasePreferences.saveString(ParkMainActivity.this, "plate_number_city", mParkingLotDTO.getCity());
                    }
                    // Redraws every section for the new lot and requests its card config.
                    updateUI();
                    return;
                }
            }
            // This is reached only when no lot matches the tapped id.
            mParkingLotDialog.dismiss();
        }
    }

    /**
     * Visible means the parking title on the park color; hidden means no title on the transparent
     * color. The scroll listener then takes over from whichever state this sets.
     */
    private void setToolbarVisible(boolean visible) {
        if (visible) {
            setTitle(getString(R.string.parking_title));
            actionBarColor = bgColor;
            mBaseToolbar.setBackgroundColor(actionBarColor);
        } else {
            title = "";
            setTitle(title);
            actionBarColor = transparentColor;
            mBaseToolbar.setBackgroundColor(actionBarColor);
        }
    }

    private void showPayOrderDialog(RentalBriefOrderDTO briefOrderDTO) {
        // The dialog is built on this activity.
        new AlertDialog.Builder(ParkMainActivity.this).setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.lack_of_orders_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.order_detail_goto_pay, (dialog, which) -> {
                    // 跳转订单详情
                    OrderDetailActivity.actionActivity(ParkMainActivity.this, briefOrderDTO.getRentalBillId());
                }).create().show();
    }

    private void toInvoiceActivity() {
        try {
            // The stored URL is percent-encoded, so it is decoded as UTF-8 before the redirect.
            // The catch branch runs only if that charset name were rejected, and then a retry
            // toast is shown instead.
            UrlHandler.redirect(this, URLDecoder.decode(mInvoiceUrl, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            ToastManager.showToastShort(this, getString(R.string.net_error_wait_retry));
        }
    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    /**
     * Every section gets the same selected lot, and the lot header and charge card sections also
     * get the full list.
     */
    private void updateUI() {
        mParkLotView.setData(mParkingLotDTOs, mParkingLotDTO);
        mTempCardRechargeView.setData(mParkingLotDTO);
        mMyChargeCardView.setData(mParkingLotDTOs, mParkingLotDTO);
        mParkRouterView.setData(mParkingLotDTO);
        mEmptyView.setData(mParkingLotDTO);
        // Fetching the card config last means each lot switch refreshes the stored tip.
        initParkingRequestCardConfig(mParkingLotDTO.getId());
    }

    /**
     * A null lot id skips both the request and the clearing of the tip.
     */
    private void initParkingRequestCardConfig(Long parkingLotId) {
        if (null == parkingLotId) {
            return;
        }
        // The stored tip is cleared before the request, so a tip from the previous lot cannot be
        // read while the new config is still loading.
        BasePreferences.saveString(this, "parking_apply_card_choose_tip", "");
        mParkHandler.getParkingRequestCardConfig(parkingLotId, null, mOwnerId);
    }

    @Override
    public void todoAfterEmpty() {
        listParkingLots();
    }

    @Override
    public void todoAfterError() {
        listParkingLots();
    }

    /**
     * An event-bus subscriber that redraws the charge card section with the extra true flag. The
     * null check covers an event arriving before initView has created the view.
     */
    @Subscribe
    public void getMyChargeCardEvent(MyChargeCardEvent event) {
        if (null != mMyChargeCardView) {
            mMyChargeCardView.setData(mParkingLotDTOs, mParkingLotDTO, true);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the number keyboard if it is showing. Only when the keyboard
        // is hidden or absent does back leave the screen.
        KeyboardNumberUtil numberUtil = mTempCardRechargeView.getKeyboardUtil();
        if (null != numberUtil) {
            if (numberUtil.isShow()) {
                numberUtil.hideKeyboard();
                return;
            }
        }
        super.onBackPressed();
    }
}
