/*
 * Shows a launchpad card of pending workflow cases: a count fetched by one REST call and a short
 * list read from a local cache that a second REST call rewrites. refresh() starts a background
 * cache read, then sends the count and list requests. The list response is written to
 * FlowCasesCache, and when the flow-case cache URI is reported dirty the card reloads from the
 * cache and swaps the adapter's list on the main thread. Visibility goes to
 * mOnContentViewListener: hidden while the cache is empty or the count is zero. An EventBus
 * UpdateEvent also triggers refresh(), and destroy() drops every registration and pending request.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.FlowCasesCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.adapter.TaskTodoCardAdapter;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.approval.rest.GetFlowCaseCountRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.workflow.rest.SearchFlowCaseRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseDTO;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.GetFlowCaseCountResponse;
import com.taltevo.rest.flow.GetFlowCaseCountRestResponse;
import com.taltevo.rest.flow.SearchFlowCaseCommand;
import com.taltevo.rest.flow.SearchFlowCaseResponse;
import com.taltevo.rest.flow.SearchFlowCasesRestResponse;
import com.taltevo.rest.module.AccessControlType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作流代办
 */
public class TaskTodoContentView extends BaseContentView implements RestCallback, ChangeNotifier.ContentListener {
    private View mView;
    private TextView mTvTaskCount;
    private ListView mListTask;
    private TextView mTvTaskLeaveCount;
    private View mLayoutLeaveBtn;
    /**
     * Number of rows the adapter shows and also the page size of the list request; initShowNum
     * sets it before the first refresh.
     */
    private int mShowNum;
    private TaskTodoCardAdapter mAdapter;
    /**
     * Replaced as a whole by each cache load rather than changed in place.
     */
    private List<FlowCaseDTO> mFlowCaseDTOS = new ArrayList<>();
    /**
     * Preference key for the last count, so the card can show a number before the count request
     * answers.
     */
    private static final String KEY_TASK_TODO_COUNT = "key_task_todo_count";
    private int mTaskTodoCount;
    private ChangeNotifier mChangeNotifier;
    /**
     * Both requests share this object as callback, so these ids route each response.
     */
    private static final int REST_ID_GET_COUNT = 1;
    private static final int REST_ID_GET_LIST = 2;
    /**
     * Set by refresh() and cleared only when the list request reaches DONE or QUIT; the count
     * request has no effect on it.
     */
    private boolean isRefreshing;

    public TaskTodoContentView(Context context, Bundle extra, LayoutInflater inflater) {
        super(context, extra, inflater);

        // Registered here and unregistered only in destroy(), so destroy() must be called to
        // release this view from EventBus.
        EventBus.getDefault().register(this);
    }

    /**
     * Bound to the Looper of the thread that builds this view; loadCache posts its UI work through
     * it.
     */
    private Handler mHandler = new Handler();

    @Override
    public View getView() {
        mView = mInflater.inflate(R.layout.launchpad_card_extension_todo_task_view, null);
        mTvTaskCount = mView.findViewById(R.id.tv_task_count);
        mListTask = mView.findViewById(R.id.list_view);
        mAdapter = new TaskTodoCardAdapter(mContext, mInflater, mFlowCaseDTOS);
        mListTask.setAdapter(mAdapter);
        mTvTaskLeaveCount = mView.findViewById(R.id.tv_task_leave_count);
        mLayoutLeaveBtn = mView.findViewById(R.id.layout_leave_btn);
        // Starts from the stored count so updateText has a value even if the count request fails.
        mTaskTodoCount = BasePreferences.getInt(mContext, KEY_TASK_TODO_COUNT, 0);

        // setListener needs the leave-count view found above, initShowNum needs mAdapter, and
        // refresh must come after initShowNum because the list request's page size is mShowNum.
        setListener();
        initShowNum();
        refresh();
        return mView;
    }

    @Override
    public void updateAppearanceStyle(int appearanceStyle) {

    }

    @Override
    public void refresh() {
        // Drops overlapping refreshes, for example a second UpdateEvent while a list request is
        // still running.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // Runs on its own thread, so both requests are sent before the cached rows appear.
        loadCache();
        // 1. 拉去待办数量接口
        getFlowCaseCountRequest();
        // 2. 拉取待办列表
        getFlowCaseListRequest();
    }

    @Override
    public void destroy() {
        // Null when getView() was never called.
        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
        EventBus.getDefault().unregister(this);
        // Cancels requests still in flight so their callbacks do not touch views after teardown.
        RestRequestManager.cancelAll(this);
    }

    @Override
    public void onContentDirty(Uri u) {
        // Compared by reference with the constant, so only that same Uri object triggers a reload.
        if (u == CacheProvider.CacheUri.FLOWCASE_CACHE) {
            loadCache();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_GET_COUNT: {
                GetFlowCaseCountResponse countResponse = ((GetFlowCaseCountRestResponse) response).getResponse();
                // A missing response or count counts as zero, which hides the card; a count of 5
                // is stored and shown as 5.
                if (countResponse != null && countResponse.getCount() != null) {
                    mTaskTodoCount = countResponse.getCount();
                } else {
                    mTaskTodoCount = 0;
                }
                BasePreferences.saveInt(mContext, KEY_TASK_TODO_COUNT, mTaskTodoCount);
                updateText();
            }
            break;
            case REST_ID_GET_LIST: {
                SearchFlowCaseResponse searchResponse = ((SearchFlowCasesRestResponse) response).getResponse();
                // The list is not bound here: it goes into the cache under the same API key
                // loadCache reads, and reaches the adapter through the next cache load. A null
                // response leaves the cache unchanged.
                if (searchResponse != null) {
                    FlowCasesCache.updateAll(mContext, getApiKey(), searchResponse.getFlowCases());
                }
            }
            break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On a failed count, the previous or stored count is shown again.
        if (request.getId() == REST_ID_GET_COUNT) {
            updateText();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the list request ends a refresh; state changes of the count request are ignored.
        if (request.getId() == REST_ID_GET_LIST) {
            switch (state) {
                case DONE:
                case QUIT: {
                    isRefreshing = false;
                }
                break;
            }
        }
    }

    private void setListener() {
        // register() returns the notifier, which is kept so destroy() can unregister it.
        mChangeNotifier = new ChangeNotifier(mContext, CacheProvider.CacheUri.FLOWCASE_CACHE, this).register();

        mTvTaskLeaveCount.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // mCardExtension may be null, in which case the tap does nothing.
                if (mCardExtension != null) {
                    ModuleDispatchingController.forward(mContext, AccessControlType.LOGON.getCode(), mCardExtension.getRouter());
                }
            }
        });
    }

    private void initShowNum() {
        // A configured maximum of 5 gives 5 rows; null, zero or negative falls back to 3.
        if (mCardExtension != null && mCardExtension.getMaxShowNum() != null && mCardExtension.getMaxShowNum() > 0) {
            mShowNum = mCardExtension.getMaxShowNum();
        } else {
            mShowNum = 3;
        }
        mAdapter.setShowNum(mShowNum);
    }

    private void updateText() {
        // 根据待办数量显示内容, 0直接隐藏视图
        if (mTaskTodoCount > 0) {
            // Example: count 7 with 3 rows shown makes the leave button read 4; count 3 with 3
            // rows hides it.
            mOnContentViewListener.onViewShowed();
            mTvTaskCount.setText(mContext.getString(R.string.task_todo_count, mTaskTodoCount));
            mTvTaskCount.setVisibility(View.VISIBLE);
            if (mShowNum < mTaskTodoCount) {
                mLayoutLeaveBtn.setVisibility(View.VISIBLE);
                mTvTaskLeaveCount.setText(mContext.getString(R.string.task_todo_leave_count, mTaskTodoCount - mShowNum));
            } else {
                mLayoutLeaveBtn.setVisibility(View.GONE);
            }
        } else {
            // Hides the card even when cached rows exist, because the server reports no pending
            // cases.
            mOnContentViewListener.onViewHided();
        }
    }

    private void loadCache() {
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                // The cache read runs on this worker thread; only the result crosses to the
                // Handler's thread.
                final List<FlowCaseDTO> objs = FlowCasesCache.getAllByApiKey(mContext, getApiKey());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned on the Handler's thread, so the adapter's list changes only
                        // there.
                        mFlowCaseDTOS = objs;
                        if (mAdapter != null) {
                            mAdapter.setList(mFlowCaseDTOS);
                        }
                        // 如果未缓存到数据则先不显示. 拉取接口成功后如果有待办数也分可能显示出来.
                        if (CollectionUtils.isNotEmpty(mFlowCaseDTOS)) {
                            mOnContentViewListener.onViewShowed();
                            updateText();
                        } else {
                            mOnContentViewListener.onViewHided();
                        }
                    }
                });
            }
        };
        // Each call starts a new thread, so two quick loads may finish in either order.
        new Thread(loadRunnable).start();
    }

    private void getFlowCaseCountRequest() {
        // Same filters as the list command but no page size, so the count covers all pending
        // cases, not just the shown rows.
        SearchFlowCaseCommand cmd = new SearchFlowCaseCommand();
        cmd.setFlowCaseSearchType(FlowCaseSearchType.TODO_LIST.getCode());
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOrganizationId(WorkbenchHelper.getOrgId());

        GetFlowCaseCountRequest request = new GetFlowCaseCountRequest(mContext, cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_GET_COUNT);
        RestRequestManager.addRequest(request.call(), this);
    }

    private void getFlowCaseListRequest() {
        SearchFlowCaseRequest request = new SearchFlowCaseRequest(mContext, getCommand());
        request.setId(REST_ID_GET_LIST);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    private SearchFlowCaseCommand getCommand() {
        SearchFlowCaseCommand cmd = new SearchFlowCaseCommand();
        // 每次拉取数据都是要全量更新缓存的, 分页锚点不起作用
        cmd.setPageAnchor(null);
        // Fetches only as many cases as the card shows.
        cmd.setPageSize(mShowNum);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setFlowCaseSearchType(FlowCaseSearchType.TODO_LIST.getCode());
        cmd.setOrganizationId(WorkbenchHelper.getOrgId());
        return cmd;
    }

    /**
     * Builds a throwaway request from the same command so cache reads and writes use the list
     * request's key.
     */
    private String getApiKey() {
        SearchFlowCaseRequest request = new SearchFlowCaseRequest(mContext, getCommand());
        return request.getApiKey();
    }

    /**
     * MAIN thread mode lets refresh() touch views whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UpdateEvent event) {
        refresh();
    }

    /**
     * Empty marker; posting one refreshes every registered card.
     */
    public static class UpdateEvent {

    }
}
