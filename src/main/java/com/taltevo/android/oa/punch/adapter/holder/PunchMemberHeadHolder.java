/*
 * Holds the head row of a member list; bind formats the member count into a string resource each
 * time the adapter binds the row.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;

/**
 * The head of a punch member list: how many members it holds.
 */
public class PunchMemberHeadHolder extends RecyclerView.ViewHolder {

    private final TextView mTvSum;

    public PunchMemberHeadHolder(@NonNull View itemView) {
        super(itemView);
        mTvSum = itemView.findViewById(R.id.tv_punch_member_sum);
    }

    public void bind(long sum) {
        // The count is passed as a format argument, so the resource decides where the number goes
        // in the text.
        mTvSum.setText(itemView.getContext().getString(R.string.oa_punch_member_sum, sum));
    }
}
