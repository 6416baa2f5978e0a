/*
 * Opens an enterprise card: actionActivity stores the organization id, name, keyword and building
 * id as intent extras. onCreate sets the name as the title and places an
 * OrganizationDetailFragment built from the two ids, with no apartment name, into the container.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.communitymap.fragment.OrganizationDetailFragment;

/**
 * An enterprise of the park found in the search, shown as its card.
 */
public class OrganizationDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Long organizationId, String name, String keyword, Long buildingId) {
        Intent intent = new Intent(context, OrganizationDetailActivity.class);
        // Null ids become 0 here, matching the 0 default that onCreate reads, so the fragment
        // arguments always hold a number.
        intent.putExtra("organizationId", organizationId == null ? 0L : organizationId);
        intent.putExtra("name", name);
        intent.putExtra("keyword", keyword);
        intent.putExtra("buildingId", buildingId == null ? 0L : buildingId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_map_detail);
        setTitle(getIntent().getStringExtra("name"));
        // Only on first creation; on recreation the restored fragment is reused instead of adding
        // a duplicate card.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, OrganizationDetailFragment.newInstance(getIntent().getLongExtra("organizationId", 0L),
                            getIntent().getLongExtra("buildingId", 0L), null))
                    .commit();
        }
    }
}
