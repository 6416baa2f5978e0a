/*
 * Shows a paged, pull-to-refresh list of general tasks for one relation type and organization,
 * with filters and ordering held in a TaskFilterDTO built from the tab's options. Every load goes
 * through updateListTaskManager. For deadline ordering, a grouping request runs first, and its
 * result drives a grouped list request with header decorations; otherwise the list request runs
 * directly. On the cache-first paths, cached first-page results from TaskCache and
 * TaskGroupingCache are read on a background thread and posted to the main thread before the
 * network call. Responses are matched against the latest stored request, paged with pageAnchor,
 * written back to the caches, and reported to subclasses through the hook methods and
 * updateTodoTaskCount.
 */
package com.taltevo.android.vendor.modual.task.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.TaskCache;
import com.taltevo.android.cache.TaskGroupingCache;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.approval.event.UpdateSupervisorEvent;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.modual.task.TaskConstants;
import com.taltevo.android.vendor.modual.task.TaskItemDecoration;
import com.taltevo.android.vendor.modual.task.adapter.TaskManageAdapter;
import com.taltevo.android.vendor.modual.task.event.CreateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateTaskStatusEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateWorkflowEvent;
import com.taltevo.android.vendor.modual.task.model.GeneralTaskModel;
import com.taltevo.android.vendor.modual.task.model.TaskFilterDTO;
import com.taltevo.android.vendor.modual.task.rest.GetCountGeneralTasksGroupByDeadlineRequest;
import com.taltevo.android.vendor.modual.task.rest.ListGeneralTasksRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseLocationType;
import com.taltevo.rest.generaltask.CountGeneralTasksCommand;
import com.taltevo.rest.generaltask.CountGeneralTasksGroupByDeadlineResponse;
import com.taltevo.rest.generaltask.CountGeneralTasksGroupByDeadlineRestResponse;
import com.taltevo.rest.generaltask.GeneralTaskDTO;
import com.taltevo.rest.generaltask.GeneralTaskRelationType;
import com.taltevo.rest.generaltask.GeneralTaskType;
import com.taltevo.rest.generaltask.ListGeneralTasksCommand;
import com.taltevo.rest.generaltask.ListGeneralTasksResponse;
import com.taltevo.rest.generaltask.ListGeneralTasksRestResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseTaskManageFragment extends LazyloadFragment implements RestCallback {

    public static final String KEY_RELATION_TYPE = "relationType";
    public static final String KEY_ORGANIZATION_ID = "organizationId";
    public static final String KEY_FLOW_CASE_LOCATION_TYPE = "flowCaseLocationType";
    /**
     * Each request is tagged with one of these ids so the shared RestCallback methods can route
     * its callbacks.
     */
    public static final int REST_ID_LIST_TASK = 1;
    public static final int REST_ID_GET_COUNT = 2;
    public static final int REST_ID_GET_GROUP_BY_DEADLINE = 3;

    protected UiProgress uiProgress;
    /**
     * Created with the fragment and used to post cache results, read on worker threads, back to
     * the thread that created it.
     */
    private Handler mHandler = new Handler();
    /**
     * Total handed to updateTaskCount: the cached list size while waiting, then the server's
     * totalNum (0 when absent) after a list response.
     */
    protected long totalNum;
    protected SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private NestedScrollView nestedScrollView;

    private ListGeneralTasksRequest listGeneralTasksRequest;
    private GetCountGeneralTasksGroupByDeadlineRequest countGeneralTasksGroupByDeadlineRequest;

    /**
     * Tasks gathered across pages; cleared whenever a result arrives while pageAnchor is null, so
     * it restarts from the first page of the current query.
     */
    private List<GeneralTaskDTO> mTasks = new ArrayList<>();
    private TaskManageAdapter adapter;
    /**
     * Null means the next request asks for the first page; set from each response's next anchor
     * and null again after the last page, which also blocks load-more.
     */
    private Long pageAnchor;
    protected byte taskRelationType; // 自己的任务or相关任务
    protected long organizationId;
    protected FlowCaseLocationType flowCaseLocationType;
    protected TaskFilterDTO taskFilterDTO;
    /**
     * Guards load-more against overlapping loads; set true when a load starts and false on DONE,
     * QUIT or error.
     */
    private boolean isLoadingList;
    protected TaskConstants.TaskTab taskTab;
    /**
     * Deadline grouping result, first from TaskGroupingCache and then from the server; used by the
     * header decoration and wrapList for grouped lists. Written on a worker thread in
     * getTaskGroupByDeadlineReq and read on the main thread after the post.
     */
    private Map<Byte, Long> mGroupResult;
    /**
     * Each event subscriber reloads the current query only when isFirst() returns false; otherwise
     * the event is ignored here.
     */
    @Subscribe
    public void onCreateTaskEvent(CreateTaskEvent createTaskEvent) {
        if (!isFirst()) {
            refresh();
        }
    }

    @Subscribe
    public void onUpdateTaskEvent(UpdateTaskEvent updateTaskEvent) {

        if (!isFirst()) {
            refresh();
        }

    }


    @Subscribe
    public void onUpdateTaskStatusEvent(UpdateTaskStatusEvent event) {
        if (!isFirst()) {
            refresh();
        }
    }

    @Subscribe
    public void onUpdateWorkflowEvent(UpdateWorkflowEvent event) {
        if (!isFirst()) {
            refresh();
        }
    }

    @Subscribe
    public void updateSupervisorEvent(UpdateSupervisorEvent event) {
        if (!isFirst()) {
            refresh();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment registers in onCreate and unregisters in onDestroy, so a recreated view
        // keeps receiving these events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_fragment_task_manager;
    }

    @Override
    protected void parseData() {
        if (getArguments() != null) {
            taskRelationType = getArguments().getByte(KEY_RELATION_TYPE, GeneralTaskRelationType.TODO_LIST.getCode());
            organizationId = getArguments().getLong(KEY_ORGANIZATION_ID, WorkbenchHelper.getOrgId());
            taskTab = TaskConstants.TaskTab.fromCode(taskRelationType);
            flowCaseLocationType = FlowCaseLocationType.fromCode(getArguments().getString(KEY_FLOW_CASE_LOCATION_TYPE));
        }
        // Falls back to TASK_MANAGEMENT when there are no arguments or the stored code gives no
        // match.
        if (flowCaseLocationType == null) {
            flowCaseLocationType = FlowCaseLocationType.TASK_MANAGEMENT;
        }
        initFilterDTO();
    }

    /**
     * Fills the option lists for the current tab and location type; the selected indices kept in
     * the DTO are positions in these lists, read later with get(index) when commands are built.
     */
    private void initFilterDTO() {
        taskFilterDTO = new TaskFilterDTO();
        taskFilterDTO.setOrderFilters(taskTab.getOrderFilters(flowCaseLocationType));
        taskFilterDTO.setDeadlineTitleList(taskTab.getDeadlineTitleList(flowCaseLocationType));
        taskFilterDTO.setOperationTimeTitleList(taskTab.getOperationTimeTitleList(flowCaseLocationType));
        taskFilterDTO.setTaskStatuses(taskTab.getTaskStatuses(flowCaseLocationType));
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new TaskManageAdapter(getContext(), taskRelationType);
        recyclerView.setAdapter(adapter);
        // This spacing decoration stays at index 0; handleListTask relies on that, treating any
        // decoration at index 1 as the deadline group header.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(StaticUtils.dpToPixel(10), StaticUtils.dpToPixel(5), StaticUtils.dpToPixel(10), StaticUtils.dpToPixel(0));
            }
        });
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scrollview);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Load-more fetches only when a next page exists and no list load is in flight;
                // otherwise the gesture does nothing here.
                if (pageAnchor != null && !isLoadingList) {
                    updateListTaskManager(false, false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // Each retry reloads with the loading view and with false as the first argument, so the
        // list path skips the cache read; under deadline sorting it still goes through the
        // grouping request.
        uiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                updateListTaskManager(false, true);
            }

            @Override
            public void todoAfterError() {
                updateListTaskManager(false, true);
            }

            @Override
            public void todoAfterNetworkBlocked() {
                updateListTaskManager(false, true);
            }
        });
        uiProgress.attach((ViewGroup) findViewById(R.id.layout_progress), recyclerView);
    }

    /**
     * The lazy load starts like a filter change: the anchor is reset and cached data is loaded
     * first.
     */
    @Override
    protected void lazyLoad() {
        changeFilterReq();
    }

    @Override
    protected void onHide() {

    }

    @Override
    public void onVisible() {

    }

    public View getLayoutContainer() {
        return getView().findViewById(R.id.layout_container);
    }

    /**
     * Passing true hides the nested scroll view so the list shows; passing false makes it visible
     * again, as done for the loading, empty and error states.
     */
    private void updateList(boolean needShowList) {
        if (needShowList) {
            nestedScrollView.setVisibility(View.GONE);
        } else {
            nestedScrollView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Because && binds tighter than ||, this is true when any one group holds: an origin app whose
     * id is not -9999, a selected service type, a non-zero status, operation-time or deadline
     * index, or both create-time bounds. The order index is not checked, so changing the sort
     * alone does not count as filtering. Example: a status index of 2 with everything else at its
     * default gives true.
     */
    protected boolean isFilter() {
        return null != taskFilterDTO && (
                null != taskFilterDTO.getSelectedOriginApp() &&
                        null != taskFilterDTO.getSelectedOriginApp().getOriginAppId() &&
                        taskFilterDTO.getSelectedOriginApp().getOriginAppId() != -9999 ||
                        taskFilterDTO.getSelectedServiceType() != null ||
                        taskFilterDTO.getSelectedTaskStatusIndex() != 0 ||
                        taskFilterDTO.getSelectedOperationTimeFilterIndex() != 0 ||
                        taskFilterDTO.getSelectedDeadlineTimeFilterIndex() != 0 ||
                        taskFilterDTO.getCreateTimeStart() != null && taskFilterDTO.getCreateTimeEnd() != null
        );
    }

    /**
     * True when the tab has order filters and the selected one is DEADLINE; this decides whether
     * loading goes through the grouping request first.
     */
    private boolean isDeadlineSort() {
        return null != taskTab && CollectionUtils.isNotEmpty(taskTab.getOrderFilters(flowCaseLocationType)) && taskFilterDTO != null &&
                taskTab.getOrderFilters(flowCaseLocationType).get(taskFilterDTO.getSelectedOrderFilterIndex()) == TaskConstants.TaskOrderFilter.DEADLINE;
    }

    /**
     * Used when filters or ordering change: it starts from page one, with the loading view and
     * cached data first. The adapter is cleared after the call, but cached results are posted to
     * the handler and applied later, so they land after the clear.
     */
    protected void changeFilterReq() {
        pageAnchor = null;
        smartRefreshLayout.resetNoMoreData();
        updateListTaskManager(true, true);
        if(null != adapter) {
            adapter.clear();
        }
    }

    /**
     * Reloads page one of the current query; the loading view shows only when nothing is listed
     * yet. Because isFilter is false, the list path skips the cache read, though the deadline path
     * still reads it.
     */
    private void refresh(){
        pageAnchor = null;
        smartRefreshLayout.resetNoMoreData();
        updateListTaskManager(false, CollectionUtils.isEmpty(mTasks));
    }

    /**
     * Marks the list busy before any request starts, so load-more cannot begin a second one
     * meanwhile.
     */
    private void updateListTaskManager(boolean isFilter, boolean needLoading) {
        isLoadingList = true;
        // 判断是否是按照截止日期排序
        if (isDeadlineSort()) {
            getTaskGroupByDeadlineReq(needLoading);
        } else {
            listTaskRequest(isFilter, needLoading, false);
        }
    }

    /**
     * Builds a fresh request from the current filter state, with the page size fixed at 25; the
     * caller stores it, and stale responses are then recognised by identity against the stored
     * one.
     */
    private ListGeneralTasksRequest getListGeneralTasksRequest(boolean needGroup) {
        ListGeneralTasksCommand cmd = new ListGeneralTasksCommand();
        cmd.setRelationType(taskRelationType);
        // An organization id of 0 is left unset in the command.
        if (organizationId != 0) {
            cmd.setOrganizationId(organizationId);
        }
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(25);
        //筛选参数赋值
        if (null != taskFilterDTO.getOrderFilters()) {
            // Order, status and the time filters are looked up by the selected indices, so those
            // indices must stay within the lists set in initFilterDTO.
            cmd.setOrderType(taskFilterDTO.getOrderFilters().get(taskFilterDTO.getSelectedOrderFilterIndex()).getCode());
        }
        if (null != taskFilterDTO.getSelectedOriginApp() &&
                null != taskFilterDTO.getSelectedOriginApp().getOriginAppId() &&
                taskFilterDTO.getSelectedOriginApp().getOriginAppId() != -9999) {
            cmd.setOriginAppId(taskFilterDTO.getSelectedOriginApp().getOriginAppId());
        }
        cmd.setServiceType(taskFilterDTO.getSelectedServiceType());
        if (null != taskFilterDTO.getDeadlineTitleList()) {
            cmd.setDeadline(TaskConstants.getDeadlineTime(taskFilterDTO.getSelectedDeadlineTimeFilterIndex()));
        }
        if (null != taskFilterDTO.getOperationTimeTitleList()) {
            cmd.setOperationTime(TaskConstants.getOperationTime(taskFilterDTO.getSelectedOperationTimeFilterIndex()));
        }
        if (null != taskFilterDTO.getCreateTimeStart() && null != taskFilterDTO.getCreateTimeEnd()) {
            List<Long> list = new ArrayList<>();
            list.add(taskFilterDTO.getCreateTimeStart());
            list.add(taskFilterDTO.getCreateTimeEnd());
            cmd.setCreateTime(list);
        }
        if (taskFilterDTO.getTaskStatuses() != null) {
            cmd.setStatus(taskFilterDTO.getTaskStatuses().get(taskFilterDTO.getSelectedTaskStatusIndex()).getCode());
        }
        if (null != flowCaseLocationType) {
            cmd.setLocationType(flowCaseLocationType.getCode());
        }
        // The personal-center location narrows the list to flow-case tasks.
        if (flowCaseLocationType == FlowCaseLocationType.PERSONAL_CENTER) {
            cmd.setTaskType(GeneralTaskType.FLOW_CASE.getCode());
        }
        ListGeneralTasksRequest listGeneralTasksRequest = new ListGeneralTasksRequest(getContext(), cmd);
        listGeneralTasksRequest.setId(REST_ID_LIST_TASK);
        listGeneralTasksRequest.setRestCallback(this);
        // needGroup travels with the request so the response handler knows whether to build
        // grouped rows.
        listGeneralTasksRequest.setNeedGroup(needGroup);
        return listGeneralTasksRequest;
    }

    /**
     * With isFilter true, the first page cached under this request's api key is read on a worker
     * thread and shown on the main thread, and only then is the network call made, so the cache
     * cannot overwrite this response. With false, the network call is made directly.
     */
    private void listTaskRequest(boolean isFilter, boolean needLoading, boolean needGroup) {
        if (needLoading) {
            uiProgress.loading();
            updateList(false);
        }
        listRequestRunning();
        // Replacing the field makes responses to older requests fail the identity check in
        // onRestComplete.
        listGeneralTasksRequest = getListGeneralTasksRequest(needGroup);
        if (!isFilter) {
            executeRequest(listGeneralTasksRequest.call());
        } else {
            new Thread(new Runnable() {
                public void run() {
                    List<GeneralTaskDTO> list = TaskCache.get(getContext(), listGeneralTasksRequest.getApiKey());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleListTask(needGroup, list);
                            // Here totalNum is the cached list size; the loading view is cleared
                            // only when the cache held tasks, otherwise loading stays visible
                            // until the response arrives.
                            totalNum = mTasks == null ? 0 : mTasks.size();
                            if (totalNum > 0) {
                                uiProgress.loadingSuccess();
                                updateList(true);
                            }
                            updateTaskCount(totalNum);
                            executeRequest(listGeneralTasksRequest.call());
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Deadline ordering runs in two steps: this grouping request first, then the grouped list
     * request once it succeeds. Its command carries the same filters as the list command but no
     * page, order or location fields.
     */
    private void getTaskGroupByDeadlineReq(boolean needLoading) {
        if (needLoading) {
            uiProgress.loading();
            updateList(false);
        }

        listRequestRunning();
        CountGeneralTasksCommand cmd = new CountGeneralTasksCommand();
        cmd.setRelationType(taskRelationType);
        if (organizationId != 0) {
            cmd.setOrganizationId(organizationId);
        }
        if (null != taskFilterDTO.getSelectedOriginApp() &&
                null != taskFilterDTO.getSelectedOriginApp().getOriginAppId() &&
                taskFilterDTO.getSelectedOriginApp().getOriginAppId() != -9999) {
            cmd.setOriginAppId(taskFilterDTO.getSelectedOriginApp().getOriginAppId());
        }
        cmd.setServiceType(taskFilterDTO.getSelectedServiceType());

        if (null != taskFilterDTO.getDeadlineTitleList()) {
            cmd.setDeadline(TaskConstants.getDeadlineTime(taskFilterDTO.getSelectedDeadlineTimeFilterIndex()));
        }
        if (null != taskFilterDTO.getOperationTimeTitleList()) {
            cmd.setOperationTime(TaskConstants.getOperationTime(taskFilterDTO.getSelectedOperationTimeFilterIndex()));
        }
        if (taskFilterDTO.getTaskStatuses() != null) {
            cmd.setStatus(taskFilterDTO.getTaskStatuses().get(taskFilterDTO.getSelectedTaskStatusIndex()).getCode());
        }
        if (null != taskFilterDTO.getCreateTimeStart() && null != taskFilterDTO.getCreateTimeEnd()) {
            List<Long> list = new ArrayList<>();
            list.add(taskFilterDTO.getCreateTimeStart());
            list.add(taskFilterDTO.getCreateTimeEnd());
            cmd.setCreateTime(list);
        }
        countGeneralTasksGroupByDeadlineRequest = new GetCountGeneralTasksGroupByDeadlineRequest(getContext(), cmd);
        countGeneralTasksGroupByDeadlineRequest.setId(REST_ID_GET_GROUP_BY_DEADLINE);
        countGeneralTasksGroupByDeadlineRequest.setRestCallback(this);

        new Thread(new Runnable() {
            public void run() {
                // Both caches are read off the main thread: the grouping result under this
                // request's key, and the list under the key of a grouped list request built from
                // the same state as the one later sent from onRestComplete.
                mGroupResult = TaskGroupingCache.getGroupingResult(getContext(),countGeneralTasksGroupByDeadlineRequest.getApiKey());
                final List<GeneralTaskDTO> list = TaskCache.get(getContext(), getListGeneralTasksRequest(true).getApiKey());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cached tasks are shown grouped by the cached grouping result before the
                        // network grouping request is sent.
                        handleListTask(true, list);
                        totalNum = mTasks == null ? 0 : mTasks.size();
                        if (totalNum > 0) {
                            uiProgress.loadingSuccess();
                            updateList(true);
                        }
                        updateTaskCount(totalNum);
                        executeRequest(countGeneralTasksGroupByDeadlineRequest.call());
                    }
                });
            }
        }).start();

    }

    /**
     * Index 1 holds any earlier header decoration, so it is dropped first and re-added only for
     * grouped data; stopScroll halts any fling before decorations change.
     */
    private void handleListTask(boolean needGroup, List<GeneralTaskDTO> list) {

        if (recyclerView.getItemDecorationCount() > 1) {
            recyclerView.stopScroll();
            recyclerView.removeItemDecorationAt(1);
        }
        // Without an anchor this is a first page, so earlier rows are replaced; with an anchor the
        // page is appended. A null list adds nothing.
        if (null == pageAnchor) {
            mTasks.clear();
        }
        if (list != null) {
            mTasks.addAll(list);
        }
        if (needGroup) {
            if (recyclerView.getItemDecorationCount() == 1) {
                recyclerView.stopScroll();
                TaskItemDecoration headerItemDecoration = new TaskItemDecoration(adapter, mGroupResult);
                recyclerView.addItemDecoration(headerItemDecoration);
            }
            // Grouped rows are rebuilt from all loaded tasks plus mGroupResult; for example, after
            // two pages of 25, all 50 tasks are wrapped again.
            adapter.setTasks(GeneralTaskModel.wrapList(mTasks, mGroupResult));
        } else {

            adapter.setTasks(GeneralTaskModel.wrapList(mTasks));
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_LIST_TASK:
                // A response whose request is no longer the stored one returns true without
                // touching any state.
                if (request != listGeneralTasksRequest) {
                    return true;
                }
                final ListGeneralTasksResponse restResponse = ((ListGeneralTasksRestResponse) response).getResponse();
                handleListTask(listGeneralTasksRequest.isNeedGroup(), restResponse.getTasks());
                // A null next anchor marks the end, so load-more is closed with no more data.
                pageAnchor = restResponse.getNextPageAnchor();
                if (pageAnchor == null) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                // 判断是否有数据
                if (CollectionUtils.isEmpty(mTasks)) {
                    uiProgress.loadingSuccessButEmpty(taskTab.getEmpty(flowCaseLocationType));
                    updateList(false);
                } else {
                    uiProgress.loadingSuccess();
                    updateList(true);
                }
                // 过滤后不更新筛选器
                if (!isFilter()) {
                    //更新筛选条件
                    if (null != restResponse.getFilter()) {
                        // Filter options (apps and service types) are refreshed only from
                        // unfiltered responses, so a filtered result never narrows the choices
                        // offered.
                        taskFilterDTO.setGeneralTaskAppDTOS(TaskConstants.wrapTaskAppDTOs(restResponse.getFilter().getApps()));
                        taskFilterDTO.setAllServiceTypes(restResponse.getFilter().getServiceTypes());
                    }
                    totalNum = null == restResponse.getTotalNum() ? 0 : restResponse.getTotalNum();
                    noFilterRequestDone();
					if(taskTab == TaskConstants.TaskTab.TODO){
					    updateTodoTaskCount(totalNum);
                    }
                } else {
                    totalNum = null != restResponse.getTotalNum() ? restResponse.getTotalNum() : 0;
                }
                listRequestDone();
                updateTaskCount(totalNum);
                // Only first-page results are written to TaskCache, on a worker thread, under the
                // request's api key; later pages are not cached.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(listGeneralTasksRequest.getCurrentPageAnchor() == null){
                           TaskCache.updateAll(getContext(),request.getApiKey(),restResponse.getTasks());
                        }

                    }
                }).start();
                break;
            case REST_ID_GET_GROUP_BY_DEADLINE:
                // Same identity check as for the list: an outdated grouping response is ignored.
                if (request != countGeneralTasksGroupByDeadlineRequest) {
                    return true;
                }
                final CountGeneralTasksGroupByDeadlineResponse countRestResponse = ((CountGeneralTasksGroupByDeadlineRestResponse) response).getResponse();
                if (countRestResponse != null) {
                    // On success the grouping result is stored, and the grouped list request
                    // follows without the loading view or a cache read; the result is then cached
                    // in the background.
                    mGroupResult = countRestResponse.getGroupingResult();

                    //获取分组结果后开始真正的列表请求
                    listTaskRequest(false, false, true);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            TaskGroupingCache.updateAll(getContext(),request.getApiKey(),mGroupResult);
                        }
                    }).start();

                } else {
                    // A null body is shown as an API error and ends the load.
                    uiProgress.apiError();
                    updateList(false);
                    listRequestDone();
                }
                break;
        }
        return true;
    }

    /**
     * Hook for subclasses, called with the cached size while loading and with the server total
     * after each list response; it does nothing here.
     */
    protected void updateTaskCount(long taskCount) {

    }

    /**
     * 无过滤完成加载
     */
    protected void noFilterRequestDone() {

    }

    /**
     * List and grouping errors clear the busy flag and show the error view only when nothing is
     * listed, so existing rows stay visible. Returns false in every case.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {

        switch (request.getId()) {
            case REST_ID_LIST_TASK:
            case REST_ID_GET_GROUP_BY_DEADLINE:
                isLoadingList = false;
                if (CollectionUtils.isEmpty(mTasks)) {
                    uiProgress.apiError();
                    updateList(false);
                }
                listRequestDone();
                return false;
            case REST_ID_GET_COUNT:
                listRequestDone();
                break;
        }
        return false;
    }

    /**
     * QUIT clears the busy flag, shows the no-network or blocked state when the list is empty, and
     * closes both refresh and load-more, marking load-more as having no more data. DONE clears the
     * busy flag and ends only the refresh animation.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case REST_ID_LIST_TASK:
            case REST_ID_GET_GROUP_BY_DEADLINE:
                switch (state) {
                    case RUNNING:
                        isLoadingList = true;
                        break;
                    case QUIT:
                        isLoadingList = false;
                        if (CollectionUtils.isEmpty(mTasks)) {
                            if (!TaltevoApp.getNetHelper().isConnected()) {
                                uiProgress.networkNo();
                            } else {
                                uiProgress.networkblocked();
                            }
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        break;
                    case DONE:
                        isLoadingList = false;
                        smartRefreshLayout.finishRefresh();
                        break;
                }
                break;
        }
    }

    /**
     * 列表加载完成
     */
    protected void listRequestDone() {

    }

    /**
     * 列表开始加载
     */
    protected void listRequestRunning() {

    }

    protected abstract void updateTodoTaskCount(long totalNum);

}
