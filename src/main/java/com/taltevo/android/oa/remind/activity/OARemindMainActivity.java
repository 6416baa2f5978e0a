package com.taltevo.android.oa.remind.activity;

import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.vendor.modual.remind.activity.RemindMainActivity;

/**
 * The OA reminds: the remind module's main screen, in the organization of the "organizationId"n * extra.
 */
public class OARemindMainActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        Intent intent = new Intent(this, RemindMainActivity.class);
        intent.putExtra("organizationId", extras.getLong("organizationId", WorkbenchHelper.getOrgId()));
        startActivity(intent);
        finish();
    }
}
