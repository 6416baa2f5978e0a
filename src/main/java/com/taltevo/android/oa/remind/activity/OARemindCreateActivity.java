/*
 * Forwards to the remind module's RemindDetailActivity and closes itself. The remind and
 * organization ids are copied from this intent's extras, and the owner is always the current user.
 */
package com.taltevo.android.oa.remind.activity;

import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.remind.event.OARemindCategoryChangedEvent;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.vendor.modual.remind.activity.RemindDetailActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An OA remind of the user's own (extras remindId, organizationId): shown in the remind editor of the
 * remind module.
 */
public class OARemindCreateActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras at all, an empty Bundle makes every lookup below fall back to its
        // default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        Intent intent = new Intent(this, RemindDetailActivity.class);
        // A remindId of 0 is passed through when the extra is absent.
        intent.putExtra("remindId", extras.getLong("remindId", 0));
        // A missing organizationId falls back to the workbench's current organization.
        intent.putExtra("organizationId", extras.getLong("organizationId", WorkbenchHelper.getOrgId()));
        // Always the signed-in user. Any remindUserId extra on the incoming intent is ignored,
        // unlike in the share detail screen.
        intent.putExtra("remindUserId", UserInfoCache.getUid());
        startActivity(intent);
        // Finishing after startActivity leaves only the remind editor on the stack.
        finish();
    }

    // Named by the app's EventBus index (BaseFragmentActivity registers every screen); this screen hands
    // over at once, so there is nothing here to refresh.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOARemindCategoryChangedEvent(OARemindCategoryChangedEvent event) {
    }
}
