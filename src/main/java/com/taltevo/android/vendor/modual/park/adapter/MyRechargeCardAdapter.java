/*
 * RecyclerView adapter for the user's owner-card records. setData copies the given list into the
 * adapter's own list and redraws. Each Holder wires its recharge and more clicks once, when it is
 * created, and passes on the DTO it was bound to most recently, so after recycling a click still
 * reports the row's current card. The listener can be set at any time; clicks that happen while it
 * is null are dropped.
 */
package com.taltevo.android.vendor.modual.park.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.parking.rest.parking.ParkingCardDTO;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.ParkingOwnerCardDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The user's monthly parking cards: lot, plate and end date, with "recharge" and "more" actions.
 */
public class MyRechargeCardAdapter extends RecyclerView.Adapter<MyRechargeCardAdapter.Holder> {

    public interface OnItemClickListener {
        void onMoreClick(ParkingOwnerCardDTO parkingOwnerCardDTO);

        void onChargeClick(ParkingOwnerCardDTO parkingOwnerCardDTO);
    }

    /**
     * The adapter's own list; setData replaces its contents, so later changes to the caller's list
     * do not reach the rows.
     */
    private final List<ParkingOwnerCardDTO> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setData(List<ParkingOwnerCardDTO> list) {
        mList.clear();
        // A null list simply leaves the adapter empty.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_recharge_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView mTvLotName;
        private TextView mTvPlateNumber;
        private TextView mTvEndTime;
        /**
         * Rewritten by bind every time the holder is reused; the click handlers read it at click
         * time instead of capturing a DTO when they are created.
         */
        private ParkingOwnerCardDTO mDto;

        Holder(View itemView) {
            super(itemView);
            mTvLotName = itemView.findViewById(R.id.tv_lot_name);
            mTvPlateNumber = itemView.findViewById(R.id.tv_plate_number);
            mTvEndTime = itemView.findViewById(R.id.tv_end_time);
            itemView.findViewById(R.id.tv_recharge).setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The listener is also read at click time, so a listener set after binding
                    // still receives clicks.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onChargeClick(mDto);
                    }
                }
            });
            itemView.findViewById(R.id.iv_more).setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onMoreClick(mDto);
                    }
                }
            });
        }

        void bind(ParkingOwnerCardDTO dto) {
            mDto = dto;
            // Lot and card are nested objects and either may be null; a missing one only blanks
            // its own text.
            ParkingLotDTO lot = dto.getParkingLotDTO();
            ParkingCardDTO card = dto.getParkingCardDTO();
            mTvLotName.setText(lot == null ? "" : lot.getName());
            mTvPlateNumber.setText(card == null ? "" : card.getPlateNumber());
            // The end time is used as a millisecond timestamp for Date and formatted by
            // DateUtils.changeDate2String1; a missing card or end time gives empty text.
            mTvEndTime.setText(card == null || card.getEndTime() == null ? "" : DateUtils.changeDate2String1(new Date(card.getEndTime())));
        }
    }
}
