/*
 * Shows the work reports submitted to the current organization as a paged list with
 * pull-to-refresh and load-more. On the first lazy fetch it reads the organization id, builds the
 * views, requests the first page and registers with EventBus. Each response sets mPageOffset to
 * the server's next offset, so load-more continues from there and refresh resets it to null.
 * EventBus events remove a deleted report, reload after a report is written, or replace the list
 * with data posted elsewhere. Tapping an item opens the detail screen with the current list and,
 * if more pages exist, a command for the next page.
 */
package com.taltevo.android.oa.workreport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.adapter.WorkReportReporterListAdapter;
import com.taltevo.android.oa.workreport.event.WorkReportDelectedEvent;
import com.taltevo.android.oa.workreport.event.WorkReportListDataEvent;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.oa.workreport.rest.ListSubmittedWorkReportsValRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListSubmittedWorkReportsValRestResponse;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsValCommand;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsValResponse;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;
import com.taltevo.rest.RestResponseBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkReportReporterListFragment extends OABaseFragment
        implements WorkReportReporterListAdapter.OnWorkReportReporterListItemClickListener,
        RestCallback, UiProgress.Callback, OnRefreshListener, OnRefreshLoadMoreListener {
    private static final String TAG = WorkReportReporterListFragment.class.getSimpleName();
    /**
     * The id set on each list request, used in the callbacks to recognise their responses.
     */
    private static final int REQUEST_LIST_WORKREPORTS_VAL = 1;

    private Activity mActivity;

    private FrameLayout mContainer;
    private CoordinatorLayout mContentContainer;

    private RecyclerView mRvReporterList;
    private WorkReportReporterListAdapter mWorkReportReporterListAdapter;

    private SmartRefreshLayout mSrlRefresh;
    private UiProgress mProgress;

    /**
     * mPageOffset null means the next request asks for the first page. After a response it holds
     * the server's next offset, or null when no pages remain.
     */
    private int mPageSize = 20;
    private Integer mPageOffset;
    /**
     * Defaults to the workbench organization and is replaced in parseArgument by a positive
     * organizationId extra.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout_ attributes are not applied.
        return inflater.inflate(R.layout.fragment_workreport_reporter_list, null);
    }


    @Override
    public void onDestroyView() {
        // Registration happens only in lazyFetchData, which may not have run, so it is checked
        // first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroyView();
    }

    @Override
    protected void lazyFetchData() {
        // The order matters: mActivity is set before the views use it, the adapter exists before
        // its listener is set, and views and progress exist before the request's callbacks use
        // them.
        parseArgument();
        initViews();
        initListener();
        initData();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void parseArgument() {
        mActivity = getActivity();
        Intent intent = mActivity.getIntent();
        Bundle extras = intent.getExtras();
        if (null != extras) {
            // A missing or non-positive extra keeps the default organization id.
            long longExtra = extras.getLong("organizationId", 0);
            mOrganizationId = longExtra > 0 ? longExtra : mOrganizationId;
        }
    }

    private void initViews() {
        mContainer = (FrameLayout) findViewById(R.id.container);
        mSrlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_workreport_refresh);

        mContentContainer = (CoordinatorLayout) findViewById(R.id.content_container);

        mRvReporterList = (RecyclerView) findViewById(R.id.rv_workreport_reporter_list);
        mRvReporterList.setLayoutManager(new LinearLayoutManager(mActivity));
        mWorkReportReporterListAdapter = new WorkReportReporterListAdapter();
        mRvReporterList.setAdapter(mWorkReportReporterListAdapter);

        mProgress = new UiProgress(mActivity, this);
        // The progress view sits over the content and stays in loading state until the first
        // response or error.
        mProgress.attach(mContainer, mContentContainer);
        mProgress.loading();
    }

    private void initListener() {
        mWorkReportReporterListAdapter.setOnWorkReportReciverListItemClickListener(this);

        // One listener covers both pull-to-refresh (onRefresh) and load-more (onLoadMore).
        mSrlRefresh.setOnRefreshLoadMoreListener(this);
    }

    private void initData() {
        listSubmittedWorkReportsVal();
    }

    @Override
    public void onOnWorkReportReporterListItemClick(View view, int position) {
        List<WorkReportValDTO> list = mWorkReportReporterListAdapter.getData();
        WorkReportValDTO workReportValDTO = mWorkReportReporterListAdapter.getItem(position);
        if (workReportValDTO != null) {
            // A command is passed only when another page exists; otherwise null. The final
            // argument 2 is the same type value that getWorkReportListDataEvent accepts.
            ListWorkReportsValCommand cmd = mPageOffset != null ? getListWorkReportsValCommand() : null;
            WorkReportDetailActivity.actionActivity(
                    mActivity,
                    mOrganizationId,
                    workReportValDTO,
                    list,
                    cmd,
                    2
            );
        }
    }

    private ListWorkReportsValCommand getListWorkReportsValCommand() {
        ListWorkReportsValCommand cmd = new ListWorkReportsValCommand();
        // Scopes the query to the organization. With a null offset the server returns the first
        // page of mPageSize (20) items.
        cmd.setOwnerType("EhOrganizations");
        cmd.setOwnerId(mOrganizationId);
        cmd.setPageOffset(mPageOffset);
        cmd.setPageSize(mPageSize);
        return cmd;
    }

    public void listSubmittedWorkReportsVal() {
        // Uses whatever mPageOffset holds now: null after onRefresh, or the last response's next
        // offset for load-more.
        ListWorkReportsValCommand cmd = getListWorkReportsValCommand();
        ListSubmittedWorkReportsValRequest request = new ListSubmittedWorkReportsValRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_LIST_WORKREPORTS_VAL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REQUEST_LIST_WORKREPORTS_VAL) {
            mSrlRefresh.finishRefresh();

            WorkReportListSubmittedWorkReportsValRestResponse resp = ((WorkReportListSubmittedWorkReportsValRestResponse) response);
            ListWorkReportsValResponse listWorkReportsValResponse = resp.getResponse();
            ListWorkReportsValCommand cmd = (ListWorkReportsValCommand) request.getCommand();
            Integer pageOffset = cmd.getPageOffset();
            // The offset sent with the request decides the mode. Null means a refresh, whose
            // results replace the list; otherwise the results are passed with isRefresh false.
            boolean isRefresh = pageOffset == null;

            // A null body shows the empty page and returns before mPageOffset or the adapter
            // change.
            if (listWorkReportsValResponse == null) {
                mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.load_data_empty_default), null);
                return true;
            }

            // Example: the first request (offset null) returns next offset 20, and load-more then
            // sends 20. When a later response returns null, load-more is closed with no more data.
            mPageOffset = listWorkReportsValResponse.getNextPageOffset();
            if (mPageOffset == null) {
                mSrlRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mSrlRefresh.finishLoadMore();
            }

            List<WorkReportValDTO> list = listWorkReportsValResponse.getReportVals();
            mWorkReportReporterListAdapter.setData(list, isRefresh);
            mWorkReportReporterListAdapter.notifyDataSetChanged();

            // 显示空白页面
            if (mWorkReportReporterListAdapter.getItemCount() == 0) {
                mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.load_data_empty_default), null);
            } else {
                mProgress.loadingSuccess();
            }
        }
        // The callback is detached after each response so the request no longer refers to this
        // fragment.
        request.setRestCallback(null);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String errorDescription) {
        if (restRequestBase.getId() == REQUEST_LIST_WORKREPORTS_VAL) {
            mSrlRefresh.finishRefresh();
            mSrlRefresh.finishLoadMore();
            mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon,
                    getResources().getString(R.string.workreport_request_error),
                    getResources().getString(R.string.workreport_request_retry)
            );
        }
        restRequestBase.setRestCallback(null);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState state) {
        // Only QUIT is handled. It ends both refresh and load-more and shows the same retry error
        // page as onRestError.
        switch (state) {
            case QUIT: {
                if (restRequestBase.getId() == REQUEST_LIST_WORKREPORTS_VAL) {
                    mSrlRefresh.finishRefresh();
                    mSrlRefresh.finishLoadMore();
                    mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon,
                            getResources().getString(R.string.workreport_request_error),
                            getResources().getString(R.string.workreport_request_retry)
                    );
                }
                restRequestBase.setRestCallback(null);
                break;
            }
        }
    }

    @Override
    public void todoAfterEmpty() {
        reload();
    }

    @Override
    public void todoAfterError() {
        reload();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        reload();
    }

    public void reload() {
        // Shows the loading state, then takes the pull-to-refresh path, which resets paging to the
        // first page.
        mProgress.loading();
        onRefresh(mSrlRefresh);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportDelectedEvent(WorkReportDelectedEvent event) {
        long reportId = event.getReportId();
        long reportValId = event.getReportValId();
        // The adapter returns the removed item or null. Nothing is redrawn when no row matched
        // both ids.
        WorkReportValDTO removeReport = mWorkReportReporterListAdapter.removeReport(reportId, reportValId);
        if (removeReport != null) {
            if (mWorkReportReporterListAdapter.getItemCount() == 0) {
                // If the deletion empties the list, the empty page is shown with UiProgress
                // defaults.
                mProgress.loadingSuccessButEmpty();
            }
            mWorkReportReporterListAdapter.notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportWriteReportEvent(WorkReportWriteReportEvent event) {
        // A newly written report triggers a full reload from the first page.
        reload();
    }

    /**
     * Without a threadMode, EventBus delivers on the posting thread. Because this handler touches
     * views, the event has to be posted from the main thread.
     */
    @Subscribe
    public void getWorkReportListDataEvent(WorkReportListDataEvent event) {
        List<WorkReportValDTO> list = event.getList();
        int type = event.getType();
        // Events with any other type are for other lists and are ignored.
        if (type != 2) {
            return;
        }

        // The posted offset becomes the next load-more position, exactly as a server response
        // would set it.
        mPageOffset = event.getmPageOffset();
        if (mPageOffset == null) {
            mSrlRefresh.finishLoadMoreWithNoMoreData();
        } else {
            mSrlRefresh.finishLoadMore();
        }
        // The posted list always replaces the current data (isRefresh true), whatever page it ends
        // on.
        mWorkReportReporterListAdapter.setData(list, true);
        mWorkReportReporterListAdapter.notifyDataSetChanged();

        // 显示空白页面
        if (mWorkReportReporterListAdapter.getItemCount() == 0) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.load_data_empty_default), null);
        } else {
            mProgress.loadingSuccess();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the offset makes the request fetch the first page, and onRestComplete then
        // treats it as a refresh.
        mPageOffset = null;
        listSubmittedWorkReportsVal();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Keeps mPageOffset from the last response, so the next page is requested.
        listSubmittedWorkReportsVal();
    }
}
