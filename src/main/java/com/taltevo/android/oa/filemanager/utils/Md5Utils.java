package com.taltevo.android.oa.filemanager.utils;

public class Md5Utils {
}
