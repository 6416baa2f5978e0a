/*
 * Fragment opened for result through FragmentLaunch with request code 10004, taking the step type
 * code, node type, organization id, flow case id and person count in a Bundle. Once its view
 * exists it shows the count in the layout's text. Confirming returns RESULT_OK to the caller and
 * finishes the host activity.
 */
package com.taltevo.android.vendor.modual.workflow.custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.rest.flow.FlowStepType;

/**
 * Approval of an enterprise's return-to-work application: shows the number of people returning
 * and confirms the step; the flow case detail reloads when it comes back confirmed.
 */
public class NcpApproveFragment extends BaseFragment {
    private static final String KEY_STEP_TYPE = "stepType";
    private static final String KEY_NODE_TYPE = "nodeType";
    private static final String KEY_ORGANIZATION_ID = "organizationId";
    private static final String KEY_FLOW_CASE_ID = "flowCaseId";
    private static final String KEY_COUNT = "count";

    public static void actionActivityForResult(Activity activity, FlowStepType stepType, String nodeType, Long organizationId,
                                               long flowCaseId, int count) {
        Bundle args = new Bundle();
        args.putString(KEY_STEP_TYPE, stepType == null ? null : stepType.getCode());
        args.putString(KEY_NODE_TYPE, nodeType);
        // A null organization id is stored as 0, since a Bundle long cannot hold null.
        args.putLong(KEY_ORGANIZATION_ID, organizationId == null ? 0L : organizationId);
        args.putLong(KEY_FLOW_CASE_ID, flowCaseId);
        args.putInt(KEY_COUNT, count);
        FragmentLaunch.launchForResult(activity, NcpApproveFragment.class.getName(), args, 10004);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ncp_approve, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The count is read from the host activity's intent extras rather than from
        // getArguments(); with no extras, 0 is shown.
        Bundle args = getActivity().getIntent().getExtras();
        int count = args == null ? 0 : args.getInt(KEY_COUNT);
        ((TextView) view.findViewById(R.id.tv_count)).setText(getString(R.string.workflow_ncp_count, count));
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // No request is sent on confirm; the result code alone tells the caller to go on.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        });
    }
}
