/*
 * A pass-through screen that reads eventId from its intent and opens the workflow case detail for
 * that id as seen by the applicant. It then finishes at once so it never stays on the back stack.
 */
package com.taltevo.android.vendor.modual.servicealliance.activity;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.rest.generaltask.GeneralTaskRelationType;

/**
 * Route yellow-page/eventDetail (parameter eventId): a service-alliance request is a workflow
 * case, so its detail is the case's detail, seen by the one who applied for it.
 */
public class ServiceAllianceEventDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing eventId becomes 0, which is still passed on.
        long eventId = getIntent().getLongExtra("eventId", 0L);
        FlowCaseDetailActivity.actionActivity(this, eventId, GeneralTaskRelationType.APPLY.getCode(), null, (byte) 0, (byte) 0);
        finish();
    }
}
