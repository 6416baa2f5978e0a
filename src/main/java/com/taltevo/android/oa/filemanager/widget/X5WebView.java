package com.taltevo.android.oa.filemanager.widget;

public class X5WebView {
}
