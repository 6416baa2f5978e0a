package com.taltevo.android.vendor.module.aclink.admin.alarm;

public class AlarmActivity {
}
