/*
 * Forwards to the remind module's main screen with the resolved organization, then closes. The two
 * empty subscribers exist only to satisfy registration.
 */
package com.taltevo.android.oa.remind.activity;

import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import com.taltevo.android.oa.remind.event.OARemindCategoryChangedEvent;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.vendor.modual.remind.activity.RemindMainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The OA reminds: the remind module's main screen, in the organization of the "organizationId"
 * extra.
 */
public class OARemindMainActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null extras bundle is replaced by an empty one, so the default below applies.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        Intent intent = new Intent(this, RemindMainActivity.class);
        // Only the organization is forwarded. When it is absent, the workbench's current one is
        // used.
        intent.putExtra("organizationId", extras.getLong("organizationId", WorkbenchHelper.getOrgId()));
        startActivity(intent);
        // Finishing here means Back from the remind module returns past this screen.
        finish();
    }

    // Both named by the app's EventBus index (BaseFragmentActivity registers every screen); this screen
    // hands over at once, so there is nothing here to refresh.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOARemindSortEvent(OARemindSortEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOARemindCategoryChangedEvent(OARemindCategoryChangedEvent event) {
    }
}
