/*
 * Hosts the list of spaces for rent. On first creation it reads categoryId from the intent, 0 when
 * absent, and places a ListForRentsFragment given only that category, with every other argument
 * null.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ListForRentsFragment;

/**
 * Route park-service/settle-building-list (communityId, categoryId): the spaces for rent in the
 * park's buildings.
 */
public class BuildingActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building);
        // On recreation the restored fragment is kept; adding it again would duplicate the list.
        if (savedInstanceState == null) {
            long categoryId = getIntent().getLongExtra("categoryId", 0L);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, ListForRentsFragment.newInstance(null, null, null, null, null, null, categoryId, null))
                    .commit();
        }
    }
}
