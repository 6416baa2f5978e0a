/*
 * Single-choice list of recharge rates. mSelected holds the chosen index. setList resets it to 0,
 * so the first rate is selected by default. A click moves the selection, redraws every row and
 * tells the listener. Callers read the current rate through getSelectedItem, which returns null
 * while the list is empty. The discount text is one value for the whole adapter and is drawn on
 * every row.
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
import com.taltevo.android.utils.Utils;
import com.taltevo.parking.rest.parking.ParkingRechargeRateDTO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The recharge rates of a monthly card (months and price); one is selected at a time, the first
 * by default. The monthly discount text, when there is one, is shown on every rate.
 */
public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.Holder> {
    /**
     * Always two decimals, for example 150 becomes "150.00" and 12.5 becomes "12.50".
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");

    public interface OnSelectListener {
        void onSelect(ParkingRechargeRateDTO item, int position);
    }

    private final List<ParkingRechargeRateDTO> mList = new ArrayList<>();
    private String mMonthlyDiscount;
    /**
     * Index into mList. It stays 0 even when the list is empty, which is why getSelectedItem
     * checks it against the size.
     */
    private int mSelected;
    private OnSelectListener mOnSelectListener;

    public RechargeAdapter(String monthlyDiscount) {
        mMonthlyDiscount = monthlyDiscount;
    }

    public void setList(List<ParkingRechargeRateDTO> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // A new list always starts on its first item. The listener is not called here, so a caller
        // that needs the default selection must read getSelectedItem.
        mSelected = 0;
        notifyDataSetChanged();
    }

    public void setMonthlyDiscount(String monthlyDiscount) {
        mMonthlyDiscount = monthlyDiscount;
        // Redraws every row, because each row shows the discount.
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public ParkingRechargeRateDTO getSelectedItem() {
        // With an empty list, 0 < 0 is false, so the result is null instead of an index error.
        return mSelected < mList.size() ? mList.get(mSelected) : null;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_recharge_rate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ParkingRechargeRateDTO dto = mList.get(position);
        holder.mTvName.setText(dto.getRateName());
        holder.mTvPrice.setText(dto.getPrice() == null ? "" : DECIMAL_FORMAT.format(dto.getPrice()));
        // One isNullString check decides both the text and the visibility, so a blank discount
        // removes the label from the row instead of showing empty text.
        holder.mTvDiscount.setText(Utils.isNullString(mMonthlyDiscount) ? "" : mMonthlyDiscount);
        holder.mTvDiscount.setVisibility(Utils.isNullString(mMonthlyDiscount) ? View.GONE : View.VISIBLE);
        // Only the row at mSelected is marked selected; every rebind clears the mark on the other
        // rows.
        holder.itemView.setSelected(position == mSelected);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView mTvPrice;
        private TextView mTvDiscount;

        Holder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_rate_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvDiscount = itemView.findViewById(R.id.tv_discount);
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    int position = getAdapterPosition();
                    // During removal or a data change the holder can have no position; a click at
                    // that moment is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mSelected = position;
                    // A full redraw is needed so the previously selected row loses its selected
                    // state as well.
                    notifyDataSetChanged();
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelect(mList.get(position), position);
                    }
                }
            });
        }
    }
}
