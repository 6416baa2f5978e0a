/*
 * List adapter that shows one row per VIP parking order, with resource name, total price and
 * status read straight from each RentalBriefOrderDTO.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.rentalv2.RentalBriefOrderDTO;

import java.util.List;

/**
 * The user's VIP parking orders: the space, the amount and the order status.
 */
public class VIPReserveAdapter extends BaseAdapter {
    private Context mContext;
    private List<RentalBriefOrderDTO> mOrders;

    public VIPReserveAdapter(Context context, List<RentalBriefOrderDTO> orders) {
        mContext = context;
        mOrders = orders;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the adapter draws no rows instead of failing.
        return mOrders == null ? 0 : mOrders.size();
    }

    @Override
    public RentalBriefOrderDTO getItem(int position) {
        return mOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. Every field is set again below, so a
        // reused row never shows stale data.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vip_reserve, parent, false);
        }
        RentalBriefOrderDTO dto = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(dto.getResourceName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(dto.getTotalPrice() == null ? "" : dto.getTotalPrice().toPlainString());
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(dto.getStatus() == null ? "" : String.valueOf(dto.getStatus()));
        return convertView;
    }
}
