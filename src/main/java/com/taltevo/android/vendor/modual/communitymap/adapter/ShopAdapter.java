/*
 * Adapts a list of shops to a list view: one row each, in the shared result row layout, showing
 * only the shop name. A recycled row view is reused when one is passed in.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.community_map.CommunityMapShopDTO;

import java.util.List;

/**
 * The shops found in the park (by the search keyword).
 */
public class ShopAdapter extends BaseAdapter {
    private final List<CommunityMapShopDTO> mList;
    private final String mKeyword;

    public ShopAdapter(List<CommunityMapShopDTO> list, String keyword) {
        mList = list;
        mKeyword = keyword;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows, so getItem and getView are never called on it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CommunityMapShopDTO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself and shifts when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_map_result, parent, false);
        }
        CommunityMapShopDTO dto = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(dto.getShopName());
        return convertView;
    }
}
