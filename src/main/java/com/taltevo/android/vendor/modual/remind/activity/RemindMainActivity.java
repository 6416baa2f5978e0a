/*
 * Hosts RemindListFragment in fl_remind_main_container, built with the chosen organization and the
 * current user's id from UserInfoCache.
 */
package com.taltevo.android.vendor.modual.remind.activity;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.vendor.modual.remind.fragment.RemindListFragment;

/**
 * Reminds (routes remind/main and remind/index): the current user's remind calendar and list, in
 * the organization of the "organizationId" extra (the workbench one when absent).
 */
public class RemindMainActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_main);
        // Runs only on a fresh start. After recreation the fragment manager restores the fragment
        // already there, and replacing it would throw that restored state away.
        if (savedInstanceState == null) {
            long organizationId = getIntent().getLongExtra("organizationId", WorkbenchHelper.getOrgId());
            RemindListFragment fragment = new RemindListFragment();
            // newInstance returns an arguments Bundle, not a fragment, and that Bundle is set on a
            // fragment made with the plain constructor.
            fragment.setArguments(RemindListFragment.newInstance(organizationId, UserInfoCache.getUid(), null));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_remind_main_container, fragment)
                    .commit();
        }
    }
}
