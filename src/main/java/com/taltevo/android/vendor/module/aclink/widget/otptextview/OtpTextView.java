package com.taltevo.android.vendor.module.aclink.widget.otptextview;

public class OtpTextView {
}
