/*
 * Shows a building card: newInstance stores the building as JSON plus a title in the arguments.
 * onViewCreated parses the JSON back into a CommunityMapBuildingDTO and shows the title and
 * address. Its button opens SettledEnterpriseActivity for that building's id with the organization
 * content type. The click listener captures the parsed building, so the JSON is read once per
 * view.
 */
package com.taltevo.android.vendor.modual.communitymap.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.communitymap.activity.SettledEnterpriseActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;

/**
 * The card of a building tapped on the community map: its name and address; the button lists
 * the enterprises settled in it.
 */
public class BuildingDetailFragment extends Fragment {
    private static final String KEY_JSON = "json";
    private static final String KEY_TITLE = "title";

    public static BuildingDetailFragment newInstance(String json, String title) {
        BuildingDetailFragment fragment = new BuildingDetailFragment();
        Bundle args = new Bundle();
        args.putString(KEY_JSON, json);
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community_map_building_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments are read as an empty bundle, so the key lookups below return null
        // instead of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Treated below as possibly null: the address is then shown as empty and the button does
        // nothing.
        final CommunityMapBuildingDTO building = GsonHelper.fromJson(args.getString(KEY_JSON), CommunityMapBuildingDTO.class);
        ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString(KEY_TITLE));
        ((TextView) view.findViewById(R.id.tv_address)).setText(building == null ? "" : building.getAddress());
        view.findViewById(R.id.btn_enterprises).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Without a building there is no id to list enterprises for, so the tap is
                // ignored.
                if (building != null) {
                    SettledEnterpriseActivity.actionActivity(getContext(), building.getId(), null, CommunityMapSearchContentType.ORGANIZATION.getCode());
                }
            }
        });
    }
}
