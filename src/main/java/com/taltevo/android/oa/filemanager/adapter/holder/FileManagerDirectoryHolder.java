/*
 * Builds one list row for a directory entry and fills it from a FileContentDTO. The constructor
 * inflates item_filemanager_directory and keeps references to its child views. bindData writes the
 * icon, name and formatted creation time into those views, and showDivider switches the row's
 * divider. Both methods only overwrite view state, so a recycled holder can be bound again for
 * another position.
 */
package com.taltevo.android.oa.filemanager.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.officeauto.rest.filemanagement.FileContentDTO;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileManagerDirectoryHolder extends RecyclerView.ViewHolder {

    private static final String TAG = FileManagerDirectoryHolder.class.getSimpleName();

    /**
     * Shared by every instance of this holder. The pattern has minute precision, so the seconds
     * and milliseconds of the creation time never appear in the row.
     */
    private static final SimpleDateFormat DIRECTORY_CREATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private NetworkImageView mIvFileManagerDirectoryIcon;
    private TextView mTvFileManagerDirectoryLabel;
    private TextView mTvFileManagerDirectoryTime;
    private ImageView mIvFileManagerDirectoryNext;
    private View mLayoutFileManagerDirectoryDivider;

    public FileManagerDirectoryHolder(Context context) {
        // The view is built in a static helper because the super call must come first, and no
        // instance method may run before it.
        super(inflateView(context));

        mIvFileManagerDirectoryIcon = itemView.findViewById(R.id.iv_filemanager_directory_icon);
        mTvFileManagerDirectoryLabel = itemView.findViewById(R.id.tv_filemanager_directory_label);
        mTvFileManagerDirectoryTime = itemView.findViewById(R.id.tv_filemanager_directory_time);
        mIvFileManagerDirectoryNext = itemView.findViewById(R.id.iv_filemanager_directory_next);
        mLayoutFileManagerDirectoryDivider = itemView.findViewById(R.id.layout_filemanager_directory_divider);
    }

    private static View inflateView(Context context) {
        // Inflated with no parent, so the view stays detached until RecyclerView adds it to the
        // list.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_filemanager_directory, null);
        return view;
    }

    public void bindData(FileContentDTO fileContentDTO) {
        // The icon view, the default preview drawable and the DTO's icon URL are all passed to
        // RequestManager.applyPortrait.
        RequestManager.applyPortrait(mIvFileManagerDirectoryIcon, R.drawable.filemanagement_preview_default, fileContentDTO.getIconUrl());

        mTvFileManagerDirectoryLabel.setText(fileContentDTO.getName());
        // getCreateTime() is reduced to its millisecond value and wrapped in a new Date before
        // formatting.
        mTvFileManagerDirectoryTime.setText(DIRECTORY_CREATE_TIME.format(new Date(fileContentDTO.getCreateTime().getTime())));
    }

    public void showDivider(boolean isShow) {
        if (isShow) {
            mLayoutFileManagerDirectoryDivider.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the divider's space, so the row height stays the
            // same whether or not the divider is shown.
            mLayoutFileManagerDirectoryDivider.setVisibility(View.INVISIBLE);
        }
    }
}
