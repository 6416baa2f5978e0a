/*
 * Shows a paged list of workflow items fetched from the server, either flow cases or, when the
 * search type is the done list, operation log entries. The arguments bundle goes through
 * setRequestCondition, which stores the filters and starts a first-page request. Pull-to-refresh,
 * load-more, progress retries and UpdateSupervisorEvent all call searchFlowCase or
 * searchFlowCaseForDone. Results come back through the RestCallback methods, which route by
 * request id to onGetFlowCaseList; that method updates the page anchor, the shared item list, the
 * refresh layout, the progress view and the request listeners. mSearchType decides the request,
 * item layout, view holder and spacing.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.approval.event.UpdateSupervisorEvent;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.refresh.RefreshConstant;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.vendor.modual.workflow.EvaluateTaskActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.rest.SearchFlowCaseRequest;
import com.taltevo.android.vendor.modual.workflow.rest.SearchFlowOperateLogsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements RestCallback so request results arrive in onRestComplete, onRestError and
 * onRestStateChanged. Implements UiProgress.Callback so the retry hooks on the progress view can
 * rerun a refresh.
 */
public class TaskFragment extends BaseFragment implements RestCallback, UiProgress.Callback {
    private static final String TAG = "TaskFragment";

    /**
     * Bundle keys read by setRequestCondition. A missing key falls back to -1, null or false,
     * except ORGANIZATION_ID, which keeps the current organization id.
     */
    public static final String ORGANIZATION_ID = "organizationId";
    public static final String SEARCH_TYPE = "searchType";
    public static final String CASE_STATUS = "caseStatus";
    public static final String SEARCH_KEYWORD = "searchKeyword";
    public static final String MODULE_ID = "moduleId";
    public static final String OWNER_ID = "ownerId";
    public static final String OWNER_TYPE = "ownerType";
    public static final String NEED_EVALUATE = "needEvaluate";
    public static final String USER_ID = "userId";
    public static final String SERVICE_TYPE = "serviceType";

    /**
     * EVALUATE is passed as the request code when EvaluateTaskActivity is started from a task row.
     */
    public static final int FLOW_CASE_DETAIL = 0;
    public static final int EVALUATE = 1;

    /**
     * Request ids set on each request with setId. The callbacks read them back: LOAD appends the
     * next page and CLEAR_AND_LOAD replaces the list. Any other id is ignored.
     */
    private static final int LOAD = 0;
    private static final int CLEAR_AND_LOAD = 1;

    /**
     * Raw list holding FlowCaseDTO items or FlowOperateLogDTO items, depending on mSearchType. The
     * adapter casts each element to match.
     */
    private List mTaskRequestList = new ArrayList<>();
    /**
     * Paging cursor. 0 requests the first page and is sent as null. -1 means the last response had
     * no next anchor, so a LOAD is cancelled before any request is made. Any other value is sent
     * as the page anchor.
     */
    private long mNextPageAnchor = 0;
    private int mPageSize = 20;

    /**
     * -1 marks a filter as unset, and the request sends it as null. mOrganizationId starts from
     * the workbench organization, and 0 leaves it out of the command.
     */
    private byte mSearchType = -1;
    private byte mCaseStatus = -1;
    private long mModuleId = -1L;
    private long mUserId = -1L;
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private String mSearchKeyword;
    private String mOwnerType;
    private long mOwnerId;
    private String mServiceType;
    private boolean mNeedEvaluate;

    private SmartRefreshLayout mSmartRefreshLayout;
    private FrameLayout mContainer;
    private RecyclerView mRecyclerView;
    private FragmentActivity mActivity;
    private MyTaskAdapter mMyTaskAdapter;
    private AvoidIndexOutOfBoundsExceptionLinearLayoutManager mLinearLayoutManager;
    private UiProgress mUiProgress;


    /**
     * Same as the four-argument factory, with isEvaluate false.
     */
    public static TaskFragment newInstance(Long organizationId, byte searchType, byte caseStatus) {
        return newInstance(organizationId, searchType, caseStatus, false);
    }

    /**
     * A null organizationId is stored as 0, which later omits the organization from the search
     * command.
     */
    public static TaskFragment newInstance(Long organizationId, byte searchType, byte caseStatus, boolean isEvaluate) {
        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        args.putLong(ORGANIZATION_ID, organizationId == null? 0L : organizationId);
        args.putByte(SEARCH_TYPE, searchType);
        args.putByte(CASE_STATUS, caseStatus);
        args.putBoolean(NEED_EVALUATE, isEvaluate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the bundle as given; its keys should be the constants above.
     */
    public static TaskFragment newInstance(Bundle bundle) {
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces every filter from the bundle and then starts a CLEAR_AND_LOAD request. Example: a
     * bundle holding only SEARCH_TYPE set to the done-list code yields searchFlowCaseForDone with
     * no user, keyword or service filter, and the organization stays unchanged. A null bundle
     * changes nothing and sends no request.
     */
    public void setRequestCondition(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        mSearchType = bundle.getByte(SEARCH_TYPE, (byte) -1);
        mCaseStatus = bundle.getByte(CASE_STATUS, (byte) -1);
        mSearchKeyword = bundle.getString(SEARCH_KEYWORD);

        mModuleId = bundle.getLong(MODULE_ID, -1L);
        mOwnerId = bundle.getLong(OWNER_ID, -1L);
        mOwnerType = bundle.getString(OWNER_TYPE);
        mNeedEvaluate = bundle.getBoolean(NEED_EVALUATE);

        mUserId = bundle.getLong(USER_ID, -1L);
        mServiceType = bundle.getString(SERVICE_TYPE);
        mOrganizationId = bundle.getLong(ORGANIZATION_ID, mOrganizationId);

        if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
            searchFlowCaseForDone(CLEAR_AND_LOAD);
        } else {
            searchFlowCase(CLEAR_AND_LOAD);
        }
    }

    private RequestListener mRequestListener;
    /**
     * The listener is stored before the request starts, so it receives the before, start and end
     * callbacks of the request this call triggers. It is then dropped when that request finishes.
     */
    public void setRequestCondition(Bundle bundle, RequestListener listener) {
        mRequestListener = listener;
        setRequestCondition(bundle);
    }

    /**
     * The empty state needs no follow-up action here.
     */
    @Override
    public void todoAfterEmpty() {

    }

    /**
     * Retrying from the error state reloads from the first page.
     */
    @Override
    public void todoAfterError() {
        onRefresh();
    }

    /**
     * A blocked or quit request is retried the same way, from the first page.
     */
    @Override
    public void todoAfterNetworkBlocked() {
        onRefresh();
    }

    /**
     * Per request, onBeforeRequest is called first. onStartRequest is called only if a request is
     * actually sent. onEndRequest reports the outcome: CANCEL when no pages remain, ERROR, EMPTY
     * or SUCCESS.
     */
    public interface RequestListener {
        enum RequestListenerResult {EMPTY, SUCCESS, ERROR, CANCEL}

        void onBeforeRequest();

        void onStartRequest();

        void onEndRequest(RequestListenerResult result);
    }

    /**
     * Persistent listeners from setRequestListener. They are never removed here, unlike the
     * one-shot mRequestListener.
     */
    private List<RequestListener> mRequestListenerList = new ArrayList<>();

    /**
     * Notifies the one-shot listener first, then each persistent listener in the order it was
     * added.
     */
    public void beforeRequestListener() {
        if (mRequestListener != null) {
            mRequestListener.onBeforeRequest();
        }

        for (RequestListener requestListener : mRequestListenerList) {
            requestListener.onBeforeRequest();
        }
    }

    public void startRequestListener() {
        if (mRequestListener != null) {
            mRequestListener.onStartRequest();
        }

        for (RequestListener requestListener : mRequestListenerList) {
            requestListener.onStartRequest();
        }
    }

    public void endRequestListener(RequestListener.RequestListenerResult result) {
        if (mRequestListener != null) {
            mRequestListener.onEndRequest(result);
        }

        for (RequestListener requestListener : mRequestListenerList) {
            requestListener.onEndRequest(result);
        }
    }

    /**
     * Ends the request for all listeners, then clears the one-shot listener so it sees only the
     * first request that finishes after it was set.
     */
    public void finishRequestListener(RequestListener.RequestListenerResult result) {
        endRequestListener(result);
        mRequestListener = null;
    }

    /**
     * Null is ignored. Adding the same listener twice makes it run twice per callback.
     */
    public void setRequestListener(RequestListener requestListener) {
        if (requestListener != null) {
            mRequestListenerList.add(requestListener);
        }
    }

    public byte getSearchType() {
        return mSearchType;
    }

    /**
     * The flag is kept in a field so that onCreateView applies it when the refresh layout does not
     * exist yet.
     */
    private boolean isOpenRefreshFunction=true;
    /**
     * Applies at once if the view exists; otherwise onCreateView applies it later.
     */
    public void openRefreshFunction(){
        this.isOpenRefreshFunction=true;
        if(null != mSmartRefreshLayout){
            setUpdateRefreshFunction();
        }
    }

    public void closeRefreshFunction(){
        this.isOpenRefreshFunction=false;
        if(null != mSmartRefreshLayout){
            setUpdateRefreshFunction();
        }
    }

    /**
     * Needs mSmartRefreshLayout to be created. Pull-to-refresh and load-more are always switched
     * on or off together.
     */
    public void setUpdateRefreshFunction(){
        if(isOpenRefreshFunction){
            mSmartRefreshLayout.setEnableRefresh(true);
            mSmartRefreshLayout.setEnableLoadMore(true);
        }else {
            mSmartRefreshLayout.setEnableRefresh(false);
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Views are built and the first request is sent in init before the stored refresh flag is
     * applied to the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mSmartRefreshLayout = (SmartRefreshLayout) inflater.inflate(R.layout.task_recycler_view, null);

        init();
        setUpdateRefreshFunction();
        return mSmartRefreshLayout;
    }

    /**
     * Any child activity finishing with RESULT_OK scrolls to the top and starts an animated
     * refresh. That refresh reaches onRefresh and reloads from the first page. Other results go to
     * the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            mRecyclerView.scrollToPosition(0);
            mSmartRefreshLayout.autoRefresh(0, RefreshConstant.ANIM_DURATION_SHORT, 1f, false);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the EventBus.register in initListener, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters. initView creates the layout pieces and adapter used by the first request.
     * initData sets mSearchType, which refreshView reads to pick the item spacing. initListener
     * registers the adapter observer.
     */
    private void init() {
        initView();
        initData();
        initListener();
        refreshView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mSmartRefreshLayout.findViewById(R.id.recycler_view);
        mContainer = mSmartRefreshLayout.findViewById(R.id.container);
        mUiProgress = new UiProgress(getContext(), this);
        mUiProgress.attach(mContainer, mRecyclerView);
        // The progress view shows loading until onGetFlowCaseList or an error callback replaces
        // it.
        mUiProgress.loading();

        mLinearLayoutManager = new AvoidIndexOutOfBoundsExceptionLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mMyTaskAdapter = new MyTaskAdapter();
        mRecyclerView.setAdapter(mMyTaskAdapter);
    }

    /**
     * Done list: a small gap above every item except the first. Other lists: the default module
     * gap above every item, including the first. This method adds a new decoration each time it is
     * called, and init calls it once.
     */
    private void refreshView() {
         if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildAdapterPosition(view) != 0) {
                        outRect.top = getResources().getDimensionPixelOffset(R.dimen.divider_small);
                    }
                }
            });
        }else{
             mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                 @Override
                 public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                     super.getItemOffsets(outRect, view, parent, state);
                     outRect.top = getResources().getDimensionPixelOffset(R.dimen.divider_module_default);
                 }
             });
         }


    }

    /**
     * Load-more picks the done-list request or the flow-case request by search type.
     * Pull-to-refresh always goes through onRefresh.
     */
    private void initListener() {
        EventBus.getDefault().register(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
                    searchFlowCaseForDone(LOAD);
                } else {
                    searchFlowCase(LOAD);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                TaskFragment.this.onRefresh();
            }
        });
        mMyTaskAdapter.registerAdapterDataObserver(mAdapterDataObserver);
    }

    private void initData() {
        setRequestCondition(getArguments());
    }

    /**
     * Clears first when asked, then notifies the adapter, then appends. The result is the addAll
     * result, so it is false for a null or empty list. Example: isClearData true with an empty
     * page leaves the list empty and returns false, so the caller skips its second notify.
     */
    public boolean addDataList(List dataList, boolean isClearData) {
        if (isClearData) {
            mTaskRequestList.clear();
        }
        mMyTaskAdapter.notifyDataSetChanged();
        if (dataList == null) {
            return false;
        }
        return mTaskRequestList.addAll(dataList);
    }

    public int getDataSize() {
        return mTaskRequestList.size();
    }

    /**
     * Loads flow cases. A LOAD after the last page (anchor -1) ends with CANCEL and sends nothing.
     * A CLEAR_AND_LOAD re-enables load-more and rewinds the anchor to 0.
     */
    private void searchFlowCase(int requestID) {
        beforeRequestListener();
        if (requestID != CLEAR_AND_LOAD && mNextPageAnchor == -1) {
            finishRequestListener(RequestListener.RequestListenerResult.CANCEL);
            return;
        }

        if (requestID == CLEAR_AND_LOAD) {
            mSmartRefreshLayout.resetNoMoreData();
            mNextPageAnchor = 0;
        }

        SearchFlowCaseCommand cmd = new SearchFlowCaseCommand();
        // Negative sentinels become null so the server applies no filter. Example: mCaseStatus -1
        // sends a null status, and 2 sends 2.
        cmd.setUserId(mUserId >= 0 ? mUserId : null);
        // Anchor 0 is sent as null, asking for the first page.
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
        if (0 != mOrganizationId) {
            cmd.setOrganizationId(mOrganizationId);
        }

        // The id tells onRestComplete whether to append or to replace the list.
        SearchFlowCaseRequest request = new SearchFlowCaseRequest(mActivity, cmd);
        request.setId(requestID);
        request.setRestCallback(this);

        // Start is announced only here, after the cancel check, so a cancelled load never reports
        // a start.
        startRequestListener();
        executeRequest(request.call());
    }


    /**
     * Same paging and listener flow as searchFlowCase, for operation logs. This command carries
     * only user, anchor, page size, keyword, service type and organization.
     */
    private void searchFlowCaseForDone(int requestID) {
        beforeRequestListener();
        if (requestID != CLEAR_AND_LOAD && mNextPageAnchor == -1) {
            finishRequestListener(RequestListener.RequestListenerResult.CANCEL);
            return;
        }

        if (requestID == CLEAR_AND_LOAD) {
            mSmartRefreshLayout.resetNoMoreData();
            mNextPageAnchor = 0l;
        }

        SearchFlowOperateLogsCommand cmd = new SearchFlowOperateLogsCommand();
        cmd.setUserId(mUserId >= 0 ? mUserId : null);
        cmd.setPageAnchor(mNextPageAnchor == 0 ? null : mNextPageAnchor);
        cmd.setPageSize(mPageSize);
        cmd.setKeyword(mSearchKeyword);
        cmd.setServiceType(mServiceType);
        if (0 != mOrganizationId) {
            cmd.setOrganizationId(mOrganizationId);
        }

        SearchFlowOperateLogsRequest request = new SearchFlowOperateLogsRequest(mActivity, cmd);
        request.setId(requestID);
        request.setRestCallback(this);

        startRequestListener();
        executeRequest(request.call());
    }


    /**
     * Returns false for every id. LOAD and CLEAR_AND_LOAD responses are handed to
     * onGetFlowCaseList with the matching clear flag.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case LOAD:
                onGetFlowCaseList(response, false);
                break;
            case CLEAR_AND_LOAD:
                onGetFlowCaseList(response, true);
                break;
        }
        return false;
    }

    /**
     * On failure the error view is shown and both spinners stop. Load-more is marked as having no
     * more data until a CLEAR_AND_LOAD resets it. Listeners get ERROR.
     */
    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
        switch (restRequestBase.getId()) {
            case LOAD:
            case CLEAR_AND_LOAD:
                mUiProgress.apiError();
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                finishRequestListener(RequestListener.RequestListenerResult.ERROR);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restUIState) {
        switch (restUIState) {
            case QUIT:
                switch (restRequestBase.getId()) {
                    case LOAD:
                    case CLEAR_AND_LOAD:
                        mUiProgress.networkblocked();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        finishRequestListener(RequestListener.RequestListenerResult.ERROR);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The response is cast to the type chosen by mSearchType. With a null result body, the anchor
     * and list stay as they were. A missing next anchor becomes -1. Example: 20 logs with a
     * non-null anchor are appended and load-more stays open; a null anchor ends load-more. An
     * empty list after merging reports EMPTY.
     */
    private void onGetFlowCaseList(RestResponseBase response, boolean isClearData) {
        mSmartRefreshLayout.finishRefresh();
        if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
            SearchFlowOperateLogsRestResponse restResponse = (SearchFlowOperateLogsRestResponse) response;
            SearchFlowOperateLogResponse result = restResponse.getResponse();

            if (result != null) {
                mNextPageAnchor = result.getNextPageAnchor() == null ? -1 : result.getNextPageAnchor();
                if (addDataList(result.getLogs(), isClearData)) {
                    mMyTaskAdapter.notifyDataSetChanged();
                }
            }
        } else {
            SearchFlowCasesRestResponse restResponse = (SearchFlowCasesRestResponse) response;
            SearchFlowCaseResponse result = restResponse.getResponse();

            if (result != null) {
                mNextPageAnchor = result.getNextPageAnchor() == null ? -1 : result.getNextPageAnchor();
                if (addDataList(result.getFlowCases(), isClearData)) {
                    mMyTaskAdapter.notifyDataSetChanged();
                }
            }
        }


        // Closes the load-more spinner and, on the last page, blocks further load-more until a
        // clear-and-load.
        if (mNextPageAnchor == -1) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }

        // The empty check uses the whole merged list, so an empty later page after earlier data
        // still reports SUCCESS.
        if (mTaskRequestList.size() <= 0) {
            mUiProgress.loadingSuccessButEmpty();
            finishRequestListener(RequestListener.RequestListenerResult.EMPTY);
        } else {
            mUiProgress.loadingSuccess();
            finishRequestListener(RequestListener.RequestListenerResult.SUCCESS);
        }
    }

    /**
     * Restarts the current list type from its first page. Pull-to-refresh, progress retries and
     * external callers use it.
     */
    public void onRefresh() {
        if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
            searchFlowCaseForDone(CLEAR_AND_LOAD);
        } else {
            searchFlowCase(CLEAR_AND_LOAD);
        }
    }

    /**
     * Reacts only to full-change notifications, such as those from addDataList. It switches the
     * progress view to empty whenever the list has no items at that moment.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (mTaskRequestList == null || mTaskRequestList.size() == 0) {
                mUiProgress.loadingSuccessButEmpty();
            }
        }
    };

    /**
     * Any UpdateSupervisorEvent posted while the view is registered reloads the list from the
     * first page.
     */
    @Subscribe
    public void updateSupervisorEvent(UpdateSupervisorEvent event) {
        if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
            searchFlowCaseForDone(CLEAR_AND_LOAD);
        } else {
            searchFlowCase(CLEAR_AND_LOAD);
        }
    }


    /**
     * View type follows mSearchType: 2 inflates the done-log row and 1 inflates the task row.
     * onBindViewHolder uses the same test, so holder and item casts agree.
     */
    private class MyTaskAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            if (viewType == 1) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_my_task, parent, false);
                return new MyTaskViewHolder(view);
            } else {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_task_done, parent, false);
                return new TaskDoneViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
                FlowOperateLogDTO item = (FlowOperateLogDTO) mTaskRequestList.get(position);
                ((TaskDoneViewHolder) holder).bindData(item);

            } else {
                FlowCaseDTO item = (FlowCaseDTO) mTaskRequestList.get(position);
                ((MyTaskViewHolder) holder).bindData(item);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (mSearchType == FlowCaseSearchType.DONE_LIST.getCode()) {
                return 2;
            }

            return 1;
        }

        /**
         * The null and empty checks both lead to zero rows.
         */
        @Override
        public int getItemCount() {
            if (mTaskRequestList == null || mTaskRequestList.size() <= 0) {
                return 0;
            }
            return mTaskRequestList.size();
        }
    }

    /**
     * Row for a FlowCaseDTO, bound by bindData on each rebind.
     */
    private class MyTaskViewHolder extends RecyclerView.ViewHolder {
        private View mRoot;
        private TextView mTvTitle;
        private TextView mTvStatus;
        private TextView mTvContent;
        private TextView mTvDate;
        private TextView mBtnEvaluate;

        public MyTaskViewHolder(View itemView) {
            super(itemView);
            mRoot = itemView;
            mTvTitle = mRoot.findViewById(R.id.title_tv);
            mTvStatus = mRoot.findViewById(R.id.status);
            mTvContent = mRoot.findViewById(R.id.content);
            mTvDate = mRoot.findViewById(R.id.date);
            mBtnEvaluate = mRoot.findViewById(R.id.btn_evaluate);
        }

        /**
         * Fills title, current lane, content and last step time; a missing time shows an empty
         * string. The evaluate button is always hidden here. The click listeners are replaced on
         * every bind so they capture the current dto.
         */
        public void bindData(FlowCaseDTO dto) {
            if (dto == null) {
                return;
            }
            mTvTitle.setText(dto.getTitle());
            mTvStatus.setText(dto.getCurrentLane());
            mTvContent.setText(dto.getContent());
            Timestamp timestamp = dto.getLastStepTime();
            if (timestamp != null) {
                String date = DateUtils.formatTime2String(timestamp.getTime(), mActivity);
                mTvDate.setText(date);
            } else {
                mTvDate.setText("");
            }

            mBtnEvaluate.setVisibility(View.GONE);

            mRoot.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    Long id = dto.getId();
                    // Rows without a usable id, null or negative, do nothing when tapped.
                    if (id == null || id < 0) {
                        return;
                    }

                    String routerUrl = dto.getRouteUri();
                    // A route URI, if present, takes priority over the built-in detail screen.
                    if (!TextUtils.isEmpty(routerUrl)) {
                        Router.open(mActivity, routerUrl);
                    } else {
                        // Missing module id and status become 0. The evaluate flag is TRUE only
                        // when needEvaluate equals the string form of the TRUE code; otherwise it
                        // is FALSE.
                        FlowCaseDetailActivity.actionActivityForResult(mActivity, id, mSearchType,
                                dto.getModuleId() == null ? 0 : dto.getModuleId(),
                                dto.getStatus() == null ? 0 : dto.getStatus(),
                                (String.valueOf(TrueOrFalseFlag.TRUE.getCode()).equals(dto.getNeedEvaluate()) ? TrueOrFalseFlag.TRUE : TrueOrFalseFlag.FALSE).getCode());
                    }
                }
            });

            // Gathers the case, node, applicant and creation time for the evaluation screen, with
            // EVALUATE as its request code.
            mBtnEvaluate.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    Long flowToUserId = dto.getApplyUserId();
                    Long flowCaseId = dto.getId();
                    Long flowNodeId = dto.getCurrentNodeId();
                    String title = dto.getTitle();
                    String entityTag = dto.getModuleName();
                    String content = dto.getContent();
                    Long sendTime = dto.getCreateTime().getTime();
                    Byte flowEvaluateStar = dto.getStatus();
                    EvaluateTaskActivity.actionActivityForResult(mActivity, flowToUserId, flowCaseId, flowNodeId,
                            title, entityTag, content, sendTime, flowEvaluateStar, EVALUATE);
                }
            });
        }
    }

    /**
     * Row for a FlowOperateLogDTO. Its status view shows the log time and its date view shows the
     * log content.
     */
    private class TaskDoneViewHolder extends RecyclerView.ViewHolder {
        private View mRoot;
        private TextView mTvTitle;
        private TextView mTvStatus;
        private TextView mTvContent;
        private TextView mTvDate;

        public TaskDoneViewHolder(View itemView) {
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

            Timestamp timestamp = dto.getCreateTime();
            if (timestamp != null) {
                String date = DateUtils.formatTime2String(timestamp.getTime(), mActivity);
                mTvStatus.setText(date);
            } else {
                mTvStatus.setText("");
            }
            // A null log content shows a single space.
            mTvDate.setText(dto.getLogContent() == null ? " " : dto.getLogContent());
            mTvContent.setText(dto.getFlowCaseContent());
            mRoot.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    String routerUrl = dto.getRouteUri();
                    if (!TextUtils.isEmpty(routerUrl)) {
                        Router.open(mActivity, routerUrl);
                    } else {
                        // The id is checked only on the fallback path, so a row with a route URI
                        // opens even without a flow case id.
                        Long flowCaseId = dto.getFlowCaseId();
                        if (flowCaseId == null || flowCaseId < 0) {
                            return;
                        }
                        // Done-list details always open with status FINISHED and the evaluate flag
                        // FALSE.
                        FlowCaseDetailActivity.actionActivityForResult(mActivity, flowCaseId, mSearchType,
                                dto.getModuleId() == null ? 0 : dto.getModuleId(), FlowCaseStatus.FINISHED.getCode(), TrueOrFalseFlag.FALSE.getCode());
                    }
                }
            });

        }
    }

    /**
     * LinearLayoutManager that drops IndexOutOfBoundsException during vertical scrolling and turns
     * off predictive item animations.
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
         * On the exception, the stack trace is printed and 0 is returned, meaning no scroll
         * distance was used for that step.
         */
        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                return super.scrollVerticallyBy(dy, recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Returning false makes RecyclerView skip the pre-layout pass for predictive change
         * animations.
         */
        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }


}
