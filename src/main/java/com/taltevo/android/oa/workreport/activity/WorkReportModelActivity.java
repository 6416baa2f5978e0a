/*
 * Lists the user's report templates for one organization and routes taps to the report form or the
 * template editor. onCreate builds the list and its adapter, wraps it in a UiProgress, and then
 * calls listModels. listModels shows the loading state and sends the template request with this
 * activity as callback. The REST callbacks then fill the adapter and switch UiProgress to success,
 * empty, error or network-blocked. The error and blocked pages retry by calling listModels again.
 */
package com.taltevo.android.oa.workreport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.workreport.adapter.WorkReportModelAdapter;
import com.taltevo.android.oa.workreport.event.WorkReportModelEvent;
import com.taltevo.android.oa.workreport.fragment.WorkReportFormV2EditFragment;
import com.taltevo.android.oa.workreport.rest.ListUserReportTemplatesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListUserReportTemplatesRestResponse;
import com.taltevo.officeauto.rest.workReport.ListUserReportTemplatesCommand;
import com.taltevo.officeauto.rest.workReport.ListUserReportTemplatesResponse;
import com.taltevo.officeauto.rest.workReport.UserReportTemplateSimpleDTO;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * The user's work report templates: a tap writes a report from the template, edit (or the
 * "template changed" row) opens the template editor. The list reloads when a template was saved
 * or deleted.
 */
public class WorkReportModelActivity extends BaseFragmentActivity implements RestCallback, UiProgress.Callback {

    private static final int REQUEST_EDIT_MODEL = 10001;

    private long mOrganizationId;
    private WorkReportModelAdapter mAdapter;
    private UiProgress mProgress;

    /**
     * Passes the organization as an intent extra; a null id is stored as 0 because a long extra
     * cannot be null, and onCreate reads it back with the same 0 default.
     */
    public static void actionActivity(Context context, Long organizationId) {
        Intent intent = new Intent(context, WorkReportModelActivity.class);
        intent.putExtra("organizationId", organizationId == null ? 0L : organizationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_report_model);
        setTitle(R.string.oa_report_model_title);
        mOrganizationId = getIntent().getLongExtra("organizationId", 0L);

        FrameLayout flContainer = (FrameLayout) findViewById(R.id.fl_container);
        RecyclerView rvModel = (RecyclerView) findViewById(R.id.rv_workreport_model);
        rvModel.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WorkReportModelAdapter();
        rvModel.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new WorkReportModelAdapter.OnItemClickListener() {
            @Override
            public void onSelectModel(UserReportTemplateSimpleDTO dto) {
                // Opens the report form fragment for this template, with the organization, the
                // template id, the report id and the report name.
                Bundle bundle = WorkReportFormV2EditFragment.getBundle(mOrganizationId, dto.getId(), dto.getReportId(), null, dto.getReportName());
                FragmentLaunch.launch(WorkReportModelActivity.this, WorkReportFormV2EditFragment.class.getName(), bundle);
            }

            @Override
            public void onUpdateModel(UserReportTemplateSimpleDTO dto) {
                WorkReportModelEditActivity.actionActivityForResult(WorkReportModelActivity.this, mOrganizationId, dto, REQUEST_EDIT_MODEL);
            }

            @Override
            public void onEditModel(UserReportTemplateSimpleDTO dto) {
                WorkReportModelEditActivity.actionActivityForResult(WorkReportModelActivity.this, mOrganizationId, dto, REQUEST_EDIT_MODEL);
            }
        });
        mProgress = new UiProgress(this, this);
        // The progress helper has to exist before listModels runs, because listModels starts by
        // calling mProgress.loading().
        mProgress.attach(flContainer, rvModel);
        listModels();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every call sends a fresh request; this one method serves the first load, the retries and the
     * event-driven reloads.
     */
    private void listModels() {
        mProgress.loading();
        ListUserReportTemplatesCommand cmd = new ListUserReportTemplatesCommand();
        cmd.setOrganizationId(mOrganizationId);
        ListUserReportTemplatesRequest request = new ListUserReportTemplatesRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Subscribe
    public void workReportModelEvent(WorkReportModelEvent event) {
        listModels();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The only request sent here is the template list, so the response is cast to that type; a
        // response of any other type would throw.
        ListUserReportTemplatesResponse listResponse = ((WorkReportListUserReportTemplatesRestResponse) response).getResponse();
        List<UserReportTemplateSimpleDTO> list = listResponse == null ? null : listResponse.getUserReportTemplateSimpleDTOS();
        // The adapter receives the list even when it is null or empty, and only then is the page
        // state chosen.
        mAdapter.setData(list);
        // A null reply, a null list and an empty list all show the empty page.
        if (list == null || list.isEmpty()) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.oa_report_model_empty), null);
        } else {
            mProgress.loadingSuccess();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorDescription, getString(R.string.retry));
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled; every other state change is ignored.
        if (state == RestRequestBase.RestState.QUIT) {
            mProgress.networkblocked();
        }
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        // Retry after an error reloads the list.
        listModels();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retry after a blocked network reloads the list.
        listModels();
    }
}
