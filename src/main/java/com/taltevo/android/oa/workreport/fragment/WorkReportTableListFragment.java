/*
 * Shows a paged list of the organization's active work report templates and opens the edit screen
 * for the one tapped. Each request sends the current page anchor. Pull-to-refresh clears the
 * anchor first, while load-more reuses the anchor returned by the previous response.
 * onRestComplete replaces or extends the adapter data, updates the refresh footer, and shows or
 * hides the model menu item according to the form version. A UiProgress overlay shows the loading,
 * empty and error states, and its retry callbacks all go through reload.
 */
package com.taltevo.android.oa.workreport.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.workreport.activity.WorkReportModelActivity;
import com.taltevo.android.oa.workreport.adapter.WorkReportTableListAdapter;
import com.taltevo.android.oa.workreport.rest.ListActiveWorkReportsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListActiveWorkReportsRestResponse;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsCommand;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsResponse;
import com.taltevo.officeauto.rest.workReport.WorkReportDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormModuleVersion;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class WorkReportTableListFragment extends OABaseFragment implements
        WorkReportTableListAdapter.OnWorkReportTableListItemClickListener, RestCallback,
        UiProgress.Callback, OnRefreshLoadMoreListener {
    private static final String TAG = WorkReportTableListFragment.class.getSimpleName();

    /**
     * Id set on the list request; the callbacks check it so that only this request's results touch
     * the list and the overlay.
     */
    private final static int REQUEST_LIST_WORKREPORTS = 1;
    private static final int mModuleId = 54000;

    private Activity mActivity;
    private CoordinatorLayout mContentContainer;
    private FrameLayout mContainer;
    private SmartRefreshLayout mSrlRefresh;
    private RecyclerView mRvTableList;
    private UiProgress mProgress;

    private WorkReportTableListAdapter mWorkReportTableListAdapter;
    private int mPageSize = 20;
    /**
     * Anchor of the next page to fetch; null means the first page. It is overwritten by every
     * successful response and cleared by onRefresh.
     */
    private Long mPageAnchor;

    /**
     * Starts as the workbench organization and is replaced by a positive organizationId extra in
     * parseArgument; it is sent with every list request and passed on to the edit and model
     * screens.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * True only when the last response reported the V2 form module version; onPrepareOptionsMenu
     * reads it.
     */
    private boolean isFormV2 = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workreport_table_list, null);
    }

    @Override
    protected void lazyFetchData() {
        // Order matters: parseArgument sets mActivity, which initViews needs; initViews creates
        // the adapter before initListener registers on it; the first request is sent last.
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        mActivity = getActivity();
        // Reads the extras of the host activity's intent, not the fragment's own arguments; a
        // missing or non-positive id (the default is 0) keeps the workbench organization.
        Bundle arguments = mActivity.getIntent().getExtras();
        if (arguments != null) {
            long orgId = arguments.getLong("organizationId", 0);
            mOrganizationId = orgId > 0 ? orgId : mOrganizationId;
        }
    }

    private void initViews() {
        mContainer = (FrameLayout) findViewById(R.id.container);
        mSrlRefresh = findViewById(R.id.srl_workreport_refresh);
        mContentContainer = findViewById(R.id.content_container);
        mRvTableList = findViewById(R.id.rv_workreport_table_list);

        mRvTableList.setLayoutManager(new LinearLayoutManager(mActivity));
        mWorkReportTableListAdapter = new WorkReportTableListAdapter();
        mRvTableList.setAdapter(mWorkReportTableListAdapter);

        mProgress = new UiProgress(mActivity, this);
        mProgress.attach(mContainer, mContentContainer);
        // The overlay stays in the loading state until the first response or error replaces it.
        mProgress.loading();
    }

    private void initListener() {
        mWorkReportTableListAdapter.setOnWorkReportTableListItemClickListener(this);
        mSrlRefresh.setOnRefreshLoadMoreListener(this);

    }

    private void initData() {
        listActiveWorkReports();
    }

    @Override
    public void onWorkReportTableListItemClick(View view, int position) {
        // A null item is ignored, so the click opens nothing.
        WorkReportDTO dto = mWorkReportTableListAdapter.getItem(position);
        if (dto != null) {
            Bundle bundle = WorkReportFormV2EditFragment.getBundle(mOrganizationId, null, dto.getReportId(), null, dto.getReportName());
            FragmentLaunch.launch(mActivity, WorkReportFormV2EditFragment.class.getName(), bundle);
        }
    }

    public void listActiveWorkReports() {
        ListWorkReportsCommand listWorkReportsCommand = new ListWorkReportsCommand();
        listWorkReportsCommand.setOwnerType("EhOrganizations");
        listWorkReportsCommand.setOwnerId(mOrganizationId);
        listWorkReportsCommand.setModuleId((long) mModuleId);
        // A null anchor asks for the first page; otherwise the server continues after the last
        // page loaded.
        listWorkReportsCommand.setPageAnchor(mPageAnchor);

        ListActiveWorkReportsRequest request = new ListActiveWorkReportsRequest(
                TaltevoApp.getContext(), listWorkReportsCommand);
        request.setId(REQUEST_LIST_WORKREPORTS);
        request.setRestCallback(this);
        // Results arrive in onRestComplete, onRestError or onRestStateChanged, because this
        // fragment is the callback.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REQUEST_LIST_WORKREPORTS) {
            mSrlRefresh.finishRefresh();

            ListWorkReportsResponse listWorkReportsResponse = ((WorkReportListActiveWorkReportsRestResponse) response).getResponse();

            // The anchor the request was sent with, not the current field, decides replace versus
            // append: a refresh sent null and gives fromHeader true, while a load-more sent the
            // previous next anchor and gives false.
            Long pageAnchor = ((ListWorkReportsCommand) request.getCommand()).getPageAnchor();
            boolean fromHeader = (pageAnchor == null);
            mPageAnchor = listWorkReportsResponse.getNextPageAnchor();
            // A null next anchor marks the last page, so the footer shows no-more-data; otherwise
            // it resets for another load.
            if (mPageAnchor == null) {
                mSrlRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mSrlRefresh.finishLoadMore();
            }

            List<WorkReportDTO> reportReciverDTOS = listWorkReportsResponse.getReports();
            GeneralFormModuleVersion versionEnum = GeneralFormModuleVersion.fromCode(listWorkReportsResponse.getFormModelversion());
            // Any other version code hides the menu item; invalidateOptionsMenu makes
            // onPrepareOptionsMenu run again with the new value.
            isFormV2 = GeneralFormModuleVersion.GENERAL_FORM_V2.equals(versionEnum);
            if (mActivity != null) {
                mActivity.invalidateOptionsMenu();
            }

            mWorkReportTableListAdapter.setData(reportReciverDTOS, fromHeader);

            mWorkReportTableListAdapter.notifyDataSetChanged();
            // The count is taken after setData, so the empty page appears only when nothing is
            // loaded at all, not when a later page is empty.
            if (mWorkReportTableListAdapter.getItemCount() == 0) {
                mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.oa_report_no_report_write), null);
            } else {
                mProgress.loadingSuccess();
            }
        }
        // The callback is detached from every finished request, whatever its id.
        request.setRestCallback(null);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        if (request.getId() == REQUEST_LIST_WORKREPORTS) {
            mSrlRefresh.finishRefresh();
            // Both refresh and load-more indicators are stopped because the failing request may
            // have come from either gesture.
            mSrlRefresh.finishLoadMore();

            mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getResources().getString(R.string.workreport_request_error), getResources().getString(R.string.workreport_request_retry));
        }
        request.setRestCallback(null);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled, and it is shown to the user the same way as an error.
        switch (state) {
            case QUIT: {
                if (request.getId() == REQUEST_LIST_WORKREPORTS) {
                    mSrlRefresh.finishRefresh();
                    mSrlRefresh.finishLoadMore();

                    mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getResources().getString(R.string.workreport_request_error), getResources().getString(R.string.workreport_request_retry));
                }
                request.setRestCallback(null);
            }
            break;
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


    /**
     * Shows the loading overlay and then takes the pull-to-refresh path, so the list restarts at
     * the first page.
     */
    public void reload() {
        mProgress.loading();
        onRefresh(mSrlRefresh);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_workreport_model, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The item stays hidden until a response reports the V2 form version.
        menu.findItem(R.id.menu_action_workreport_model).setVisible(isFormV2);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_workreport_model) {
            if (getContext() != null) {
                WorkReportModelActivity.actionActivity(getContext(), mOrganizationId);
            }
        }
        // The superclass result is returned even when the model item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the anchor makes the request fetch the first page, and onRestComplete then sees
        // fromHeader as true.
        mPageAnchor = null;
        listActiveWorkReports();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The anchor is kept, so the request continues from the previous response's next page.
        listActiveWorkReports();
    }
}
