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
import com.taltevo.android.oa.filemanager.DownloadJob;
import com.taltevo.android.oa.filemanager.FileManagerConstants;
import com.taltevo.android.vendor.modual.attachment.utils.DownLoadThread;
import com.taltevo.android.oa.filemanager.utils.FileManagerUtil;

import java.io.File;

/**
 * The app can't show this file, but it may be downloaded: the file's name and size, and a button that opens it with another app after downloading.
 */
public class FileManagerCanDownloadAndNotOpenFragment extends BaseFragment implements DownLoadThread.FileDownloadListener {
    private TextView mTvAction;
    private File mFile;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filemanager_file_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String name = args.getString("file_name");
        setTitle(name);
        ((TextView) view.findViewById(R.id.tv_file_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_file_size)).setText(FileManagerUtil.formatSize(args.getLong("file_size")));
        TextView tvHint = view.findViewById(R.id.tv_filemanager_hint);
        tvHint.setText(R.string.oa_file_cannot_preview_download);
        mTvAction = view.findViewById(R.id.tv_action);
        mTvAction.setVisibility(View.VISIBLE);
        // One folder per file (its URI's key, as the cache keys it), so a same-named file from another folder is not taken for it.
        String key = String.valueOf(FileManagerUtil.getKeyByUri(args.getString("file_uri")));
        mFile = new File(new File(FileManagerConstants.FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_DOWNLOADS_PATH, key), String.valueOf(name));
        String url = args.getString("file_url");
        mTvAction.setOnClickListener(v -> {
            if (mFile.exists()) {
                FileManagerUtil.openFile(getActivity(), mFile);
            } else {
                FileManagerConstants.FILE_MANAGER_THREAD_POOL.submit(new DownloadJob(new Handler(), url, mFile.getAbsolutePath(), this));
            }
        });
    }

    @Override
    public void onDownloadStart() {
        mTvAction.setEnabled(false);
    }

    @Override
    public void onDownloadFinish() {
        mTvAction.setEnabled(true);
        mTvAction.setText(R.string.oa_file_open_with_other_app);
        // A screen left while the file downloaded has nothing to open it from.
        if (getActivity() != null) {
            FileManagerUtil.openFile(getActivity(), mFile);
        }
    }

    @Override
    public void onDownloadError() {
        mTvAction.setEnabled(true);
    }

    @Override
    public void onDownloadSize(int current, int total) {
        if (total > 0) {
            mTvAction.setText(current * 100L / total + "%");
        }
    }
}
