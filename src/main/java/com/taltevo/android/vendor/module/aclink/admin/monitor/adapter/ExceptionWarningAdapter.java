package com.taltevo.android.vendor.module.aclink.admin.monitor.adapter;

public class ExceptionWarningAdapter {
}
