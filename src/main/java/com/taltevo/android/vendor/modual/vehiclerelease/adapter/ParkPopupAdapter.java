/*
 * Lists parking lots by name in a popup list. setHighlight stores one position and redraws, and
 * getView colours that row with the theme colour and every other row with the light black colour.
 */
package com.taltevo.android.vendor.modual.vehiclerelease.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.parking.rest.parking.ParkingLotDTO;

import java.util.List;

/**
 * The parking lots to pick for a release pass; the picked one is highlighted.
 */
public class ParkPopupAdapter extends BaseAdapter {
    private final List<ParkingLotDTO> mList;
    /**
     * -1 matches no position, so nothing is highlighted until setHighlight is called.
     */
    private int mHighlight = -1;

    public ParkPopupAdapter(List<ParkingLotDTO> list) {
        mList = list;
    }

    public void setHighlight(int position) {
        mHighlight = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ParkingLotDTO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_popup, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(getItem(position).getName());
        // The colour is set on every bind, so a recycled row never keeps the highlight of the row
        // it showed before.
        tvName.setTextColor(ContextCompat.getColor(parent.getContext(), position == mHighlight ? R.color.sdk_color_theme : R.color.sdk_color_black_light));
        return convertView;
    }
}
