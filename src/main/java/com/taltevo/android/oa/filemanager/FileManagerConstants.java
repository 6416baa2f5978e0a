package com.taltevo.android.oa.filemanager;

public class FileManagerConstants {
}
