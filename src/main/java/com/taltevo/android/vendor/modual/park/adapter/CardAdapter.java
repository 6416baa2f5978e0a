/*
 * Shows parking cards as checkable rows for a list dialog, one CheckedTextView per card with its
 * plate and card type. The constructor keeps the caller's list by reference, so later changes to
 * that list appear once the adapter redraws.
 */
package com.taltevo.android.vendor.modual.park.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.taltevo.android.R;
import com.taltevo.parking.rest.parking.ParkingCardDTO;

import java.util.List;

/**
 * The parking cards of a plate in the "choose a card to recharge" dialog; each row can be checked.
 */
public class CardAdapter extends BaseAdapter {
    private List<ParkingCardDTO> mList;

    public CardAdapter(List<ParkingCardDTO> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ParkingCardDTO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, not ids tied to the cards.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of the row layout must be a CheckedTextView, because the cast below depends
            // on it; a reused view skips inflation.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_card_choice, parent, false);
        }
        ParkingCardDTO dto = getItem(position);
        ((CheckedTextView) convertView).setText(dto.getPlateNumber() + "  " + (dto.getCardType() == null ? "" : dto.getCardType()));
        return convertView;
    }
}
