package com.taltevo.android.vendor.module.aclink.main.password.dialog;

public class OnConfirmListener {
}
