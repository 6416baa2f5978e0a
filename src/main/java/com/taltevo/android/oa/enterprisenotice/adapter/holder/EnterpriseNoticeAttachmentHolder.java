/*
 * Caches the child views of one attachment row, so a recycled row is rebound without looking them
 * up again. The ListView adapter keeps this holder as the row's tag and writes the attachment into
 * the public dto field before each bindData call. The row's click listener then reads dto back
 * from here.
 */
package com.taltevo.android.oa.enterprisenotice.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.enterprisenotice.utils.EnterpriseNoticeUtil;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.officeauto.rest.notice.EnterpriseNoticeAttachmentDTO;

public class EnterpriseNoticeAttachmentHolder {

    private static final String TAG = EnterpriseNoticeAttachmentHolder.class.getSimpleName();
    public View itemView;
    private NetworkImageView mNivEnterpriseNoticeIcon;
    private TextView mTvEnterpriseNoticeTitle;
    private TextView mTvEnterpriseNoticeSize;
    private View mLayoutEnterpriseNoticeDivider;
    public EnterpriseNoticeAttachmentDTO dto;

    public EnterpriseNoticeAttachmentHolder(View view){
        itemView = view;
        mNivEnterpriseNoticeIcon = (NetworkImageView) itemView.findViewById(R.id.niv_enterprise_notice_icon);
        mTvEnterpriseNoticeTitle = (TextView) itemView.findViewById(R.id.tv_enterprise_notice_title);
        mTvEnterpriseNoticeSize = (TextView) itemView.findViewById(R.id.tv_enterprise_notice_size);
        mLayoutEnterpriseNoticeDivider = (View) itemView.findViewById(R.id.layout_enterprise_notice_divider);
    }

    /**
     * INVISIBLE rather than GONE keeps the divider's space, so a row has the same height whether
     * or not it shows one.
     */
    public void showDivider(boolean show) {
        if (show) {
            mLayoutEnterpriseNoticeDivider.setVisibility(View.VISIBLE);
        } else {
            mLayoutEnterpriseNoticeDivider.setVisibility(View.INVISIBLE);
        }
    }

    public void bindData(EnterpriseNoticeAttachmentDTO dto) {

        // Passes the default preview drawable along with the icon URL to the image loader.
        RequestManager.applyPortrait(mNivEnterpriseNoticeIcon, R.drawable.filemanagement_preview_default, dto.getIconUrl());
        mTvEnterpriseNoticeTitle.setText(dto.getName());
        // The size is narrowed to an int before it is formatted.
        mTvEnterpriseNoticeSize.setText(EnterpriseNoticeUtil.formatSize(dto.getSize().intValue()));
    }
}
