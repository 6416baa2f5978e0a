/*
 * Opens a downloaded file inside the app. The cache holds the file XOR-encrypted under a key
 * derived from its URI. onViewCreated decrypts it once into a temporary folder named by that key,
 * keeping the original file name. It then asks FileManagerUtil for a viewer fragment and places it
 * in the viewer frame. This fragment is also the listener handed to that factory: success hides
 * the unsupported notice, unsupport shows it, and finishActivity closes the host activity.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.filemanager.FileManagerConstants;
import com.taltevo.android.oa.filemanager.utils.FileManagerOpenListener;
import com.taltevo.android.oa.filemanager.utils.FileManagerUtil;
import com.taltevo.android.oa.filemanager.utils.XorCryptUtli;

import java.io.File;

/**
 * Shows a downloaded file inside the app: the encrypted cache copy is decrypted to a temporary
 * file and the viewer for its kind is put in place.
 */
public class FileManagerOpenFileFragment extends BaseFragment implements FileManagerOpenListener {
    private TextView mTvUnsupport;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filemanager_open_file, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvUnsupport = view.findViewById(R.id.tv_unsupport);
        Bundle args = getArguments();
        if (args == null) {
            unsupport();
            return;
        }
        String name = args.getString("file_name");
        // The key names both the cache file and the temporary folder. Each URI therefore decrypts
        // into its own folder, and equal file names from different URIs don't collide.
        String key = String.valueOf(FileManagerUtil.getKeyByUri(args.getString("file_uri")));
        File cache = new File(FileManagerConstants.FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_CACHE_PATH, key);
        File file = new File(new File(FileManagerConstants.FILE_MANAGER_EXTERNAL_CACHE_PATH, key), String.valueOf(name));
        file.getParentFile().mkdirs();
        // An existing decrypted copy is reused without decrypting again. If there is none and
        // decryption fails, for example because the cache file is missing, the notice is shown
        // instead.
        if (!file.exists() && !XorCryptUtli.decrypt(cache, file)) {
            unsupport();
            return;
        }
        BaseFragment viewer = FileManagerUtil.newInstanceOpenFragment(getContext(), file.getAbsolutePath(), name, this);
        if (viewer != null) {
            // commitAllowingStateLoss lets the replacement go through even after the activity
            // state has been saved.
            getChildFragmentManager().beginTransaction().replace(R.id.frame_filemanager_viewer, viewer).commitAllowingStateLoss();
        }
    }

    @Override
    public void success() {
        mTvUnsupport.setVisibility(View.GONE);
    }

    @Override
    public void unsupport() {
        mTvUnsupport.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishActivity(boolean animate) {
        if (getActivity() != null) {
            getActivity().finish();
            if (!animate) {
                getActivity().overridePendingTransition(0, 0);
            }
        }
    }
}
