/*
 * Binds one received work report row: the title, the update time, the bracketed report period, the
 * applier's name, the avatar and an unread dot. The adapter calls bindData for each position and
 * toggles the bottom divider through hideDivider and showDivider.
 */
package com.taltevo.android.oa.workreport.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.base.utils.OADateUtils;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.Utils;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;

public class WorkReportReciverListHolder extends RecyclerView.ViewHolder {
    private static final String TAG = WorkReportReciverListHolder.class.getSimpleName();

    private ImageView ivWorkReportReciverListUnread;
    private TextView mTvWorkReportReciverListTitle;
    private TextView mTvWorkReportReciverListWriteTime;
    private TextView mTvWorkReportReciverListTime;
    private TextView mTvWorkReportReciverListReporter;
    private final CircleImageView mNivIcon;

    private View mDivider;

    public WorkReportReciverListHolder(View itemView) {
        super(itemView);
        mNivIcon = itemView.findViewById(R.id.niv_oa_workreport_icon);

        ivWorkReportReciverListUnread = itemView.findViewById(R.id.iv_workreport_reciver_list_unread);
        mTvWorkReportReciverListTitle = itemView.findViewById(R.id.tv_workreport_reciver_list_title);
        mTvWorkReportReciverListWriteTime = itemView.findViewById(R.id.tv_workreport_reciver_list_write_time);
        mTvWorkReportReciverListTime = itemView.findViewById(R.id.tv_workreport_reciver_list_time);
        mTvWorkReportReciverListReporter = itemView.findViewById(R.id.tv_workreport_reciver_list_reporter);

        mDivider = itemView.findViewById(R.id.divider);
    }

    public void bindData(WorkReportValDTO workReportValDTO) {
        // An empty or null URL becomes the empty string, and applyPortrait then shows the default
        // person avatar.
        String iconUrl = Utils.isNullString(workReportValDTO.getIconUrl()) ? "" : workReportValDTO.getIconUrl();
        String reportTime = Utils.isNullString(workReportValDTO.getReportTimeText()) ? "" : workReportValDTO.getReportTimeText();
        Byte readStatus = workReportValDTO.getReadStatus();
        // A null status counts as unread; only a value above zero counts as read, so 0 keeps the
        // unread dot visible.
        boolean isRead =  readStatus == null ? false : workReportValDTO.getReadStatus() > 0;
        ivWorkReportReciverListUnread.setVisibility(isRead ? View.GONE : View.VISIBLE);

        // The title width is set back to WRAP_CONTENT on every bind, so a recycled holder does not
        // keep width settings from an earlier bind.
        ViewGroup.LayoutParams layoutParams = mTvWorkReportReciverListTitle.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvWorkReportReciverListTitle.setLayoutParams(layoutParams);

        mTvWorkReportReciverListTitle.setText(workReportValDTO.getTitle());
        // getUpdateTime must not be null; its milliseconds are formatted by OADateUtils.
        mTvWorkReportReciverListWriteTime.setText(OADateUtils.formatTime(workReportValDTO.getUpdateTime().getTime()));
        // A non-empty period is wrapped in full-width parentheses, so "W12" becomes "（W12）"; an
        // empty one leaves the view blank.
        reportTime = TextUtils.isEmpty(reportTime) ? "" : String.format("（%1$s）", reportTime);
        mTvWorkReportReciverListTime.setText(reportTime);
        mTvWorkReportReciverListReporter.setText(workReportValDTO.getApplierName());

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
