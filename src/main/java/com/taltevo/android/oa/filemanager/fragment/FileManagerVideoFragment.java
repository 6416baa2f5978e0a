package com.taltevo.android.oa.filemanager.fragment;

public class FileManagerVideoFragment {
}
