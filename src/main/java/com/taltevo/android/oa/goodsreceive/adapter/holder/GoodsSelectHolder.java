/*
 * Binds one picker row and passes taps to a listener with the item and position stored at the last
 * bind. The click handler is set once in the constructor and reads the fields when tapped, so a
 * recycled holder needs no new handler after rebinding.
 */
package com.taltevo.android.oa.goodsreceive.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.goodsreceive.model.bean.CommonSelectDto;

/**
 * A row of the goods picker: its name and, when chosen, a check mark.
 */
public class GoodsSelectHolder extends RecyclerView.ViewHolder {
    private final TextView mTvName;
    private final ImageView mIvSelected;
    private CommonSelectDto mData;
    private int mPosition;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(CommonSelectDto dto, int position);
    }

    public GoodsSelectHolder(View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_name);
        mIvSelected = itemView.findViewById(R.id.iv_selected);
        itemView.setOnClickListener(v -> {
            // A tap before the first bindData, or with no listener set, is ignored.
            if (mListener != null && mData != null) {
                mListener.onItemClick(mData, mPosition);
            }
        });
    }

    public void bindData(CommonSelectDto dto, int position) {
        mData = dto;
        mPosition = position;
        mTvName.setText(dto.getName());
        mTvName.setSelected(dto.isSelected());
        // When the row is unselected the check mark is GONE, not INVISIBLE, so it takes no space
        // in the row.
        mIvSelected.setVisibility(dto.isSelected() ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
