/*
 * Binds one report template row with its name and icon, and shows the blank new-report icon when
 * the template has no icon URL.
 */
package com.taltevo.android.oa.workreport.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.officeauto.rest.workReport.WorkReportDTO;

public class WorkReportTableListHolder extends RecyclerView.ViewHolder {
    private static final String TAG = WorkReportTableListHolder.class.getSimpleName();

    private TextView mTvWorkReportTableListName;
    private final NetworkImageView mNivIcon;

    public WorkReportTableListHolder(View itemView) {
        super(itemView);

        mTvWorkReportTableListName = itemView.findViewById(R.id.tv_workreport_table_list_name);
        mNivIcon = itemView.findViewById(R.id.niv_icon);
    }

    public void bindData(WorkReportDTO workReportDTO) {
        // A null or empty URL becomes the empty string, and applyPortrait then falls back to the
        // blank new-report drawable.
        String iconUrl = Utils.isNullString(workReportDTO.getIconUrl()) ? "" : workReportDTO.getIconUrl();

        mTvWorkReportTableListName.setText(workReportDTO.getReportName());
        RequestManager.applyPortrait(mNivIcon, R.drawable.workreport_new_blank_icon, iconUrl);
    }
}
