package com.taltevo.android.vendor.module.aclink.main.password.widget;

public class KeyboardUtil {
}
