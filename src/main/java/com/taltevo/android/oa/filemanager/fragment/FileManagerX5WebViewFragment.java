package com.taltevo.android.oa.filemanager.fragment;

public class FileManagerX5WebViewFragment {
}
