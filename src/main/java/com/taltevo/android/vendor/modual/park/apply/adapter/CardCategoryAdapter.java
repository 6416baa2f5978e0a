/*
 * Lists the parking card types a lot offers. setData copies the given list into the adapter's own
 * list and redraws, and each row shows only the card type name.
 */
package com.taltevo.android.vendor.modual.park.apply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.parking.rest.parking.ParkingCardRequestTypeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of parking card the lot offers.
 */
public class CardCategoryAdapter extends BaseAdapter {
    private final List<ParkingCardRequestTypeDTO> mList = new ArrayList<>();

    public void setData(List<ParkingCardRequestTypeDTO> list) {
        mList.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ParkingCardRequestTypeDTO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row skips inflation and only gets its text replaced.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_card_category, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getCardTypeName());
        return convertView;
    }
}
