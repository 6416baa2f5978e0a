/*
 * Web-view page for a local file. The path from newInstance is turned into a file URI and loaded
 * into the X5WebView with file access enabled, and the web view is destroyed together with the
 * fragment's view.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.filemanager.widget.X5WebView;

import java.io.File;

/**
 * Shows a downloaded text, web or picture file in the X5 web view.
 */
public class FileManagerX5WebViewFragment extends BaseFragment {
    private X5WebView mWebView;

    public static FileManagerX5WebViewFragment newInstance(String filePath) {
        Bundle args = new Bundle();
        args.putString("path", filePath);
        FileManagerX5WebViewFragment fragment = new FileManagerX5WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filemanager_x5_webview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        File file = new File(getArguments().getString("path"));
        setTitle(file.getName());
        mWebView = view.findViewById(R.id.web_view);
        // File access must be enabled for the web view to load the file URI built below.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.loadUrl(Uri.fromFile(file).toString());
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // destroy frees the web view's resources. Nulling the field lets the guard skip it if
            // onDestroyView runs again before a new view exists.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
