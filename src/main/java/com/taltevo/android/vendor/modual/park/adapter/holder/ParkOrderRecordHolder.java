/*
 * ViewHolder for one order-record row. The record wraps either a recharge order or a rental brief
 * order. bindData fills the title, amount and status from whichever order is present, and checks
 * the recharge order first. The listener, set by its owner, receives the bound record when the row
 * is clicked.
 */
package com.taltevo.android.vendor.modual.park.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.park.adapter.ParkOrderRecordAdapter;
import com.taltevo.android.vendor.modual.park.bean.ParkOrderRecordDto;
import com.taltevo.parking.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.rest.rentalv2.RentalBriefOrderDTO;

/**
 * A row of the parking order records: the plate or resource, the amount and the order status.
 */
public class ParkOrderRecordHolder extends RecyclerView.ViewHolder {
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvStatus;
    private ParkOrderRecordDto mDto;
    private ParkOrderRecordAdapter.OnItemClickListener mListener;

    public ParkOrderRecordHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvPrice = itemView.findViewById(R.id.tv_price);
        mTvStatus = itemView.findViewById(R.id.tv_status);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A click before any bind, or while no listener is set, does nothing.
                if (mListener != null && mDto != null) {
                    mListener.onItemClick(mDto);
                }
            }
        });
    }

    public void setOnItemClickListener(ParkOrderRecordAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    public void bindData(ParkOrderRecordDto dto) {
        mDto = dto;
        // A null record is handled as a record that has neither kind of order.
        ParkingRechargeOrderDTO rechargeOrder = dto == null ? null : dto.getRechargeOrderDTO();
        RentalBriefOrderDTO briefOrder = dto == null ? null : dto.getBriefOrderDTO();
        // When a record carries both kinds of order, the recharge order wins.
        if (rechargeOrder != null) {
            mTvTitle.setText(rechargeOrder.getPlateNumber());
            // toPlainString writes the amount without an exponent, for example 1E+2 as "100"; a
            // null price gives empty text.
            mTvPrice.setText(rechargeOrder.getPrice() == null ? "" : rechargeOrder.getPrice().toPlainString());
            mTvStatus.setText(rechargeOrder.getStatus() == null ? "" : String.valueOf(rechargeOrder.getStatus()));
        } else if (briefOrder != null) {
            mTvTitle.setText(briefOrder.getResourceName());
            mTvPrice.setText(briefOrder.getTotalPrice() == null ? "" : briefOrder.getTotalPrice().toPlainString());
            mTvStatus.setText(briefOrder.getStatus() == null ? "" : String.valueOf(briefOrder.getStatus()));
        }
    }
}
