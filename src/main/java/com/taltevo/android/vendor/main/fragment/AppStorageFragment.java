/*
 * Computes the cache size by walking folders recursively and shows it in readable form. The size
 * is refreshed on every resume and after each clear. Clearing is left to FileManager.ClearCache;
 * only when that succeeds does it also clear the image loader's cache and show a toast.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.manager.ToastManager;

import java.io.File;

/**
 * Storage: shows the size of the app's cache (files and cache folders, less the mmkv settings that
 * FileManager.ClearCache keeps), clears it, and opens the offline cache management.
 */
public class AppStorageFragment extends BaseFragment {

    private TextView mTvCacheSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_storage, container, false);
        mTvCacheSize = (TextView) view.findViewById(R.id.tv_cache_size);
        view.findViewById(R.id.layout_clear_cache).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (FileManager.ClearCache(getContext())) {
                    RequestManager.clearCache();
                    ToastManager.show(getContext(), R.string.storage_clear_cache_done);
                }
                // Runs even when clearing failed, so the shown size matches what is left.
                updateCacheSize();
            }
        });
        view.findViewById(R.id.layout_offline_cache).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                FragmentLaunch.launch(getActivity(), OfflineCacheManageFragment.class.getName());
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.settings_storage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline caches deleted on the management page change the size too.
        updateCacheSize();
    }

    private void updateCacheSize() {
        Context context = getContext();
        // getExternalCacheDir can return null when external storage is unavailable; sizeOf counts
        // null as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        File[] files = context.getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Only a directory named "mmkv" is left out; a plain file with that name is still
                // counted.
                if (!(file.isDirectory() && file.getName().equals("mmkv"))) {
                    size += sizeOf(file);
                }
            }
        }
        mTvCacheSize.setText(FileUtils.getReadableFileSize(size));
    }

    /**
     * Total bytes of a file, or of everything under a folder. For example, a folder holding a
     * 1024-byte file and a subfolder with a 2048-byte file gives 3072; folders themselves add
     * nothing.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion with that entry's own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
