package com.taltevo.android.oa.filemanager.fragment;

public interface IFileManagerListFragment {
}
