package com.taltevo.android.oa.remind.activity;

import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.vendor.modual.remind.activity.RemindDetailActivity;

/**
 * An OA remind of the user's own (extras remindId, organizationId): shown in the remind editor of then * remind module.
 */
public class OARemindCreateActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        Intent intent = new Intent(this, RemindDetailActivity.class);
        intent.putExtra("remindId", extras.getLong("remindId", 0));
        intent.putExtra("organizationId", extras.getLong("organizationId", WorkbenchHelper.getOrgId()));
        intent.putExtra("remindUserId", UserInfoCache.getUid());
        startActivity(intent);
        finish();
    }
}
