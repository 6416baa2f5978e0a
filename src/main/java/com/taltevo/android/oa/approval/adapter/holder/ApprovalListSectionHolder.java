/*
 * Holds the heading row of the approvals list and shows the name of a group heading item.
 */
package com.taltevo.android.oa.approval.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;

/**
 * Group heading of the list of approvals to start.
 */
public class ApprovalListSectionHolder extends RecyclerView.ViewHolder {
    private final TextView mTvName;

    public ApprovalListSectionHolder(View itemView) {
        super(itemView);
        // The view is looked up once here, so bindData only sets text when the row is reused.
        mTvName = itemView.findViewById(R.id.tv_section_name);
    }

    public void bindData(String name) {
        mTvName.setText(name);
    }
}
