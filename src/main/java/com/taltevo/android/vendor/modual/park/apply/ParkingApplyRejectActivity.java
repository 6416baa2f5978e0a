/*
 * Refuses a parking-card application. The caller starts this screen for a result, passing the
 * workflow button id and flow case id. submit requires a reason, puts it as the content of a
 * FlowFireButtonCommand and sends it as a reject-step FireButtonRequest. A completed response sets
 * RESULT_OK and closes the screen so the caller can reload the case; an error leaves the form
 * open.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowStepType;

/**
 * Refuses a parking-card application: the handler writes the reason and fires the workflow's
 * refuse button with it; the case detail reloads afterwards.
 */
public class ParkingApplyRejectActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Request code given to startActivityForResult; the caller matches it when the result comes
     * back.
     */
    public static final int REQUEST_CODE = 10005;

    private long mButtonId;
    private long mFlowCaseId;
    private EditText mEtReason;

    public static void actionActivity(Activity activity, Long referId, Long buttonId, Long flowCaseId, String buttonName) {
        Intent intent = new Intent(activity, ParkingApplyRejectActivity.class);
        // Null ids are stored as 0L, so getLongExtra always reads back a number.
        intent.putExtra("referId", referId == null ? 0L : referId);
        intent.putExtra("buttonId", buttonId == null ? 0L : buttonId);
        intent.putExtra("flowCaseId", flowCaseId == null ? 0L : flowCaseId);
        intent.putExtra("displayName", buttonName);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_apply_reject);
        mButtonId = getIntent().getLongExtra("buttonId", 0L);
        mFlowCaseId = getIntent().getLongExtra("flowCaseId", 0L);
        String title = getIntent().getStringExtra("displayName");
        // The default title is replaced only when a button name is given.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        mEtReason = findViewById(R.id.et_reason);
        findViewById(R.id.btn_submit).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String reason = mEtReason.getText().toString().trim();
        // A reason that is empty, or only whitespace, blocks submission and shows a toast instead.
        if (TextUtils.isEmpty(reason)) {
            ToastManager.show(this, R.string.park_apply_reject_reason_empty);
            return;
        }
        FlowFireButtonCommand cmd = new FlowFireButtonCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        cmd.setButtonId(mButtonId);
        cmd.setContent(reason);
        FireButtonRequest request = new FireButtonRequest(this, cmd);
        // Marks the fired button as a reject step.
        request.setFlowStepType(FlowStepType.REJECT_STEP);
        request.setRestCallback(this);
        // call() builds the request, and this activity receives its callbacks through
        // setRestCallback above.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any completed response counts as success.
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Sets no result and does not finish, so the form stays open and the user can submit
        // again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
