/*
 * Binds one abnormal-punch request row: the title, a begin-to-end range formatted with a
 * resource-supplied date pattern, and a status label shown only while the request waits for
 * approval. The row click goes to an OnItemClickListener that is read when the click happens, so
 * setOnItemClickListener may be called before or after bindDate. A click with no listener set does
 * nothing. Each bindDate installs a new click handler that captures the DTO just bound.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.approval.ExceptionRequestDTO;
import com.taltevo.rest.group.ApprovalStatus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApplicationItemHolder extends RecyclerView.ViewHolder {

    private final View divider;
    private final TextView mTvApprovalDate;
    private final TextView mTvApprovalName;
    private final TextView mTvApprovalStatus;
    private ApplicationItemHolder.OnItemClickListener listener;

    public ApplicationItemHolder(View itemView) {
        super(itemView);
        mTvApprovalName = itemView.findViewById(R.id.tv_oa_punch_record_approval_name);
        mTvApprovalStatus = itemView.findViewById(R.id.tv_oa_punch_record_approval_status);
        mTvApprovalDate = itemView.findViewById(R.id.tv_oa_punch_record_approval_date);
        divider = itemView.findViewById(R.id.divider);
    }

    public void bindDate(final ExceptionRequestDTO dto) {
        String title = TextUtils.isEmpty(dto.getRequestTitle()) ? "" : dto.getRequestTitle();
        byte status = dto.getStatus() == null ? (byte) 0 : dto.getStatus();
        // Missing times fall back to 0, which getApplicationTime formats as the epoch instant
        // rather than leaving the text blank.
        long beginTime = dto.getBeginTime() == null ? 0 : dto.getBeginTime();
        long endTime = dto.getEndTime() == null ? 0 : dto.getEndTime();
        // Both ends go through the same date pattern and fill the two arguments of the
        // oa_punch_to_format template.
        String applyDate = itemView.getContext().getString(R.string.oa_punch_to_format,
                getApplicationTime(beginTime), getApplicationTime(endTime));
        boolean showDot = status == ApprovalStatus.WAITING_FOR_APPROVING.getCode();
        mTvApprovalName.setText(title);
        mTvApprovalDate.setText(applyDate);
        mTvApprovalStatus.setText(R.string.oa_punch_approval_processed);
        mTvApprovalStatus.setVisibility(showDot ? View.VISIBLE : View.INVISIBLE);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onItemClick(dto);
                }
            }
        });
    }

    public void setShowDivide(boolean show) {
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(ApplicationItemHolder.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the pattern from the view's context and builds a new formatter on every call, so each
     * bind uses the current resources.
     */
    public String getApplicationTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat(itemView.getContext().getString(R.string.oa_punch_date_format));
        return formatter.format(new Date(time));
    }

    public interface OnItemClickListener {
        void onItemClick(ExceptionRequestDTO dto);
    }
}
