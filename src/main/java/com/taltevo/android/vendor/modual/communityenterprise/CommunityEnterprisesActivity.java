/*
 * A pass-through page: onCreate starts the settled-enterprise list filtered to organization
 * content and finishes at once, so going back from that list skips this page.
 */
package com.taltevo.android.vendor.modual.communityenterprise;

import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.SettledEnterpriseActivity;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;

/**
 * Routes park-service/enterprises and park-enterprises/index: the enterprises settled in the
 * park, i.e. the organizations of the whole community map (no building, no keyword).
 */
public class CommunityEnterprisesActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content type is passed as its code rather than as the enum.
        SettledEnterpriseActivity.actionActivity(this, null, null, CommunityMapSearchContentType.ORGANIZATION.getCode());
        finish();
    }
}
