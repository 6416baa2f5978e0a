/*
 * Binds one detail line under an abnormal-punch group: the title, the description used as the date
 * text, and a status label whose visibility depends on the waitForApproval flag. updateDivider is
 * separate from binding, so the caller decides per position whether the divider appears.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.officeauto.rest.techpark.punch.PunchExceptionRequestItemDetailDTO;

public class ApplicationAbnormalSubItemHolder extends RecyclerView.ViewHolder {

    private final View divider;
    private final TextView mTvApprovalDate;
    private final TextView mTvApprovalName;
    private final TextView mTvApprovalStatus;

    public ApplicationAbnormalSubItemHolder(View itemView) {
        super(itemView);
        mTvApprovalName = itemView.findViewById(R.id.tv_oa_punch_record_approval_name);
        mTvApprovalStatus = itemView.findViewById(R.id.tv_oa_punch_record_approval_status);
        mTvApprovalDate = itemView.findViewById(R.id.tv_oa_punch_record_approval_date);
        divider = itemView.findViewById(R.id.divider);
    }

    public void bindData(PunchExceptionRequestItemDetailDTO detailDTO) {
        String title = TextUtils.isEmpty(detailDTO.getTitle()) ? "" : detailDTO.getTitle();
        // A null flag counts as 0. Only a value of exactly 1 makes the label visible; any other
        // value leaves it INVISIBLE, still taking its space.
        byte status = detailDTO.getWaitForApproval() == null ? (byte) 0 : detailDTO.getWaitForApproval();
        String applyDate = detailDTO.getDescription();
        boolean showDot = status == 1;
        mTvApprovalName.setText(title);
        mTvApprovalDate.setText(applyDate);
        mTvApprovalStatus.setText(R.string.oa_punch_approval_processed);
        mTvApprovalStatus.setVisibility(showDot ? View.VISIBLE : View.INVISIBLE);
    }

    public void updateDivider(boolean show) {
        // GONE removes the divider from layout, unlike the status label, which is only made
        // INVISIBLE.
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
