/*
 * Binds a list of UploadFileInfo to recycled rows and reports check-box changes through
 * OnCheckedChangeListener. The file and selection lists belong to the caller and are held by
 * reference. The adapter only reads them, so the listener must update the selection list. Changes
 * to either list or to edit mode show only after notifyDataSetChanged.
 */
package com.taltevo.android.scan.upload;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.contentserver.UploadFileInfo;

import java.util.List;

/**
 * The uploaded files: name and size; in edit mode each row has a check box to select it.
 */
public class UploadFileInfoAdapter extends BaseAdapter {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked, UploadFileInfo info);
    }

    private final Context mContext;
    private final List<UploadFileInfo> mFiles;
    /**
     * Checked state comes from contains, so it relies on UploadFileInfo equality; a null list
     * leaves every box unchecked.
     */
    private final List<UploadFileInfo> mSelectFiles;
    private boolean mEdit;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public UploadFileInfoAdapter(Context context, List<UploadFileInfo> files, List<UploadFileInfo> selectFiles) {
        mContext = context;
        mFiles = files;
        mSelectFiles = selectFiles;
    }

    public void setEdit(boolean edit) {
        mEdit = edit;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public int getCount() {
        // A null file list shows as empty, so getItem is never asked for a row.
        return mFiles == null ? 0 : mFiles.size();
    }

    @Override
    public UploadFileInfo getItem(int position) {
        return mFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_uploaded_file_info, parent, false);
        }
        final UploadFileInfo info = getItem(position);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvSize = convertView.findViewById(R.id.tv_size);
        CheckBox checkBox = convertView.findViewById(R.id.check_box);
        tvName.setText(info.getFileName());
        // A missing size shows as empty text rather than zero.
        tvSize.setText(info.getSize() == null ? "" : Formatter.formatFileSize(mContext, info.getSize()));
        // Cleared before setChecked, so restoring a recycled row's box does not fire the listener
        // of the row it showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(mEdit ? View.VISIBLE : View.GONE);
        checkBox.setChecked(mSelectFiles != null && mSelectFiles.contains(info));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(isChecked, info);
            }
        });
        return convertView;
    }
}
