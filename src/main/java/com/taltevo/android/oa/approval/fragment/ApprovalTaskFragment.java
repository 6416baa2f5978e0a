/*
 * Shows a paged, pull-to-refresh list of approval flow cases, or of the user's operate logs when
 * the search type is the done list, and opens a case's route or detail screen on tap. Filters
 * arrive in a Bundle and are copied into fields. lazyFetchData builds the views, reads the
 * arguments and starts a clearing load after a short delay. Each load picks the flow-case or
 * operate-log request by search type, pages with one shared anchor, and reports to a one-shot
 * listener and to registered listeners. REST callbacks, keyed by the LOAD or CLEAR_AND_LOAD
 * request id, merge results into one shared list that the adapter binds, and switch UiProgress
 * between loading, empty, error and content.
 */
package com.taltevo.android.oa.approval.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.approval.event.ApprovalUnReadCountChangeEvent;
import com.taltevo.android.oa.base.OAMildClickListener;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.vendor.modual.workflow.EvaluateTaskActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.event.FlowCaseStatusUpdatedEvent;
import com.taltevo.android.vendor.modual.workflow.rest.SearchFlowCaseRequest;
import com.taltevo.android.vendor.modual.workflow.rest.SearchFlowOperateLogsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseDTO;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.flow.FlowOperateLogDTO;
import com.taltevo.rest.flow.SearchFlowCaseCommand;
import com.taltevo.rest.flow.SearchFlowCaseResponse;
import com.taltevo.rest.flow.SearchFlowCasesRestResponse;
import com.taltevo.rest.flow.SearchFlowOperateLogResponse;
import com.taltevo.rest.flow.SearchFlowOperateLogsCommand;
import com.taltevo.rest.flow.SearchFlowOperateLogsRestResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own REST callback, UiProgress retry callback and refresh/load-more listener, so
 * every request outcome and user retry comes back into this instance.
 */
public class ApprovalTaskFragment extends OABaseFragment implements RestCallback, UiProgress.Callback , OnRefreshLoadMoreListener {
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private UiProgress mProgress;
    /**
     * Raw list shared by the adapter and the REST callbacks; it holds FlowOperateLogDTO items when
     * the search type is the done list and FlowCaseDTO items otherwise, and the adapter casts by
     * the same test.
     */
    private List mTaskRequestList = new ArrayList();
    /**
     * Bundle keys read by setRequestCondition; a byte or long filter missing from the bundle
     * becomes -1, which the request builders send as null.
     */
    public static final String CASE_STATUS = "caseStatus";
    public static final String SEARCH_TYPE = "searchType";
    public static final String SEARCH_KEYWORD = "searchKeyword";
    public static final String MODULE_ID = "moduleId";
    public static final String OWNER_ID = "ownerId";
    public static final String OWNER_TYPE = "ownerType";
    public static final String NEED_EVALUATE = "needEvaluate";
    public static final String USER_ID = "userId";
    //业务模块
    public static final String SERVICE_TYPE = "serviceType";

    /**
     * Key for the hint text shown next to the empty-state icon.
     */
    public static final String EMPTY_HINT = "emptyHint";
    /**
     * Request code passed when starting the evaluation screen.
     */
    public static final int EVALUATE = 1;
    public static final int FLOW_CASE_DETAIL = 0;

    //分页锚点
    private long mNextPageAnchor = 0l;
    //请求数量
    private int mPageSize = 20;
    private  LinearLayoutManager mLinearLayoutManager;
    private FragmentActivity mActivity;
    /**
     * Request ids set on each REST request and switched on in the callbacks: LOAD appends the next
     * page, CLEAR_AND_LOAD resets the anchor and replaces the list.
     */
    private static final int LOAD = 0;
    private static final int CLEAR_AND_LOAD = 1;
    private static final String TAG = ApprovalTaskFragment.class.getSimpleName();
    private MyTaskAdapter mMyTaskAdapter;

    /**
     * -1 means no filter and is sent as null. The search type also picks which request, view type
     * and item decoration are used.
     */
    private byte mSearchType = -1;
    private byte mCaseStatus = -1;
    private String mSearchKeyword;
    private long mModuleId = -1;
    /**
     * Starts at 0, but setRequestCondition overwrites it with -1 when the bundle has no owner id,
     * and only values of 0 or more are sent.
     */
    private long mOwnerId;
    private String mOwnerType;
    private boolean mNeedEvaluate;
    private long mUserId = -1;
    private String mServiceType;
    private FrameLayout mContainer;
    /**
     * Defaults to the workbench's current organization and is kept when the bundle has no
     * organizationId entry.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private String mEmptyHint;
    /**
     * Listeners added by setRequestListener stay for the fragment's life; mRequestListener below
     * is cleared after each finished request.
     */
    private List<RequestListener> mRequestListenerList = new ArrayList<>();
    /**
     * Remembered so a call to open or close refresh before the view exists is applied later, when
     * lazyFetchData calls setUpdateRefreshFunction.
     */
    private boolean isOpenRefreshFunction = true;
    private RequestListener mRequestListener;

    /**
     * Uses needEvaluate false; all other filters are absent from the bundle and read as -1 or
     * null.
     */
    public static ApprovalTaskFragment newInstance(byte searchType, byte caseStatus) {
        return newInstance(searchType, caseStatus, false);
    }

    public static ApprovalTaskFragment newInstance(byte searchType, byte caseStatus, boolean needEvaluate) {
        ApprovalTaskFragment fragment = new ApprovalTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putByte(SEARCH_TYPE, searchType);
        bundle.putByte(CASE_STATUS, caseStatus);
        bundle.putBoolean(NEED_EVALUATE, needEvaluate);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes a caller-built bundle that uses the key constants above.
     */
    public static ApprovalTaskFragment newInstance(Bundle bundle) {
        ApprovalTaskFragment fragment = new ApprovalTaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces all filters at once, so any key left out of the bundle resets its filter to the
     * default rather than keeping the old value, then schedules a full reload. The reload posts on
     * mContainer, so initView must have run first; a null bundle does nothing.
     */
    public void setRequestCondition(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        mSearchType = bundle.getByte(SEARCH_TYPE, (byte)-1);
        mCaseStatus = bundle.getByte(CASE_STATUS, (byte)-1);
        mSearchKeyword = bundle.getString(SEARCH_KEYWORD);
        mModuleId = bundle.getLong(MODULE_ID, -1);
        mOwnerId = bundle.getLong(OWNER_ID, -1);
        mOwnerType = bundle.getString(OWNER_TYPE);
        mNeedEvaluate = bundle.getBoolean(NEED_EVALUATE);
        mUserId = bundle.getLong(USER_ID, -1);
        mServiceType = bundle.getString(SERVICE_TYPE);
        mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
        mEmptyHint = bundle.getString(EMPTY_HINT);
        onRefresh(mSwipeRefreshLayout);
    }

    /**
     * The listener is stored before the reload is scheduled, so it receives that reload's before,
     * start and end calls and is then dropped by finishRequestListener.
     */
    public void setRequestCondition(Bundle bundle, RequestListener requestListener) {
        mRequestListener = requestListener;
        setRequestCondition(bundle);
    }

    /**
     * Retry actions from UiProgress restart the list with a full reload rather than repeating only
     * the failed page.
     */
    @Override
    public void todoAfterError() {
        onRefresh(mSwipeRefreshLayout);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        onRefresh(mSwipeRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
       onRefresh();
    }

    /**
     * Waits 300 ms on mContainer's handler before the clearing load. For the to-do list it also
     * posts an ApprovalUnReadCountChangeEvent with count 0 on every refresh.
     */
    public void onRefresh() {
        mContainer.postDelayed(() -> {
            loadData(CLEAR_AND_LOAD);
            if (mSearchType == FlowCaseSearchType.TODO_LIST.getCode()) {
                ApprovalUnReadCountChangeEvent event = new ApprovalUnReadCountChangeEvent(0);
                EventBus.getDefault().post(event);
            }
        }, 300);
    }
    /**
     * Appends the next page; searchFlowCase cancels it without a request when the anchor is
     * already -1.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(LOAD);
    }

    /**
     * The one-shot listener is notified before the registered ones; the same order holds for the
     * start and end calls.
     */
    public void beforeRequestListener() {
        if (mRequestListener != null) mRequestListener.onBeforeRequest();
        for (RequestListener requestListener : mRequestListenerList) {
            requestListener.onBeforeRequest();
        }
    }

    public void startRequestListener() {
        if (mRequestListener != null) mRequestListener.onStartRequest();
        for (RequestListener requestListener : mRequestListenerList) {
            requestListener.onStartRequest();
        }
    }

    public void endRequestListener(RequestListener.RequestListenerResult result) {
        if (mRequestListener != null) mRequestListener.onEndRequest(result);
        for (RequestListener requestListener : mRequestListenerList) {
            requestListener.onEndRequest(result);
        }
    }

    /**
     * Ends a request cycle: every listener gets the result, then the one-shot listener is cleared
     * so later loads no longer report to it.
     */
    public void finishRequestListener(RequestListener.RequestListenerResult result) {
        endRequestListener(result);
        mRequestListener = null;
    }

    /**
     * Null is ignored; the same listener added twice is called twice.
     */
    public void setRequestListener(RequestListener requestListener) {
        if (requestListener != null)
            mRequestListenerList.add(requestListener);
    }

    public byte getSearchType() {
        return mSearchType;
    }

    /**
     * Takes effect now if the view exists, otherwise when lazyFetchData applies the stored flag.
     */
    public void openRefreshFunction() {
        isOpenRefreshFunction = true;
        if(mSwipeRefreshLayout != null) {
            setUpdateRefreshFunction();
        }
    }
    public void closeRefreshFunction() {
        isOpenRefreshFunction = false;
        if(mSwipeRefreshLayout != null) {
            setUpdateRefreshFunction();
        }
    }

    /**
     * Applies the stored flag to the refresh layout's enabled state; mSwipeRefreshLayout must
     * already be set.
     */
    public void setUpdateRefreshFunction() {
        if(isOpenRefreshFunction) {
            //开启刷新
            mSwipeRefreshLayout.setEnabled(true);
        }else {
            //关闭刷新
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Callers observe each load: onBeforeRequest comes first, onStartRequest just before the
     * request is sent, and onEndRequest once with EMPTY, SUCCESS, ERROR or CANCEL. A load
     * cancelled because no pages remain gets before and end calls but no start call.
     */
    public interface RequestListener {
        enum RequestListenerResult {
            EMPTY, SUCCESS, ERROR, CANCEL
        }

        void onBeforeRequest();
        void onStartRequest();
        void onEndRequest(RequestListenerResult result);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        // The refresh layout is the fragment's root view; its children are looked up later in
        // initView. With a null parent, the XML root's layout params are not resolved against a
        // container.
        mSwipeRefreshLayout = (SmartRefreshLayout) inflater.inflate(R.layout.activity_recycler_view, null);
        return mSwipeRefreshLayout;
    }

    /**
     * Builds everything on the first lazy fetch and registers with EventBus only if not yet
     * registered, so a repeated call does not register twice.
     */
    @Override
    protected void lazyFetchData() {
        init();
        setUpdateRefreshFunction();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Order matters: initView creates mContainer and the adapter that initData's reload and
     * initListener's observer need, and refreshView reads the search type that initData sets.
     */
    private void init(){
        initView();
        initData();
        initListener();
        refreshView();
    }

    private void initView() {
        mRecyclerView = mSwipeRefreshLayout.findViewById(R.id.recycler_view);
        // Returning true consumes touches while a refresh is running, which keeps the list from
        // scrolling while its data may be replaced.
        mRecyclerView.setOnTouchListener((v, event) -> {
            RefreshState state = mSwipeRefreshLayout.getState();
            boolean isRefreshing = state == RefreshState.Refreshing;
            return isRefreshing;
        });
        mProgress = new UiProgress(getContext(), this);
        mContainer = (FrameLayout) mSwipeRefreshLayout.findViewById(R.id.container);
        // UiProgress gets both the container and the list so it can swap between its loading,
        // empty and error views and the list; loading shows until the first response.
        mProgress.attach(mContainer, mRecyclerView);
        mProgress.loading();
        // This manager swallows IndexOutOfBoundsException during scrolls; see its class below.
        mLinearLayoutManager = new AvoidIndexOutOfBoundsExceptionLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mMyTaskAdapter = new MyTaskAdapter();
        mRecyclerView.setAdapter(mMyTaskAdapter);
    }

    private void refreshView() {
        // Done-list rows get a small gap above every row except the first; other lists get the
        // default module gap above every row, including the first.
        if(mSearchType == FlowCaseSearchType.DONE_LIST.getCode()){
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    if(childAdapterPosition != 0){
                        outRect.top = getResources().getDimensionPixelOffset(R.dimen.divider_small);
                    }
                }
            });
        }else {
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.divider_module_default);
                }
            });
        }
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The observer shows the empty state whenever a full data change leaves the list empty.
        mMyTaskAdapter.registerAdapterDataObserver(mAdapterDataObserver);
    }

    private void initData() {
        setRequestCondition(getArguments());
    }

    /**
     * Returns true only when items were appended. addAll returns false for an empty list, and the
     * clear runs before the null check, so a clearing call with null or empty input empties the
     * list yet returns false. Callers notify the adapter only on true and set the empty state from
     * their own size check.
     */
    public boolean addDataList(List requestList, boolean clearAndAdd) {
        if (clearAndAdd) {
            mTaskRequestList.clear();
        }
        if (requestList == null) {
            return false;
        }
        return mTaskRequestList.addAll(requestList);
    }

    /**
     * Builds the flow-case search. Paging example: a clearing load sends anchor 0 as null; a
     * response anchor of 20 is stored and the next LOAD sends 20; a response with no anchor stores
     * -1, and a later LOAD ends at once with CANCEL.
     */
    private void searchFlowCase(int requestId) {
        beforeRequestListener();
        if (requestId != CLEAR_AND_LOAD) {
            if (mNextPageAnchor == -1) {
                finishRequestListener(RequestListener.RequestListenerResult.CANCEL);
                return;
            }
        }
        // A clearing load always restarts at the first page, even after the last page was reached.
        if(requestId == CLEAR_AND_LOAD){
            mNextPageAnchor = 0;
        }
        SearchFlowCaseCommand cmd = new SearchFlowCaseCommand();
        // Each -1 sentinel becomes null so no filter is applied; for example, a case status of -1
        // sends null, while 2 sends 2.
        cmd.setUserId(mUserId >= 0 ? mUserId : null);
        cmd.setPageAnchor(mNextPageAnchor == 0 ? null : mNextPageAnchor);
        cmd.setPageSize(mPageSize);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setFlowCaseSearchType(mSearchType >= 0 ? mSearchType : null);
        cmd.setFlowCaseStatus(mCaseStatus >= 0 ? mCaseStatus : null);
        cmd.setKeyword(mSearchKeyword);
        cmd.setModuleId(mModuleId >= 0 ? mModuleId : null);
        cmd.setOwnerId(mOwnerId >= 0 ? mOwnerId : null);
        cmd.setOwnerType(mOwnerType);
        cmd.setServiceType(mServiceType);
        cmd.setOrganizationId(mOrganizationId);
        SearchFlowCaseRequest request = new SearchFlowCaseRequest(mActivity, cmd);
        // The id comes back in the callbacks and decides whether results replace or extend the
        // list.
        request.setId(requestId);
        request.setRestCallback(this);
        // Listeners hear start only once a request will actually be sent.
        startRequestListener();
        executeRequest(request.call());
    }

    /**
     * Uses the same paging and listener sequence as searchFlowCase, but queries operate logs and
     * sends only user, keyword, service type, module and organization filters; status, owner and
     * search type are not sent.
     */
    private void searchFlowCaseForDone(int requestId) {
        beforeRequestListener();
        if (requestId != CLEAR_AND_LOAD) {
            if (mNextPageAnchor == -1) {
                finishRequestListener(RequestListener.RequestListenerResult.CANCEL);
                return;
            }
        }
        if(requestId == CLEAR_AND_LOAD){
            mNextPageAnchor = 0;
        }
        SearchFlowOperateLogsCommand cmd = new SearchFlowOperateLogsCommand();
        cmd.setUserId(mUserId >= 0 ? mUserId : null);
        cmd.setPageAnchor(mNextPageAnchor == 0 ? null : mNextPageAnchor);
        cmd.setPageSize(mPageSize);
        cmd.setKeyword(mSearchKeyword);
        cmd.setServiceType(mServiceType);
        cmd.setModuleId(mModuleId >= 0 ? mModuleId : null);
        cmd.setOrganizationId(mOrganizationId);
        SearchFlowOperateLogsRequest request = new SearchFlowOperateLogsRequest(mActivity, cmd);
        request.setId(requestId);
        request.setRestCallback(this);
        startRequestListener();
        executeRequest(request.call());
    }

    /**
     * The response class is chosen by the current search type, the same test loadData used to pick
     * the request.
     */
    @Override
    public boolean onRestComplete(RestRequestBase requestBase, RestResponseBase response) {
        switch (requestBase.getId()) {
            case LOAD: {
                // Refresh is finished on every outcome, including load-more responses.
                mSwipeRefreshLayout.finishRefresh();
                if(mSearchType == FlowCaseSearchType.DONE_LIST.getCode()){
                    SearchFlowOperateLogResponse response1 = ((SearchFlowOperateLogsRestResponse) response).getResponse();
                    // A null body leaves the list and anchor unchanged, but the footer and empty
                    // state below are still updated.
                    if (response1 != null) {
                        // A missing next anchor marks the last page; -1 blocks further LOAD
                        // requests until a clearing load resets it.
                        mNextPageAnchor = response1.getNextPageAnchor() == null ? -1 : response1.getNextPageAnchor();
                        if (addDataList(response1.getLogs(), false)) {
                            mMyTaskAdapter.notifyDataSetChanged();
                        }
                    }
                }else {
                    SearchFlowCaseResponse flowCaseResponse = ((SearchFlowCasesRestResponse) response).getResponse();
                    if (flowCaseResponse != null) {
                        mNextPageAnchor = flowCaseResponse.getNextPageAnchor() == null ? -1 : flowCaseResponse.getNextPageAnchor();
                        if (addDataList(flowCaseResponse.getFlowCases(), false)) {
                            mMyTaskAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Tells the layout whether load-more may still trigger.
                if (mNextPageAnchor == -1) {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    mSwipeRefreshLayout.finishLoadMore();
                }
                // The result is judged on the whole list, so a later page with no items still
                // reports SUCCESS when earlier items exist.
                if (mTaskRequestList.size() <= 0) {
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, mEmptyHint, null);
                    finishRequestListener(RequestListener.RequestListenerResult.EMPTY);
                } else {
                    mProgress.loadingSuccess();
                    finishRequestListener(RequestListener.RequestListenerResult.SUCCESS);
                }

                break;
            }
            // Same handling as LOAD, except that the new page replaces the list.
            case CLEAR_AND_LOAD: {
                mSwipeRefreshLayout.finishRefresh();
                if(mSearchType == FlowCaseSearchType.DONE_LIST.getCode()){
                    SearchFlowOperateLogResponse response1 = ((SearchFlowOperateLogsRestResponse) response).getResponse();
                    if(response1 != null){
                        mNextPageAnchor = response1.getNextPageAnchor() == null ? -1 : response1.getNextPageAnchor();
                        if(addDataList(response1.getLogs(), true)){
                            mMyTaskAdapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    SearchFlowCaseResponse flowCaseResponse = ((SearchFlowCasesRestResponse) response).getResponse();
                    if (flowCaseResponse != null) {
                        mNextPageAnchor = flowCaseResponse.getNextPageAnchor() == null ? -1 : flowCaseResponse.getNextPageAnchor();
                        if (addDataList(flowCaseResponse.getFlowCases(), true)) {
                            mMyTaskAdapter.notifyDataSetChanged();
                        }
                    }
                }
                if (mNextPageAnchor == -1) {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mSwipeRefreshLayout.finishLoadMore();
                }
                if (mTaskRequestList.size() <= 0) {
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, mEmptyHint, null);
                    finishRequestListener(RequestListener.RequestListenerResult.EMPTY);
                } else {
                    mProgress.loadingSuccess();
                    finishRequestListener(RequestListener.RequestListenerResult.SUCCESS);
                }
                break;
            }
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase requestBase, int errorCode, String message) {
        switch (requestBase.getId()) {
            case LOAD:
            case CLEAR_AND_LOAD: {
                mSwipeRefreshLayout.finishRefresh();
                // Anchor 0 with no items means nothing is shown yet, so the full-screen error with
                // the server message and a retry button replaces the list; otherwise only the
                // load-more footer is closed and existing items stay.
                if (mNextPageAnchor == 0 && mTaskRequestList.isEmpty()) {
                    mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, message, getString(R.string.retry));
                } else {
                    mSwipeRefreshLayout.finishLoadMore();
                }
                finishRequestListener(RequestListener.RequestListenerResult.ERROR);
                break;
            }
        }
        return false;
    }

    /**
     * Only the QUIT state is handled; it is treated like an error, but shows the generic network
     * message.
     */
    @Override
    public void onRestStateChanged(RestRequestBase requestBase, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT: {
                switch (requestBase.getId()) {
                    case LOAD:
                    case CLEAR_AND_LOAD: {
                        mSwipeRefreshLayout.finishRefresh();
                        if (mNextPageAnchor == 0 && mTaskRequestList.isEmpty()) {
                            mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.net_error_wait_retry), getString(R.string.retry));
                        } else {
                            mSwipeRefreshLayout.finishLoadMore();
                        }
                        finishRequestListener(RequestListener.RequestListenerResult.ERROR);
                        break;
                    }
                }
                break;
            }
        }
    }

    //流程状态更新后自动刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowCaseStatusUpdatedEvent(FlowCaseStatusUpdatedEvent event) {
        // Skipped when the fragment is detached or before initView has run, since the refresh ends
        // up posting on mContainer.
        if(getActivity() == null || mContainer == null){
            return;
        }
        // autoRefresh plays the refresh animation and, through the listener set in initListener,
        // triggers onRefresh.
        mSwipeRefreshLayout.autoRefresh();
    }

    @Override
    public void todoAfterEmpty() {

    }

    /**
     * The search type alone decides between operate logs for the done list and flow cases
     * otherwise.
     */
    private void loadData(int requestId){
        if(mSearchType == FlowCaseSearchType.DONE_LIST.getCode()){
            searchFlowCaseForDone(requestId);
        }else{
            searchFlowCase(requestId);
        }
    }

    /**
     * Binds the shared list; every row gets the same view type, chosen by search type, so one list
     * never mixes holders.
     */
    private class MyTaskAdapter extends RecyclerView.Adapter {
        //视图类型: 1 流程任务, 2 已办记录
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than 1 gets the done-list holder.
            if (viewType == 1) {
                View itemView = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_my_task, parent, false);
                return new MyTaskViewHolder(itemView);
            }
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_task_done, parent, false);
            return new TaskDoneViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Casts follow the same search-type test that was used when the list was filled.
            if(mSearchType == FlowCaseSearchType.DONE_LIST.getCode()){
                FlowOperateLogDTO dto = (FlowOperateLogDTO) mTaskRequestList.get(position);
                ((TaskDoneViewHolder) holder).bindData(dto);
            }else {
                FlowCaseDTO flowCaseDTO = (FlowCaseDTO) mTaskRequestList.get(position);
                ((MyTaskViewHolder) holder).bindData(flowCaseDTO);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives 0.
            if (mTaskRequestList != null && mTaskRequestList.size() > 0)
                return mTaskRequestList.size();
            return 0;
        }
    }

    /**
     * Row for a flow case; bindData hides the evaluate button each time it binds a case.
     */
    private class MyTaskViewHolder extends RecyclerView.ViewHolder {
        private View mRoot;
        private TextView mTvTitle;
        private TextView mTvStatus;
        private TextView mTvContent;
        private TextView mTvDate;
        private TextView mBtnEvaluate;



        public MyTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            mRoot = itemView;
            mTvTitle = mRoot.findViewById(R.id.title_tv);
            mTvStatus = mRoot.findViewById(R.id.status);
            mTvContent = mRoot.findViewById(R.id.content);
            mTvDate = mRoot.findViewById(R.id.date);
            mBtnEvaluate = mRoot.findViewById(R.id.btn_evaluate);
        }

        public void bindData(FlowCaseDTO dto) {
            if (dto == null) {
                return;
            }
            // The status view shows the case's current lane text.
            mTvTitle.setText(dto.getTitle());
            mTvStatus.setText(dto.getCurrentLane());
            mTvContent.setText(dto.getContent());
            Timestamp createTime = dto.getCreateTime();
            if (createTime != null) {
                // Formats the epoch milliseconds with DateUtils; a missing time clears the text so
                // recycled rows do not keep an old date.
                String time = DateUtils.formatTime2String(createTime.getTime(), mActivity);
                mTvDate.setText(time);
            } else {
                mTvDate.setText("");
            }

            mBtnEvaluate.setVisibility(View.GONE);
            // A new listener is set on each bind so the click always uses the bound dto.
            mRoot.setOnClickListener(new OAMildClickListener() {
                @Override
                public void onMildClick(View v) {
                    Long id = dto.getId();
                    // Rows with a null or negative id do nothing on click. A route URI, when
                    // present, is opened instead of the built-in detail screen.
                    if (id != null && id >= 0) {
                        String routeUri = dto.getRouteUri();
                        if (!TextUtils.isEmpty(routeUri)) {
                            Router.open(mActivity, routeUri);
                            return;
                        }
                        // Null module id and status are passed as 0. needEvaluate is passed as the
                        // TRUE flag only when it equals the TRUE code.
                        FlowCaseDetailActivity.actionActivityForResult(mActivity, id,  mSearchType,
                                dto.getModuleId() == null ? 0 : dto.getModuleId() , dto.getStatus() == null ? (byte) 0 : dto.getStatus().byteValue() , String.valueOf(TrueOrFalseFlag.TRUE.getCode()).equals(dto.getNeedEvaluate()) ? TrueOrFalseFlag.TRUE.getCode() : TrueOrFalseFlag.FALSE.getCode());
                    }
                }
            });


            // Opens the evaluation screen with request code EVALUATE; the create time is passed as
            // epoch milliseconds, so this click expects a non-null create time.
            mBtnEvaluate.setOnClickListener(new OAMildClickListener() {
                @Override
                public void onMildClick(View v) {
                    Long flowUserId = dto.getApplyUserId();
                    Long flowCaseId = dto.getId();
                    Long nodeId = dto.getCurrentNodeId();
                    String caseTitle = dto.getTitle();
                    String moduleName = dto.getModuleName();
                    String caseContent = dto.getContent();
                    Timestamp createTime1 = dto.getCreateTime();
                    Byte flowCaseStatus = dto.getStatus();
                    EvaluateTaskActivity.actionActivityForResult(mActivity, flowUserId, flowCaseId, nodeId, caseTitle, moduleName, caseContent, createTime1.getTime(), flowCaseStatus, EVALUATE);
                }
            });
        }
    }

    /**
     * Row for an operate log in the done list; it reuses the same view ids with different
     * meanings.
     */
    private class TaskDoneViewHolder extends RecyclerView.ViewHolder {
        private View mRoot;
        private TextView mTvTitle;
        private TextView mTvStatus;
        private TextView mTvContent;
        private TextView mTvDate;

        public TaskDoneViewHolder(@NonNull View itemView) {
            super(itemView);
            mRoot = itemView;
            mTvTitle = mRoot.findViewById(R.id.title_tv);
            mTvStatus = mRoot.findViewById(R.id.status);
            mTvContent = mRoot.findViewById(R.id.content);
            mTvDate = mRoot.findViewById(R.id.date);
        }

        public void bindData(FlowOperateLogDTO dto) {
            if (dto == null) {
                return;
            }
            mTvTitle.setText(dto.getFlowCaseTitle());
            // The status view shows the log time, and the date view shows the log content.
            Timestamp createTime = dto.getCreateTime();
            if (createTime != null) {
                String time = DateUtils.formatTime2String(createTime.getTime(), mActivity);
                mTvStatus.setText(time);
            } else {
                mTvStatus.setText("");
            }
            // A null log content becomes a single space.
            mTvDate.setText(dto.getLogContent() == null ? " " : dto.getLogContent());
            mTvContent.setText(dto.getFlowCaseContent());
            mRoot.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Unlike the flow-case row, the route URI is checked before the id, so a log
                    // with a route opens even without a valid flow case id.
                    String routeUri = dto.getRouteUri();
                    if (!TextUtils.isEmpty(routeUri)) {
                        Router.open(mActivity, routeUri);
                        return;
                    }
                    Long id = dto.getFlowCaseId();
                    if (id != null && id >= 0) {
                        // Done items always open as finished, with evaluation off, whatever the
                        // case's real status.
                        FlowCaseDetailActivity.actionActivityForResult(mActivity, id,  mSearchType,
                                dto.getModuleId() == null ? 0 : dto.getModuleId() , FlowCaseStatus.FINISHED.getCode(), TrueOrFalseFlag.FALSE.getCode() );
                    }
                }
            });
        }
    }

    /**
     * Fires on notifyDataSetChanged; it only sets the empty state and never hides it.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver =new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if(mTaskRequestList == null || mTaskRequestList.size() == 0){
                mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, mEmptyHint, null);
            }
        }
    };

    /**
     * LinearLayoutManager for the task list that trades a crash for a skipped scroll step.
     */
    public class AvoidIndexOutOfBoundsExceptionLinearLayoutManager extends LinearLayoutManager {

        public AvoidIndexOutOfBoundsExceptionLinearLayoutManager(Context context) {
            super(context);
        }

        public AvoidIndexOutOfBoundsExceptionLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public AvoidIndexOutOfBoundsExceptionLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Disabling predictive item animations removes the pre-layout pass that RecyclerView runs
         * for them.
         */
        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException during a scroll is printed and reported as 0 pixels
            // scrolled, so that step leaves the list where it is.
            try {
                return super.scrollVerticallyBy(dy, recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return 0;
            }
        }
    }
}
