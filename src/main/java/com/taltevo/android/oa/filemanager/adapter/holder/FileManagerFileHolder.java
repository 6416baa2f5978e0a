/*
 * Builds one list row for a file entry and fills it from a FileContentDTO. The constructor
 * inflates item_filemanager_file and keeps references to the icon, label, time, size and divider
 * views. bindData writes the icon, name, creation time and human-readable size into them, and
 * showDivider switches the divider. Because each call only overwrites view state, the holder can
 * be rebound when the list recycles it.
 */
package com.taltevo.android.oa.filemanager.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.filemanager.utils.FileManagerUtil;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.officeauto.rest.filemanagement.FileContentDTO;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileManagerFileHolder extends RecyclerView.ViewHolder {

    private static final String TAG = FileManagerFileHolder.class.getSimpleName();

    /**
     * Shared by every instance of this holder. The pattern has minute precision, so the seconds of
     * the creation time are dropped.
     */
    private static final SimpleDateFormat FILE_CREATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private NetworkImageView mIvFileManagerFileIcon;
    private TextView mTvFileManagerFileLabel;
    private TextView mTvFileManagerFileTime;
    private TextView mTvFileManagerFileSize;
    private View mLayoutFileManagerFileDivider;

    public FileManagerFileHolder(Context context) {
        // The view is inflated in a static helper because nothing can run on the instance before
        // the super call.
        super(inflateView(context));

        mIvFileManagerFileIcon = itemView.findViewById(R.id.iv_filemanager_file_icon);
        mTvFileManagerFileLabel = itemView.findViewById(R.id.tv_filemanager_file_label);
        mTvFileManagerFileTime = itemView.findViewById(R.id.tv_filemanager_file_time);
        mTvFileManagerFileSize = itemView.findViewById(R.id.tv_filemanager_file_size);
        mLayoutFileManagerFileDivider = itemView.findViewById(R.id.layout_filemanager_file_divider);
    }

    private static View inflateView(Context context) {

        // With a null parent, the inflated row is returned detached and becomes this holder's
        // itemView.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_filemanager_file, null);
        return view;
    }

    public void bindData(FileContentDTO fileContentDTO) {
        // The default preview drawable goes to RequestManager.applyPortrait together with the
        // file's icon URL.
        RequestManager.applyPortrait(mIvFileManagerFileIcon, R.drawable.filemanagement_preview_default, fileContentDTO.getIconUrl());

        mTvFileManagerFileLabel.setText(fileContentDTO.getName());
        // The creation time is taken as milliseconds and rewrapped in a Date so the shared
        // formatter can print it.
        mTvFileManagerFileTime.setText(FILE_CREATE_TIME.format(new Date(fileContentDTO.getCreateTime().getTime())));
        // getSize() is narrowed with intValue() before FileManagerUtil.formatSize turns it into
        // display text.
        mTvFileManagerFileSize.setText(FileManagerUtil.formatSize(fileContentDTO.getSize().intValue()));
    }

    public void showDivider(boolean isShow) {
        if (isShow) {
            mLayoutFileManagerFileDivider.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the divider's layout space, so rows with and without a divider have
            // the same height.
            mLayoutFileManagerFileDivider.setVisibility(View.INVISIBLE);
        }
    }
}
