/*
 * Backs a ListView or other AdapterView with a list of communities, one row per community showing
 * its name. The adapter holds the caller's list itself. The caller edits that list and then calls
 * notifyDataSetChanged; item ids are simply positions.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.address.CommunityDTO;

import java.util.List;

/**
 * Communities by name (search results, one per row); the list is kept by reference.
 */
public class CommunityAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<CommunityDTO> mList;

    public CommunityAdapter(Context context, List<CommunityDTO> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CommunityDTO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when none is given for recycling; a recycled row just gets the new
        // name.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        return convertView;
    }
}
