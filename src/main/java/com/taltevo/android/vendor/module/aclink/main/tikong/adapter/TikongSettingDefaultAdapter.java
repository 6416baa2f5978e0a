/*
 * Shows a list of floor-and-flag pairs as single-choice rows, each with the floor's name and its
 * checked flag. The check state lives in the items, not in the ListView's own choice state.
 * Whoever changes a flag must call notifyDataSetChanged for the rows to show it. A null list
 * counts as empty.
 */
package com.taltevo.android.vendor.module.aclink.main.tikong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.taltevo.aclink.rest.aclink.FloorDTO;
import com.taltevo.android.vendor.module.aclink.main.tikong.model.FloorDtoCheck;

import java.util.List;

/**
 * The floors of the default-floor screen, one checkable row each; the checked row is the default.
 */
public class TikongSettingDefaultAdapter extends BaseAdapter {
    private final Context context;
    private final List<FloorDtoCheck> dataList;

    public TikongSettingDefaultAdapter(Context context, List<FloorDtoCheck> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem is never asked for a row of it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public FloorDtoCheck getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is reused only if it is already a CheckedTextView. Otherwise the platform's
        // single-choice row is inflated; its root is a CheckedTextView.
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
        FloorDtoCheck item = getItem(position);
        FloorDTO floor = item.getFloorDTO();
        // A missing floor or floor name shows as empty text instead of failing.
        view.setText(floor == null || floor.getFloor() == null ? "" : floor.getFloor());
        view.setChecked(item.isCheck());
        return view;
    }
}
