package com.taltevo.android.vendor.modual.servicealliance.activity;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;

/**
 * Route yellow-page/eventDetail (parameter eventId): a service-alliance request is a workflow
 * case, so its detail is the case's detail.
 */
public class ServiceAllianceEventDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long eventId = getIntent().getLongExtra("eventId", 0L);
        FlowCaseDetailActivity.actionActivity(this, eventId, null, null, (byte) 0, (byte) 0);
        finish();
    }
}
