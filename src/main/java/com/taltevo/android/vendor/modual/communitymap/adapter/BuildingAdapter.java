/*
 * Feeds a list view one row per building of the given list, showing the alias name when there is
 * one and the plain name otherwise. A recycled row view is reused when one is passed in.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;

import java.util.List;

/**
 * The buildings of the park.
 */
public class BuildingAdapter extends BaseAdapter {
    private final List<CommunityMapBuildingDTO> mList;

    public BuildingAdapter(List<CommunityMapBuildingDTO> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never asked for a row of it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CommunityMapBuildingDTO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_map_result, parent, false);
        }
        CommunityMapBuildingDTO dto = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(dto.getAliasName() != null && !dto.getAliasName().isEmpty() ? dto.getAliasName() : dto.getName());
        return convertView;
    }
}
