/*
 * Binds one candidate for a shift exchange into a selectable list row, showing the target
 * contact's name and time-rule name. bindData records the DTO and position, and the click handler
 * later passes them to OnItemClickListener. The chosen state is kept only in the check mark's
 * visibility, which setSelected writes and isSelected reads. bindData leaves that state as it was.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.techpark.punch.ExchangeTargetDTO;

public class OAExchangeSelecteHolder extends RecyclerView.ViewHolder{

    private final TextView mTvUserName;
    private final TextView mTvClassName;
    private final ImageView mIvChoosed;

    /**
     * These hold the last bound item and position for the click handler. Before any bind they are
     * null and 0.
     */
    private ExchangeTargetDTO dto;
    private int position;
    private OnItemClickListener mListener;

    public OAExchangeSelecteHolder(@NonNull View itemView) {
        super(itemView);
        mTvUserName = itemView.findViewById(R.id.tv_user_name);
        mTvClassName = itemView.findViewById(R.id.tv_class_name);

        mIvChoosed = itemView.findViewById(R.id.iv_choosed);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mListener != null){
                    mListener.onItemClick(dto,position);
                }
            }
        });
    }

    public void bindData(ExchangeTargetDTO dto, int position){
        this.dto = dto;
        this.position = position;

        // Only the target side of the exchange is shown. A missing name or rule becomes an empty
        // string.
        String userName = dto.getTargetContactName() == null ? "" : dto.getTargetContactName();
        String className = dto.getTargetTimeRuleName() == null ? "" : dto.getTargetTimeRuleName();

        mTvUserName.setText(userName);
        // The rule name is inserted into the oa_punch_classes_format string resource, so the
        // wording around it comes from resources.
        mTvClassName.setText(itemView.getContext().getString(R.string.oa_punch_classes_format,className));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ExchangeTargetDTO dto, int position);
    }

    /**
     * INVISIBLE keeps the mark's space so rows stay aligned. isSelected reads this same visibility
     * back.
     */
    public void setSelected(boolean selected) {
        if (selected){
            mIvChoosed.setVisibility(View.VISIBLE);
        }else {
            mIvChoosed.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isSelected() {
        return mIvChoosed.getVisibility() == View.VISIBLE;
    }
}
