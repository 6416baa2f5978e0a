/*
 * Opens a building card from a building id and name: actionActivity packs both into the intent.
 * onCreate sets the name as the screen title and hands BuildingDetailFragment a building object
 * built from only those two values, serialized to JSON.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.communitymap.fragment.BuildingDetailFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;

/**
 * A building of the park found in the search, shown as its card.
 */
public class BuildingDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Long buildingId, String buildingName) {
        Intent intent = new Intent(context, BuildingDetailActivity.class);
        // A null id is sent as 0, the same default onCreate reads back, so the fragment always
        // receives a number.
        intent.putExtra("buildingId", buildingId == null ? 0L : buildingId);
        intent.putExtra("buildingName", buildingName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_map_detail);
        String name = getIntent().getStringExtra("buildingName");
        setTitle(name);
        // Only on first creation: after a recreation the fragment manager restores the existing
        // fragment, and adding another here would stack a second card over it.
        if (savedInstanceState == null) {
            CommunityMapBuildingDTO building = new CommunityMapBuildingDTO();
            building.setId(getIntent().getLongExtra("buildingId", 0L));
            building.setName(name);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, BuildingDetailFragment.newInstance(GsonHelper.toJson(building), name))
                    .commit();
        }
    }
}
