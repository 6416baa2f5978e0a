package com.taltevo.android.vendor.module.aclink.main.common.browser;

public class WebViewActivity {
}
