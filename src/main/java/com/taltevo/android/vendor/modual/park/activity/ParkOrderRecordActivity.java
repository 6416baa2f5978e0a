/*
 * Lists the user's parking orders in one paged, pull-to-refresh list, filtered by a drop-down of
 * four order types. The chosen type (mOrderType) decides in toRequest whether ParkHandler lists
 * recharge orders, with or without a recharge-type code, or rental orders. Each request passes
 * mNextPageAnchor, which is null for a first page. Results come back through the anonymous
 * ParkHandler into onRequestComplete, which converts them to ParkOrderRecordDto, replaces or
 * appends adapter data, and stores the next anchor. UiProgress covers the list with loading, empty
 * and error screens only while the adapter holds nothing, and its retry callbacks repeat the
 * current request.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.mmkv.ParkHelper;
import com.taltevo.android.oa.base.view.GeneralTopSelectDialog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.adapter.ParkOrderRecordAdapter;
import com.taltevo.android.vendor.modual.park.bean.ParkOrderRecordDto;
import com.taltevo.android.vendor.modual.park.util.OrganizationHelper;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.taltevo.android.vendor.modual.resourcereservation.vipparking.OrderDetailActivity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ListParkingRechargeOrdersCommand;
import com.taltevo.parking.rest.parking.ListParkingRechargeOrdersResponse;
import com.taltevo.parking.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.parking.rest.parking.ParkingRechargeType;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingRechargeOrdersRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.ListRentalOrdersCommand;
import com.taltevo.rest.rentalv2.ListRentalOrdersResponse;
import com.taltevo.rest.rentalv2.ListRentalOrdersRestResponse;
import com.taltevo.rest.rentalv2.RentalBriefOrderDTO;
import com.taltevo.rest.rentalv2.SceneType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Serves as the UiProgress callback for retry and empty-state actions, and as the refresh and
 * load-more listener of the SmartRefreshLayout.
 */
public class ParkOrderRecordActivity extends BaseFragmentActivity implements UiProgress.Callback, OnRefreshLoadMoreListener {

    private UiProgress mProgress;
    private SmartRefreshLayout mSrlContainer;
    private LinearLayout mllTabTitle;
    private TextView mTvTabTitle;
    /**
     * Paging cursor from the last response; null means the next request fetches the first page. It
     * is reset on refresh and on a type change, and overwritten after each successful response.
     */
    private Long mNextPageAnchor;
    private FrameLayout mFlContainer;
    private RecyclerView mRvList;
    /**
     * Default owner read when the object is built; parseArgument replaces it with the "ownerId"
     * extra when one is present.
     */
    private Long mOwnerId = CommunityHelper.getCommunityId();
    private ParkOrderRecordAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private String mVipParkingUrl;
    /**
     * Selected filter. Its value is also the index into list for the tab title and the dialog
     * position, so the constants below must stay 0 to 3 in the same order as list.
     */
    private int mOrderType = ALL_ORDER;
    private Long mResourceTypeId;
    private Drawable downDrawable;
    private Drawable upDrawable;
    private GeneralTopSelectDialog mSelectDialog;

    private static final int ALL_ORDER = 0;
    private static final int TEMP_ORDER = 1;
    private static final int RECHARGE_ORDER = 2;
    private static final int VIP_RESERVE_ORDER = 3;

    /**
     * Both extras are optional: an empty URL or a null owner id is left out, and parseArgument
     * then gets a null URL and keeps the community id.
     */
    public static void actionActivity(Context context, String vipParkingUrl, Long ownerId) {
        Intent intent = new Intent(context, ParkOrderRecordActivity.class);
        if (!TextUtils.isEmpty(vipParkingUrl))
            intent.putExtra("vipParkingUrl", vipParkingUrl);
        if (ownerId != null)
            intent.putExtra("ownerId", ownerId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_order_record);
        initialize();
    }

    /**
     * Order matters: parseArgument sets the URL, owner and drawables before views and listeners
     * use them. initData sends the first request only after the adapter and UiProgress exist,
     * because the handler callbacks touch both.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        // Both arrow drawables are loaded here, before showArrow can run from the dialog.
        downDrawable = getResources().getDrawable(R.drawable.ic_fold_grey);
        upDrawable = getResources().getDrawable(R.drawable.ic_unfold_grey);
        Intent intent = getIntent();
        mVipParkingUrl = intent.getStringExtra("vipParkingUrl");
        mOwnerId = intent.getLongExtra("ownerId", mOwnerId);
        // Resource type for the VIP reservation query, read from ParkHelper storage with a fixed
        // fallback when nothing is stored.
        mResourceTypeId = ParkHelper.getLong("park_vip_resource_type_id", 10065L);
    }

private void initView() {
    mSrlContainer = (SmartRefreshLayout) findViewById(R.id.srl_container);
    mllTabTitle = (LinearLayout) findViewById(R.id.ll_tab_title);
    mTvTabTitle = (TextView) findViewById(R.id.tv_tab_title);
    mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
    mRvList = (RecyclerView) findViewById(R.id.rv_list);
    mAdapter = new ParkOrderRecordAdapter();
    mLayoutManager = new LinearLayoutManager(this);
    mRvList.setLayoutManager(mLayoutManager);
    mRvList.setAdapter(mAdapter);
    mProgress = new UiProgress(this, this);
    // UiProgress is attached over the list inside mFlContainer, so its loading, empty and error
    // screens take the place of the list area.
    mProgress.attach(mFlContainer, mRvList);
    mProgress.setThemeColor(R.color.sdk_color_001);
    // list is a field initializer, so it is already filled when onCreate runs; index 0 is the
    // "all" title, matching the initial ALL_ORDER.
    mTvTabTitle.setText(list.get(0));
}

    private void initListener() {
        mllTabTitle.setOnClickListener(mildClickListener);
        // A row holds either a recharge order or a rental order. Recharge orders open their detail
        // screen as JSON, rental orders open by bill id, and a row with neither does nothing.
        mAdapter.setOnItemClickListener(dto -> {
            ParkingRechargeOrderDTO rechargeOrderDTO = dto.getRechargeOrderDTO();
            RentalBriefOrderDTO briefOrderDTO = dto.getBriefOrderDTO();
            if (rechargeOrderDTO != null)
                RechargeOrderDetailActivity.actionActivity(this, GsonHelper.toJson(rechargeOrderDTO));
            else if (briefOrderDTO != null)
                OrderDetailActivity.actionActivity(this, briefOrderDTO.getRentalBillId());
        });
        mSrlContainer.setOnRefreshLoadMoreListener(this);
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.ll_tab_title){
                showTabSelectDialog();
            }
        }
    };

    /**
     * Builds the dialog once and reuses it; later calls only move its highlight to the current
     * type and show it below the title.
     */
    private void showTabSelectDialog() {
        if (mSelectDialog == null) {
            mSelectDialog = new GeneralTopSelectDialog(this);
            mSelectDialog.setOnDateSelectListener((int orderType) -> {
                        mSelectDialog.dismiss();
                        // Picking the type already shown just closes the dialog without reloading.
                        if (mOrderType == orderType ) return;
                        mOrderType = orderType;
                        mTvTabTitle.setText(list.get(orderType));
                        // Clearing the anchor and the adapter makes the next response replace the
                        // list, and because the adapter is empty, RUNNING shows the full loading
                        // screen. Example: switching from all (0) to VIP reserve (3) sets the
                        // title to list.get(3) and calls listRentalOrders with a null anchor.
                        mNextPageAnchor = null;
                        mAdapter.setData(null);
                        toRequest();
                    }
            );
            // However the dialog closes, this listener swaps back to the down arrow, pairing with
            // showArrow(true) below.
            mSelectDialog.setOnDismissListener(() -> showArrow(false));
            mSelectDialog.setList(list);
        }
        mSelectDialog.setSelectPosition(mOrderType);
        mSelectDialog.showAsDropDown(mTvTabTitle);
        showArrow(true);
    }

    /**
     * Sends the request for the current type and anchor. All orders pass a null type, the
     * temporary and monthly types filter recharge orders by ParkingRechargeType code, and VIP
     * reservations query rental orders of mResourceTypeId.
     */
    private void toRequest() {
        switch (mOrderType){
            case ALL_ORDER:
                mParkHandler.listParkingRechargeOrders(mNextPageAnchor, null);
                break;
            case TEMP_ORDER:
                mParkHandler.listParkingRechargeOrders(mNextPageAnchor, ParkingRechargeType.TEMPORARY.getCode());
                break;
            case RECHARGE_ORDER:
                mParkHandler.listParkingRechargeOrders(mNextPageAnchor, ParkingRechargeType.MONTHLY.getCode());
                break;
            case VIP_RESERVE_ORDER:
                mParkHandler.listRentalOrders(null, mResourceTypeId,mNextPageAnchor,null);
                break;
        }
    }

    private void showArrow(boolean show) {
        mTvTabTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, show ? upDrawable : downDrawable, null);
    }

    /**
     * Built from the application context when the activity object is constructed, so the titles
     * exist before onCreate; the order must match the order-type constants.
     */
    private List<String> list = Arrays.asList(TaltevoApp.getContext().getString(R.string.park_all),
            TaltevoApp.getContext().getString(R.string.park_temporary_recharge),
            TaltevoApp.getContext().getString(R.string.monthly_card_recharge),
            TaltevoApp.getContext().getString(R.string.vip_park_reservation));

    /**
     * Sends the same request toRequest would send for the initial ALL_ORDER with a null anchor.
     */
    private void initData() {
        mParkHandler.listParkingRechargeOrders(mNextPageAnchor,null);
    }

    /**
     * Runs from the empty-state action, whose text is passed only for the VIP reservation list.
     * With a URL it opens the VIP parking page with a sceneType query value appended; without one
     * it shows a toast.
     */
    @Override
    public void todoAfterEmpty() {
        if (!Utils.isNullString(mVipParkingUrl)){
            // Falls back to the tourist scene code when OrganizationHelper reports none.
            String sceneType = SceneType.PARK_TOURIST.getCode();
            if (!Utils.isNullString(OrganizationHelper.getSceneType(this))) {
                sceneType = OrganizationHelper.getSceneType(this);
            }
            UrlHandler.redirect(this,mVipParkingUrl+"&sceneType="+sceneType);
        }else{
            ToastManager.showToastShort(this,getString(R.string.current_park_not_open_vip_reserve));
        }
    }

    /**
     * Retries from both the error screen and the network-blocked screen resend the current type at
     * the current anchor.
     */
    @Override
    public void todoAfterError() {
        toRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        toRequest();
    }

    /**
     * Passes the "to reserve" action text only when isReserve is true, so only the rental list's
     * empty page offers a reserve button.
     */
    private void loadingSuccessButEmpty(boolean isReserve){
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                getString(R.string.park_no_order_yet),isReserve?getString(R.string.to_reserve):null);
    }

    // Request ids: 2014 = parking recharge orders, 2021 = rental orders
    private ParkHandler mParkHandler = new ParkHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // On QUIT both refresh indicators stop. The network-blocked page appears only when no
            // rows are shown, so pages already loaded stay visible.
            if (state == RestRequestBase.RestState.QUIT) {
                if(request.getId() == REST_LIST_PARKING_RECHARGE_ORDERS
                || request.getId() == REST_LIST_RENTAL_ORDERS){
                    if (CollectionUtils.isEmpty(mAdapter.getData())) {
                        mProgress.networkblocked();
                    }
                    mSrlContainer.finishRefresh();
                    mSrlContainer.finishLoadMore();
                }
            } else if (state == RestRequestBase.RestState.RUNNING) {
                if((request.getId() == REST_LIST_PARKING_RECHARGE_ORDERS
                        || request.getId() == REST_LIST_RENTAL_ORDERS)){
                    // Full-screen loading is shown only for an empty list; during refresh or
                    // load-more the existing rows remain under the layout's own indicator.
                    if (CollectionUtils.isEmpty(mAdapter.getData())) {
                        mProgress.loading();
                    }
                }
            } else if (state == RestRequestBase.RestState.DONE) {
                if(request.getId() == REST_LIST_PARKING_RECHARGE_ORDERS
                || request.getId() == REST_LIST_RENTAL_ORDERS){
                    // Only the refresh indicator is finished here; onRequestComplete finishes
                    // load-more itself, depending on whether a next anchor came back.
                    mSrlContainer.finishRefresh();
                }
            }

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int type) {

        }

        @Override
        public void call(Request request) {
            ParkOrderRecordActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            ParkOrderRecordActivity.this.executeCancel(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        // Errors on the two list requests stop both indicators. With no rows shown the error page
        // is used; otherwise the message appears as a toast above the kept rows. Returns true for
        // every request id.
        @Override
        public boolean onError(RestRequestBase request, int errorCode, String msg) {
            if(request.getId() == REST_LIST_PARKING_RECHARGE_ORDERS
                || request.getId() == REST_LIST_RENTAL_ORDERS){
                mSrlContainer.finishRefresh();
                mSrlContainer.finishLoadMore();
                if (CollectionUtils.isEmpty(mAdapter.getData())) {
                    mProgress.networkblocked(errorCode);
                }else {
                    ToastManager.showToastShort(ParkOrderRecordActivity.this, msg);
                }
            }
            return true;
        }
    };

    /**
     * Reads the anchor from the request's own command rather than from mNextPageAnchor to choose
     * between replacing and appending, so a response to a first-page request always replaces the
     * list.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case ParkHandler.REST_LIST_PARKING_RECHARGE_ORDERS:
                Long pageAnchor = ((ListParkingRechargeOrdersCommand) request.getCommand()).getPageAnchor();
                ParkingListParkingRechargeOrdersRestResponse restResponse = (ParkingListParkingRechargeOrdersRestResponse) response;
                ListParkingRechargeOrdersResponse response1 = restResponse.getResponse();
                if (response1 != null) {
                    List<ParkOrderRecordDto> list = ParkUtil.transformParkOrderByRechargeOrder(response1.getOrders());

                    // Example: pull-to-refresh sends a null anchor, so setData replaces the rows;
                    // load-more sends the stored anchor, so addData appends to them.
                    if (pageAnchor == null)
                        mAdapter.setData(list);
                    else
                        mAdapter.addData(list);
                    mNextPageAnchor = response1.getNextPageAnchor();

                    // A null next anchor marks the last page, and the layout is told there is no
                    // more data; otherwise load-more stays enabled.
                    if (mNextPageAnchor != null)
                        mSrlContainer.finishLoadMore();
                    else
                        mSrlContainer.finishLoadMoreWithNoMoreData();
                }
                // This check runs even when the response body is null, so an empty list then shows
                // the empty page without an action button.
                if (CollectionUtils.isEmpty(mAdapter.getData())) {
                    loadingSuccessButEmpty(false);
                }else {
                    loadingSuccess();
                }
                break;
            case ParkHandler.REST_LIST_RENTAL_ORDERS:
                Long pageAnchor1 = ((ListRentalOrdersCommand) request.getCommand()).getPageAnchor();
                ListRentalOrdersResponse response2 = ((ListRentalOrdersRestResponse) response).getResponse();
                if (response2 != null) {
                    List<ParkOrderRecordDto> list = ParkUtil.transformParkOrderByBriefOrder(response2.getRentalBills());

                    if (pageAnchor1 == null)
                        mAdapter.setData(list);
                    else
                        mAdapter.addData(list);
                    mNextPageAnchor = response2.getNextPageAnchor();

                    if (mNextPageAnchor != null)
                        mSrlContainer.finishLoadMore();
                    else
                        mSrlContainer.finishLoadMoreWithNoMoreData();
                    // Success is reported first; the check below then switches to the empty page
                    // with the reserve action when the list has no rows.
                    loadingSuccess();
                }
                if (CollectionUtils.isEmpty(mAdapter.getData())) {
                    loadingSuccessButEmpty(true);
                }
                break;

        }
    }

    private void loadingSuccess() {
        mProgress.loadingSuccess();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts from the first page of the current type.
        mNextPageAnchor = null;
        toRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more continues from the anchor stored by the last response.
        toRequest();
    }
}
