/*
 * Forwards a shared remind to the remind module's editor and closes. Unlike the create screen, it
 * passes on the owner from remindUserId.
 */
package com.taltevo.android.oa.remind.activity;

import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.vendor.modual.remind.activity.RemindDetailActivity;

/**
 * An OA remind shared with the user (extras remindId, remindUserId, organizationId): shown in the
 * remind editor of the remind module, as the remind of its owner.
 */
public class OARemindShareDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarding against null extras lets each getLong fall back to its default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        Intent intent = new Intent(this, RemindDetailActivity.class);
        intent.putExtra("remindId", extras.getLong("remindId", 0));
        intent.putExtra("organizationId", extras.getLong("organizationId", WorkbenchHelper.getOrgId()));
        // Falls back to the current user only when the sender gave no owner. A shared remind
        // therefore opens as the owner's remind.
        intent.putExtra("remindUserId", extras.getLong("remindUserId", UserInfoCache.getUid()));
        startActivity(intent);
        // Closes once the editor has been started.
        finish();
    }
}
