/*
 * Lists the user's VIP parking rental orders in a ListView with pull-to-refresh and
 * scroll-triggered paging, and can show an invoice link. Arguments are read in onCreate, views and
 * the adapter are set up in onCreateView, and onActivityCreated creates the ResourceReserveHandler
 * and sends the first list request, plus an invoice-URL request when enabled. The handler's
 * onComplete routes list results to onRequestComplete and invoice results to updateBillUI.
 * mNextPageAnchor is the paging cursor shared by refresh, scrolling, retries and the refresh
 * event; setting it to null restarts from the first page.
 */
package com.taltevo.android.vendor.modual.resourcereservation.vipparking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.VIPReserveAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.event.RefreshVIPOrderEvent;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.GetInvoiceUrlResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetInvoiceUrlRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.ListRentalOrdersCommand;
import com.taltevo.rest.rentalv2.ListRentalOrdersResponse;
import com.taltevo.rest.rentalv2.ListRentalOrdersRestResponse;
import com.taltevo.rest.rentalv2.RentalBriefOrderDTO;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VIPReserveFragment extends BaseFragment implements AbsListView.OnScrollListener, UiProgress.Callback, OnRefreshListener {

    private SmartRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private LoadingFooter mLoadingFooter;

    private VIPReserveAdapter mAdapter;
    private UiProgress mProgress;

    private FrameLayout mRootContainer;
    private RelativeLayout mRlContainer;

    /**
     * Shared by reference with the adapter, changed in place and followed by notifyDataSetChanged;
     * it outlives the view, so a re-created view's adapter receives the same orders.
     */
    private List<RentalBriefOrderDTO> mOrders = new ArrayList<>();

    private ResourceReserveHandler mHandler;
    /**
     * Null requests the first page; it is updated only from responses that contain orders.
     */
    private Long mNextPageAnchor;
    private String mVIPParkingUrl;
    /**
     * Neither id is assigned anywhere in this class, so every list request passes null for both.
     */
    private Long mRentalSiteId = null;
    private Long mResourceTypeId = null;

    private boolean isUserOperation; //是否用户触摸滑动，用于判断是否加载更多

    private boolean showInvoiceButton; //开发票按钮

    /**
     * Raw URL from the invoice response; it is URL-decoded as UTF-8 only when the bill view is
     * clicked.
     */
    private String mInvoiceUrl;

    private TextView mTvBill;

    /**
     * Packs the parking lot id, resource type id and reservation page URL into the arguments
     * bundle.
     */
    public static VIPReserveFragment newInstance(long parkingLotId, long resourceTypeId, String vipParkingUrl) {
        VIPReserveFragment vipReserveFragment = new VIPReserveFragment();
        Bundle args = new Bundle();
        args.putLong("parking_lot_id", parkingLotId); //停车场id
        args.putLong("key_resource_type_id", resourceTypeId);
        args.putString("vip_parking_url", vipParkingUrl);
        vipReserveFragment.setArguments(args);
        return vipReserveFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and again in onCreateView, since onDestroyView unregisters it and
        // a view may be re-created without a new onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        mVIPParkingUrl = bundle.getString("vip_parking_url");
        // Defaults to false when the key is absent. False skips the invoice request in
        // onActivityCreated and leaves the bill view as laid out.
        showInvoiceButton = bundle.getBoolean("show_invoice_button",false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflated fresh on each call with no cached root, so initView and loadData rebuild the
        // listeners, footer and adapter for every new view.
        View view = inflater.inflate(R.layout.fragment_vip_reserve, container, false);
        initView(view);
        initListener();
        loadData();
        return view;
    }

    private void initView(View view) {
        mRootContainer = view.findViewById(R.id.root_container);
        mRlContainer = view.findViewById(R.id.rl_container);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setEnableLoadMore(false);//这里的功能加载更多交给listView，管理逻辑，所以关闭SmartRefreshLayout的加载更多
        mListView = view.findViewById(R.id.lv_vip_reserve);
        mTvBill = view.findViewById(R.id.tv_bill);
        mProgress = new UiProgress(getContext(), this);
        // UiProgress switches between its state views and mRlContainer inside the root container.
        mProgress.attach(mRootContainer, mRlContainer);
        mProgress.loading();
    }

    private void initListener(){
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
        mTvBill.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // Does nothing until an invoice URL has arrived; a decoding failure is only
                // printed.
                if (!Utils.isNullString(mInvoiceUrl)) {
                    try {
                        UrlHandler.redirect(getContext(), URLDecoder.decode(mInvoiceUrl, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The footer is added before setAdapter and marked not selectable. Its row counts in
     * totalItemCount, which onScroll uses to tell an empty list from one with data.
     */
    private void loadData() {
        //add footer
        mLoadingFooter = new LoadingFooter(getContext());
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        //adapter
        mAdapter = new VIPReserveAdapter(getContext(), mOrders);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because the footer is not selectable, a click reaches here only for order rows,
                // which getItemAtPosition maps into mOrders.
                RentalBriefOrderDTO orderDTO = (RentalBriefOrderDTO) parent.getItemAtPosition(position);
                OrderDetailActivity.actionActivity(getContext(), orderDTO.getRentalBillId());
            }
        });
    }

    /**
     * A touch scroll sets the flag and going idle clears it. A fling keeps the value from the
     * touch that started it, so onScroll calls caused only by layout never trigger paging.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isUserOperation) {
            return;
        }
        // Blocks a new request while one is in flight or after the last page.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // True once the last row is on screen. For example, first 5 plus 6 visible against 11
        // total gives 11 >= 11.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0) {
            // With no headers and only the footer, a total of 1 equals 0 + 1, meaning there are no
            // data rows to page from.
            if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
                return;
            }
            if (mAdapter.getCount() > 0) {
                mHandler.listRentalOrders(mRentalSiteId, mResourceTypeId, mNextPageAnchor, null);
            }
        }
    }

    @Override
    public void todoAfterEmpty() {
        // When UiProgress invokes its empty-state callback, opens the reservation page URL if one
        // was passed.
        if (!Utils.isNullString(mVIPParkingUrl)) {
            UrlHandler.redirect(getActivity(), mVIPParkingUrl);
        }
    }

    @Override
    public void todoAfterError() {
        // Retries with the current anchor, so a failed later page resumes where it stopped instead
        // of reloading the list.
        mHandler.listRentalOrders(mRentalSiteId, mResourceTypeId, mNextPageAnchor, null);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mHandler.listRentalOrders(mRentalSiteId, mResourceTypeId, mNextPageAnchor, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onCreateView, so mHandler is null until the activity is
        // created; this method also sends the first request.
        mHandler = new ResourceReserveHandler(getActivity()) {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void call(Request pRequest) {
                executeRequest(pRequest);
            }

            @Override
            public void cancel(Request pRequest) {
                executeCancel(pRequest);
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // List requests are recognised by request id, invoice results by response type.
                if (request.getId() == REST_LIST_RENTAL_ORDERS) {
                    onRequestComplete(request, response);
                } else if (response instanceof ParkingGetInvoiceUrlRestResponse) {
                    ParkingGetInvoiceUrlRestResponse resp = (ParkingGetInvoiceUrlRestResponse) response;
                    GetInvoiceUrlResponse invoiceUrlResponse = resp.getResponse();
                    mInvoiceUrl = invoiceUrlResponse.getInvoiceUrl();
                    updateBillUI();
                }
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public boolean onError(RestRequestBase request, int error, String message) {
                // Only list failures switch to the error view; an invoice failure changes nothing
                // visible.
                if(request.getId() == REST_LIST_RENTAL_ORDERS){
                    mProgress.error();
                }
                return false;
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                if (request.getId() == REST_LIST_RENTAL_ORDERS) {
                    switch (state) {
                        case RUNNING:
                            // The footer spinner is shown only for follow-up pages; a first-page
                            // load keeps the initial spinner or the pull-to-refresh indicator.
                            if (mNextPageAnchor != null) {
                                mLoadingFooter.setState(LoadingFooter.State.Loading);
                            }
                            break;
                        case DONE:
                            mSwipeRefreshLayout.finishRefresh();
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                            break;
                        case QUIT:
                            // Shows the network-blocked state and stops the refresh animation.
                            mProgress.networkblocked();
                            mSwipeRefreshLayout.finishRefresh();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestType) {

            }
        };
        // Loads the first page, since mNextPageAnchor starts out null.
        mHandler.listRentalOrders(mRentalSiteId, mResourceTypeId, mNextPageAnchor, null);
        if (showInvoiceButton) {
            mHandler.getInvoiceUrl(null);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        ListRentalOrdersCommand command = (ListRentalOrdersCommand) request.getCommand();
        // The request's own anchor decides first-page handling. For example, after a refresh it is
        // null, so old orders are cleared before the new ones are added.
        Long pageAnchor = command.getPageAnchor();
        if (pageAnchor == null) {
            mOrders.clear();
            mAdapter.notifyDataSetChanged();
        }
        ListRentalOrdersRestResponse resp = (ListRentalOrdersRestResponse) response;
        ListRentalOrdersResponse orderResponse = resp.getResponse();
        if (orderResponse != null) {
            List<RentalBriefOrderDTO> orders = orderResponse.getRentalBills();
            // The next anchor and footer state change only when the page holds orders; an empty
            // page leaves mNextPageAnchor as it was.
            if (CollectionUtils.isNotEmpty(orders)) {
                mOrders.addAll(orders);
                mAdapter.notifyDataSetChanged();
                mNextPageAnchor = orderResponse.getNextPageAnchor();
                if (mNextPageAnchor != null) {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                } else {
                    // TheEnd makes onScroll stop requesting further pages.
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                }
                mProgress.loadingSuccess();
            }
        }

        // Checks the adapter count after the additions, so a first page with no orders, including
        // one after a refresh, shows the empty prompt.
        if (pageAnchor == null && mAdapter.getCount() == 0) {
            /**
             * 获取了数据，但结果为空时，使用 continuebtn 做指引事件，“去预定”
             */
            mProgress.loadingSuccessButEmpty(-1, getString(R.string.no_record_yet_and_reserve), getString(R.string.to_reserve));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVIPOrderEvent(RefreshVIPOrderEvent event){
        if(null != event){
            mNextPageAnchor = null;
            mHandler.listRentalOrders(mRentalSiteId, mResourceTypeId, mNextPageAnchor, null);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mNextPageAnchor = null;
        mHandler.listRentalOrders(mRentalSiteId, mResourceTypeId, mNextPageAnchor, null);
    }

    private void updateBillUI() {
        // Hidden for a null or empty URL, visible otherwise.
        mTvBill.setVisibility(TextUtils.isEmpty(mInvoiceUrl) ? View.GONE : View.VISIBLE);
    }
}
