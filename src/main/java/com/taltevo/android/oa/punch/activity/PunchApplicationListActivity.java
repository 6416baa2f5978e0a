/*
 * Shows a read-only list of exception requests and opens the workflow detail for a tapped request.
 * The list is not put in the Intent; it is handed over through the static field
 * PunchConstants.EXCEPTION_REQUEST_DTO_LIST, which initData reads when the screen is created.
 */
package com.taltevo.android.oa.punch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.punch.PunchConstants;
import com.taltevo.android.oa.punch.adapter.ApplicationAdapter;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.workflow.independent.CaseInfoViewMapping;
import com.taltevo.officeauto.rest.approval.ExceptionRequestDTO;
import com.taltevo.rest.flow.FlowUserType;

import java.util.List;

import javax.validation.constraints.NotNull;

public class PunchApplicationListActivity extends BaseFragmentActivity {
    private ApplicationAdapter mAdapter;
    /**
     * Stores the list in the shared static field before starting the screen. A later call
     * overwrites it for any instance that has not yet run initData.
     */
    public static void actionActivity(Context context, @NotNull List<ExceptionRequestDTO> list) {
        PunchConstants.EXCEPTION_REQUEST_DTO_LIST = list;
        context.startActivity(new Intent(context, PunchApplicationListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_application_list);
        initialize();
    }

    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ApplicationAdapter();
        rvList.setAdapter(mAdapter);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(dto -> {
            Long flowCaseId = dto.getFlowCaseId();
            // Rows whose flowCaseId is null, 0 or negative do nothing when tapped.
            if (flowCaseId != null && flowCaseId > 0) {
                toWorkflowDetailActivity(flowCaseId);
            }
        });
    }

    private void initData() {
        List<ExceptionRequestDTO> list = PunchConstants.EXCEPTION_REQUEST_DTO_LIST;
        mAdapter.setData(list);
    }

    private void toWorkflowDetailActivity(Long flowCaseId) {
        // Opens the workflow detail route for result with request code 10001, viewing the case as
        // its applier under the OA approval module.
        Router.openForResult(new Route.Builder(this)
                .path("zl://workflow/detail")
                .withParam("flowCaseId", flowCaseId)
                .withParam("flowUserType", FlowUserType.APPLIER.getCode()).withParam("moduleId", CaseInfoViewMapping.OA_APPROVAL.getCode())
                .build(), 10001);
    }
}
