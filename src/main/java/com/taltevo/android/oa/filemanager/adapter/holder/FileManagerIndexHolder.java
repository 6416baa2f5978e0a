/*
 * Builds one row for a top-level catalog entry from a FileCatalogDTO. The constructor inflates
 * item_filemanager_index and keeps its views. bindData sets only the icon and the name, with no
 * time or size, and showDivider switches the divider.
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
import com.taltevo.officeauto.rest.filemanagement.FileCatalogDTO;

public class FileManagerIndexHolder extends RecyclerView.ViewHolder {

    private static final String TAG = FileManagerIndexHolder.class.getSimpleName();

    private NetworkImageView mIvFileManagerIndexIcon;
    private TextView mTvFileManagerIndexLabel;
    private ImageView mIvFileManagerIndexNext;
    private View mLayoutFileManagerIndexDivider;

    public FileManagerIndexHolder(Context context) {
        // The inflation is done in a static helper because it must produce the view before the
        // super call runs.
        super(inflateView(context));

        mIvFileManagerIndexIcon = itemView.findViewById(R.id.iv_filemanager_index_icon);
        mTvFileManagerIndexLabel = itemView.findViewById(R.id.tv_filemanager_index_label);
        mIvFileManagerIndexNext = itemView.findViewById(R.id.iv_filemanager_index_next);
        mLayoutFileManagerIndexDivider = itemView.findViewById(R.id.layout_filemanager_index_divider);
    }

    private static View inflateView(Context context) {
        // Inflated with no parent, so the row is returned detached for RecyclerView to attach.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_filemanager_index, null);
        return view;
    }

    public void bindData(FileCatalogDTO catalogDTO) {
        // The catalog's icon URL and the default preview drawable are both handed to
        // RequestManager.applyPortrait.
        RequestManager.applyPortrait(mIvFileManagerIndexIcon, R.drawable.filemanagement_preview_default, catalogDTO.getIconUrl());

        mTvFileManagerIndexLabel.setText(catalogDTO.getName());
    }

    public void showDivider(boolean isShow) {
        if (isShow) {
            mLayoutFileManagerIndexDivider.setVisibility(View.VISIBLE);
        } else {
            // Hiding with INVISIBLE keeps the row height the same as rows that show the divider.
            mLayoutFileManagerIndexDivider.setVisibility(View.INVISIBLE);
        }
    }
}
