/*
 * Shows the current user's rental bills in a paged, pull-to-refresh list filtered by scope,
 * resource type and pay mode. The first page loads lazily, the first time the fragment is both
 * visible and has a view. Arguments from newInstance are read in onCreate, and onCreateView builds
 * the view once and reuses it for later re-creations. initData creates the adapter and a
 * ResourceReserveHandler whose callbacks feed onRequestComplete. pageAnchor is the shared paging
 * cursor: null means start from the first page, and each response replaces it with the next
 * anchor.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.OnRecyclerItemClickListener;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.OrderRecordAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.event.RecordUpdateEvent;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.rentalv2.BillQueryStatus;
import com.taltevo.rest.rentalv2.FindRentalBillsCommand;
import com.taltevo.rest.rentalv2.FindRentalBillsCommandResponse;
import com.taltevo.rest.rentalv2.FindUserRentalBillsRestResponse;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.SiteBillStatus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderRecordFragment extends BaseFragment implements UiProgress.Callback, OnRefreshLoadMoreListener {

    private static final String TAG = OrderRecordFragment.class.getSimpleName();

    /**
     * Overwritten in onCreate by parseArguments, so this initial value only applies before that.
     */
    private Byte scope = BillQueryStatus.VALID.getCode();
    private Long resourceTypeId = 0L;
    /**
     * Paging cursor sent with each request. initData and onRefresh set it to null so the response
     * is handled as a first page, and onRequestComplete replaces it with the server's next anchor.
     */
    private Long pageAnchor = 0L;
    private View mRootView;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private UiProgress mProgress;
    private RecyclerView mRecyclerView;
    private OrderRecordAdapter mAdapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and each change is followed
     * by notifyDataSetChanged rather than replacing the list.
     */
    private final List<RentalBillDTO> rentalBillDTOs = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private int mLastVisibleItem;
    private ResourceReserveHandler mHandler;
    /**
     * Set once onCreateView has run; setUserVisibleHint needs it because the visibility hint can
     * arrive before any view exists.
     */
    private boolean isCreateView;
    /**
     * Set after the first response or error; lazyLoad checks it so initData, which builds a new
     * adapter and handler, runs only while it is still false.
     */
    private boolean isLoadData;
    private Byte payMode;

    /**
     * Delivered on the main thread, and only between onCreateView and onDestroyView while
     * registered. Any non-null event reloads from the first page; if initData has not run yet,
     * mHandler is null and findRentalBills does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordUpdateEvent(RecordUpdateEvent event) {
        if (event != null) {
            onRefresh(mSwipeRefreshLayout);
        }
    }

    /**
     * A null scope leaves key_scope out of the bundle, so parseArguments later reads it as 0
     * through Bundle.getByte's default.
     */
    public static OrderRecordFragment newInstance(Byte scope, Long resourceTypeId, Byte payMode) {
        OrderRecordFragment orderRecordFragment = new OrderRecordFragment();
        Bundle bundle = new Bundle();
        if (scope != null) {
            bundle.putByte("key_scope", scope);
        }
        bundle.putLong("key_resource_type_id", resourceTypeId);
        bundle.putByte("key_pay_mode", payMode);
        orderRecordFragment.setArguments(bundle);
        return orderRecordFragment;
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retries from the first page when UiProgress reports the user acting on the
        // network-blocked view.
        this.onRefresh(this.mSwipeRefreshLayout);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        parseArguments();
    }

    /**
     * Covers the fragment becoming visible after its view exists; onActivityCreated covers
     * visibility that was already known before then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!isLoadData) {
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The inflated view is cached in mRootView, so a later onCreateView returns the same view
        // with its listeners and adapter instead of inflating again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_order_record, container, false);
            initView(mRootView);
            initListener();
        }
        // Registered here and unregistered in onDestroyView; the isRegistered guard prevents a
        // second registration when the view is re-created.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isCreateView = true;
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        // Bundle.getByte returns 0 when the key is absent, so scope is never null after this line.
        scope = bundle.getByte("key_scope");
        resourceTypeId = bundle.getLong("key_resource_type_id", 0L);
        payMode = bundle.getByte("key_pay_mode", (byte) 0);
    }

    private void initView(View view) {
        FrameLayout frameLayout = view.findViewById(R.id.layout_root);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mProgress = new UiProgress(getActivity(), this);
        // UiProgress overlays its loading, empty and error states on the root frame in place of
        // the refresh layout; loading() keeps the spinner up until the first response.
        mProgress.attach(frameLayout, mSwipeRefreshLayout);
        mProgress.loading();
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // ColorDrawable(0) draws nothing, so the divider only adds the medium spacing height
        // between items.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), 1, new ColorDrawable(0));
        int height = getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_medium);
        itemDecoration.setHeight(height);
        mRecyclerView.addItemDecoration(itemDecoration);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // getLayoutPosition can fall outside the list, for example -1 while a layout pass
                // is pending, so the position is bounds-checked before get.
                if (CollectionUtils.isEmpty(rentalBillDTOs)) {
                    return;
                }
                int position = holder.getLayoutPosition();
                if (position >= 0 && position < rentalBillDTOs.size()) {
                    RentalBillDTO billDTO = rentalBillDTOs.get(position);
                    // Bills still in approval open the workflow case detail in the applier view;
                    // every other status opens the order detail for the bill id. The remaining
                    // arguments are passed as they stand.
                    if (billDTO.getStatus() == SiteBillStatus.APPROVING.getCode()) {
                        FlowCaseDetailActivity.actionActivityForResult(getActivity(), billDTO.getFlowCaseId(), FlowCaseSearchType.APPLIER.getCode(), 40400L,
                                FlowCaseStatus.PROCESS.getCode(), TrueOrFalseFlag.TRUE.getCode());
                    } else {
                        OrderDetailActivity.actionActivityForResult(getActivity(), billDTO.getRentalBillId());
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {

            }
        });
    }

    private void initData() {
        mAdapter = new OrderRecordAdapter(getActivity(), rentalBillDTOs, payMode);
        mRecyclerView.setAdapter(mAdapter);
        // A null anchor makes this first request a first-page load, so onRequestComplete clears
        // the list before adding rows.
        pageAnchor = null;
        mHandler = new ResourceReserveHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // DONE only ends the refresh animation; load-more is ended in onRequestComplete,
                // depending on whether a next anchor came back.
                switch (state) {
                    case DONE:
                        mSwipeRefreshLayout.finishRefresh();
                        break;
                    case RUNNING:
                        break;
                    // QUIT ends both animations and, if no rows are shown, switches to the
                    // no-network state.
                    case QUIT:
                        mSwipeRefreshLayout.finishLoadMore();
                        mSwipeRefreshLayout.finishRefresh();
                        if (mAdapter.getItemCount() <= 0) {
                            mProgress.networkNo();
                        }
                        break;
                    default:
                        break;
                }
            }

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
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int error, String message) {
                // Marks data as loaded even on failure, so becoming visible again does not rebuild
                // the adapter and handler; the user retries through refresh or the blocked view.
                // With an empty list it shows the blocked state and returns true; with rows
                // already shown it returns false.
                isLoadData = true;
                mSwipeRefreshLayout.finishRefresh();
                mSwipeRefreshLayout.finishLoadMore();
                if (mAdapter.getItemCount() <= 0) {
                    mProgress.networkblocked(error);
                    return true;
                }
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestType) {

            }
        };
        findRentalBills();
    }

    private void findRentalBills() {
        if (mHandler != null) {
            // An OWNFEE scope is sent as null, meaning no scope filter. The field itself is
            // cleared, so later pages and refreshes also send null.
            if (scope != null && BillQueryStatus.OWNFEE.getCode() == scope.byteValue()) {
                scope = null;
            }
            mHandler.findRentalBills(resourceTypeId, pageAnchor, scope);
        }
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The anchor carried by the request that produced this response decides first-page
        // handling, not the field. For example, after a refresh the command holds null, so old
        // rows are cleared before the new ones are added.
        FindRentalBillsCommand command = (FindRentalBillsCommand) request.getCommand();
        Long pageAnchor = command.getPageAnchor();
        if (pageAnchor == null) {
            rentalBillDTOs.clear();
            mAdapter.notifyDataSetChanged();
        }
        FindUserRentalBillsRestResponse rsp_ = (FindUserRentalBillsRestResponse) response;
        FindRentalBillsCommandResponse response_ = rsp_.getResponse();
        if (response_ != null) {
            // A null next anchor means there are no more pages, so load-more is closed with
            // no-more-data. Otherwise it is simply finished, so another pull fetches the next
            // page.
            this.pageAnchor = response_.getNextPageAnchor();
            if (response_.getRentalBills() != null && response_.getRentalBills().size() > 0) {
                rentalBillDTOs.addAll(response_.getRentalBills());
                mAdapter.notifyDataSetChanged();
            }
            if (this.pageAnchor == null) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
            }
        } else {
            // A response without a body is treated as the end of the data.
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The empty state is shown only for a first page with no rows; a later page that adds
        // nothing keeps the existing rows and reports success.
        if (pageAnchor == null && rentalBillDTOs.size() == 0) {
            mProgress.loadingSuccessButEmpty(-1, getString(R.string.reservation_no_related_order),null);
        } else {
            mProgress.loadingSuccess();
        }
        isLoadData = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }

    /**
     * Continues from the anchor stored by the last response.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        findRentalBills();
    }

    /**
     * Shared by the refresh gesture and the update event; resetting the anchor makes the next
     * completion replace the whole list.
     */
    public void onRefresh() {
        try {
            pageAnchor = null;
            findRentalBills();
        } catch (NullPointerException e) {
            throw e;
        }
    }
}
