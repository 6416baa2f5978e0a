package com.taltevo.android.oa.filemanager.adapter.holder;

public class FileManagerSectionHolder {
}
