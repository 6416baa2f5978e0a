/*
 * Backs an AdapterView with a list of ChooseModel rows, showing each name in the platform's
 * one-line item layout. The list is held by reference, so changes to it show after a notify.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.model.ChooseModel;

import java.util.List;

/**
 * The options of a pick list, one name a row.
 */
public class AclinkChooseAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ChooseModel> mData;

    public AclinkChooseAdapter(Context context, List<ChooseModel> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ChooseModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; otherwise simple_list_item_1, whose root is a TextView,
        // is inflated.
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(mContext, android.R.layout.simple_list_item_1, null);
        ChooseModel item = getItem(position);
        view.setText(item == null || item.getName() == null ? "" : item.getName());
        return view;
    }
}
