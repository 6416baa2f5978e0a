/*
 * Info page for a file that may be neither downloaded nor shown. It fills the shared file-info
 * layout with the name, the formatted size and a hint saying so, and hides the action button that
 * the download page uses.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.filemanager.utils.FileManagerUtil;

/**
 * The file may neither be downloaded nor shown in the app: its name and size and a note saying so.
 */
public class FileManagerNotDownloadAndNotOpenFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filemanager_file_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments an empty bundle is used, so the name shows as empty and the size is
        // formatted from 0 instead of crashing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String name = args.getString("file_name");
        setTitle(name);
        ((TextView) view.findViewById(R.id.tv_file_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_file_size)).setText(FileManagerUtil.formatSize(args.getLong("file_size")));
        TextView tvHint = view.findViewById(R.id.tv_filemanager_hint);
        tvHint.setText(R.string.oa_file_cannot_preview_or_download);
        // Hiding the button is what sets this page apart from the download page that shares the
        // layout.
        view.findViewById(R.id.tv_action).setVisibility(View.GONE);
    }
}
