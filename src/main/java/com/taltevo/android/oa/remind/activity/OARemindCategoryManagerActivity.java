/*
 * Hands off straight away to the remind module's tag settings fragment and then closes. The bar
 * itself has no UI, so only the launch arguments matter.
 */
package com.taltevo.android.oa.remind.activity;

import android.os.Bundle;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.vendor.modual.remind.fragment.RemindTagSettingFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Management of the OA remind categories: the remind module's tag settings of the user, in the
 * organization of the "organizationId" extra.
 */
public class OARemindCategoryManagerActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing, the workbench's current organization is used.
        long organizationId = getIntent().getLongExtra("organizationId", WorkbenchHelper.getOrgId());
        // Opens the settings for the current user in that organization. The three middle arguments
        // are passed as null.
        FragmentLaunch.launch(this, RemindTagSettingFragment.class.getName(),
                RemindTagSettingFragment.newBundle(organizationId, null, null, null, UserInfoCache.getUid()));
        // Finishing right after the launch keeps this screen out of the back stack, so Back
        // returns to the caller.
        finish();
    }

    // Named by the app's EventBus index (BaseFragmentActivity registers every screen); this screen hands
    // over at once, so there is nothing here to refresh.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOARemindSortEvent(OARemindSortEvent event) {
    }
}
