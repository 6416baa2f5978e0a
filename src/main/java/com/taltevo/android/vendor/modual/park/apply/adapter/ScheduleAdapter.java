/*
 * Supplies one row per parking-card request to a list view, reusing recycled row views and filling
 * four texts from the request at that position. The adapter holds the caller's list itself, not a
 * copy, so the caller changes that list and then calls notifyDataSetChanged to refresh the rows.
 */
package com.taltevo.android.vendor.modual.park.apply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.parking.rest.parking.ParkingCardRequestDTO;

import java.util.Date;
import java.util.List;

/**
 * The user's parking-card applications: plate, card type, when applied and the state.
 */
public class ScheduleAdapter extends BaseAdapter {
    private final List<ParkingCardRequestDTO> mList;
    private final Integer mFlowMode;

    public ScheduleAdapter(List<ParkingCardRequestDTO> list, Integer flowMode) {
        mList = list;
        mFlowMode = flowMode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ParkingCardRequestDTO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id names a row only until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; all four texts are set below, so no text from an earlier
        // request stays on screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_schedule, parent, false);
        }
        // Creation time is taken as epoch milliseconds for new Date and formatted by
        // DateUtils.changeDate2String1. Status is shown as its raw number through String.valueOf,
        // so status 2 displays "2". A null time or status shows an empty text.
        ParkingCardRequestDTO dto = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_plate_number)).setText(dto.getPlateNumber());
        ((TextView) convertView.findViewById(R.id.tv_card_type)).setText(dto.getCardTypeName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(dto.getCreateTime() == null ? "" : DateUtils.changeDate2String1(new Date(dto.getCreateTime())));
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(dto.getStatus() == null ? "" : String.valueOf(dto.getStatus()));
        return convertView;
    }
}
