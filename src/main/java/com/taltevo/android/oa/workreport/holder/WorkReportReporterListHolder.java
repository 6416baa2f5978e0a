/*
 * Binds one row of a work report the user sent: the title, the update time, the bracketed report
 * period, the receiver names and the avatar, with no unread indicator. The adapter calls bindData
 * for each position and controls the bottom divider through hideDivider and showDivider.
 */
package com.taltevo.android.oa.workreport.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.base.utils.OADateUtils;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.Utils;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;

public class WorkReportReporterListHolder extends RecyclerView.ViewHolder {
    private static final String TAG = WorkReportReporterListHolder.class.getSimpleName();

    private TextView mTvWorkReportReporterListName;
    private TextView mTvWorkReportReporterListWriteTime;
    private TextView mTvWorkReportReporterListTime;
    private TextView mTvWorkreportReporterListReciver;
    private final CircleImageView mNivIcon;

    private View mDivider;

    public WorkReportReporterListHolder(View itemView) {
        super(itemView);
        mTvWorkReportReporterListName = itemView.findViewById(R.id.tv_workreport_reporter_list_title);
        mTvWorkReportReporterListWriteTime = itemView.findViewById(R.id.tv_workreport_reporter_list_write_time);
        mTvWorkReportReporterListTime = itemView.findViewById(R.id.tv_workreport_reporter_list_time);
        mTvWorkreportReporterListReciver = itemView.findViewById(R.id.tv_workreport_reporter_list_reciver);
        mNivIcon = itemView.findViewById(R.id.niv_oa_workreport_icon);
        mDivider = itemView.findViewById(R.id.divider);

    }

    public void bindData(WorkReportValDTO workReportValDTO) {
        // A null or empty icon URL becomes the empty string, so applyPortrait falls back to the
        // default person avatar.
        String iconUrl = Utils.isNullString(workReportValDTO.getIconUrl()) ? "" : workReportValDTO.getIconUrl();
        String reportTime = Utils.isNullString(workReportValDTO.getReportTimeText()) ? "" : workReportValDTO.getReportTimeText();

        // The title width is reset to WRAP_CONTENT on each bind, so a recycled holder starts from
        // the same layout every time.
        ViewGroup.LayoutParams layoutParams  = mTvWorkReportReporterListName.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvWorkReportReporterListName.setLayoutParams(layoutParams);

        mTvWorkReportReporterListName.setText(workReportValDTO.getTitle());
        // Fails if getUpdateTime is null; the time in milliseconds is formatted by OADateUtils.
        mTvWorkReportReporterListWriteTime.setText(OADateUtils.formatTime(workReportValDTO.getUpdateTime().getTime()));
        // The period is shown inside full-width parentheses, so "W12" becomes "（W12）"; an empty
        // period leaves the view blank.
        reportTime = TextUtils.isEmpty(reportTime) ? "" : String.format("（%1$s）", reportTime);
        mTvWorkReportReporterListTime.setText(reportTime);
        // Shows the receiver names as the DTO gives them, with no formatting applied here.
        mTvWorkreportReporterListReciver.setText(workReportValDTO.getReceiverNames());

        RequestManager.applyPortrait(mNivIcon, R.drawable.default_avatar_person, iconUrl);

    }

    /**
     * Lets the adapter drop the separator, for example under the last row.
     */
    public void hideDivider() {
        mDivider.setVisibility(View.GONE);
    }

    public void showDivider() {
        mDivider.setVisibility(View.VISIBLE);
    }
}
