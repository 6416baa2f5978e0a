/*
 * A form for one progress note on a workflow case. A caller starts it with
 * actionActivityForResult, which stores the case id in the arguments; onViewCreated reads the id
 * back, wires the submit button, and builds a ServiceAllianceHandler that sends requests through
 * the hosting BaseFragmentActivity. Submit trims the text, refuses empty input with a toast, and
 * otherwise sends the note for the case. When the add-event request completes, the host activity
 * sets RESULT_OK for REQUEST_CODE and closes, which the caller can check before reloading.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * The service provider records a new progress event of a service request (a workflow case);
 * the case detail reloads when it was saved.
 */
public class ServiceAllianceNewEventFragment extends BaseFragment {
    /**
     * The caller's onActivityResult compares against this code to recognise this screen's result.
     */
    public static final int REQUEST_CODE = 10003;
    private static final String KEY_FLOW_CASE_ID = "flowCaseId";

    private EditText mEtContent;
    private long mFlowCaseId;

    public static void actionActivityForResult(Activity activity, Long flowCaseId) {
        Bundle args = new Bundle();
        // A null id is stored as 0.
        args.putLong(KEY_FLOW_CASE_ID, flowCaseId == null ? 0L : flowCaseId);
        FragmentLaunch.launchForResult(activity, ServiceAllianceNewEventFragment.class.getName(), args, REQUEST_CODE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_alliance_new_event, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFlowCaseId = getArguments() == null ? 0L : getArguments().getLong(KEY_FLOW_CASE_ID);
        mEtContent = view.findViewById(R.id.et_content);
        view.findViewById(R.id.btn_submit).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Trimmed so that whitespace-only input counts as empty; for example, three spaces
                // are rejected like an empty field.
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastManager.show(getContext(), R.string.service_alliance_event_empty);
                    return;
                }
                // mHandler is assigned further down in this same method, and the button can only
                // fire after onViewCreated has finished, so it is set by then.
                mHandler.addServiceAllianceEvent(mFlowCaseId, content);
            }
        });
        mHandler = new ServiceAllianceHandler(getActivity()) {
            @Override
            public void call(Request request) {
                ((BaseFragmentActivity) getActivity()).executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                ((BaseFragmentActivity) getActivity()).executeCancel(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // Other request ids are ignored, and the null check skips the result when the
                // fragment is already detached.
                if (request.getId() == REST_ADD_SERVICE_ALLIANCE_EVENT && getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        };
    }

    private ServiceAllianceHandler mHandler;
}
