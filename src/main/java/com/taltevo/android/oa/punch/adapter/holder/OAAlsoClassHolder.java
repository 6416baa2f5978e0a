/*
 * Binds one shift-exchange entry into a list row. The row shows the exchange date, the initiator's
 * and accepter's names with their time-rule names, and a check mark that marks the row as chosen.
 * The adapter calls bindData for each position, and that call stores the DTO and position so the
 * row's click handler can report them through OnItemClickListener. Selection lives only in the
 * check mark's visibility: setSelected writes it and isSelected reads it back. bindData does not
 * reset it, so a recycled holder keeps the last state until setSelected is called again.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.officeauto.rest.techpark.punch.ExchangeTargetDTO;

public class OAAlsoClassHolder extends RecyclerView.ViewHolder{

    private final TextView mTvDate;
    private final TextView mTvInitiatorClassName;
    private final TextView mTvAccepterClassName;
    private final ImageView mIvChoosed;

    /**
     * These hold the last bound item and its adapter position, and the click handler reads them. A
     * click before the first bindData passes null and 0.
     */
    private ExchangeTargetDTO dto;
    private int position;
    private OnItemClickListener mListener;

    public OAAlsoClassHolder(@NonNull View itemView) {
        super(itemView);
        mTvDate = itemView.findViewById(R.id.tv_date);
        mTvInitiatorClassName = itemView.findViewById(R.id.tv_initiator_class_name);
        mTvAccepterClassName = itemView.findViewById(R.id.tv_accepter_class_name);

        mIvChoosed = itemView.findViewById(R.id.iv_choosed);
        // mutate() gives this view its own drawable state, so tinting it with the theme color does
        // not recolor other users of the same drawable resource.
        Drawable d = itemView.getResources().getDrawable(R.drawable.forum_vote_selected_icon).mutate();
        TintUtils.tintDrawable(d, ContextCompat.getColor(itemView.getContext(), R.color.sdk_color_theme));
        mIvChoosed.setImageDrawable(d);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Clicks are dropped while no listener is set.
                if (mListener != null){
                    mListener.onItemClick(dto,position);
                }
            }
        });
    }

    public void bindData(ExchangeTargetDTO dto, int position){
        this.dto = dto;
        this.position = position;

        // A missing exchange date falls back to the current time, so the row shows today's date
        // instead of failing when the Long is unboxed.
        Long exchangeDate = dto.getExchangeDate() == null ? System.currentTimeMillis() : dto.getExchangeDate();
        String initiatorName = dto.getRequestContactName() == null ? "" : dto.getRequestContactName();
        String acceptorName = dto.getTargetContactName() == null ? "" : dto.getTargetContactName();
        String initiatorClassName = dto.getRequestTimeRuleName() == null ? "" : dto.getRequestTimeRuleName();
        String acceptorClassName = dto.getTargetTimeRuleName() == null ? "" : dto.getTargetTimeRuleName();

        // The year text and the month-day text from DateUtils are joined with no separator between
        // them.
        String allDate = DateUtils.changeYearStringCN(exchangeDate) + DateUtils.changeMonthDayStrCN(exchangeDate);
        mTvDate.setText(allDate);
        // A full-width colon joins each name to its time-rule name. If both values are missing,
        // the row shows only the colon.
        mTvInitiatorClassName.setText(initiatorName + "：" + initiatorClassName);
        mTvAccepterClassName.setText(acceptorName + "：" + acceptorClassName);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ExchangeTargetDTO dto, int position);
    }

    /**
     * INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not shift
     * when the selection changes.
     */
    public void setSelected(boolean selected) {
        if (selected) {
            mIvChoosed.setVisibility(View.VISIBLE);
        }else {
            mIvChoosed.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isSelected() {
        return mIvChoosed.getVisibility() == View.VISIBLE;
    }
}
