package com.taltevo.android.vendor.module.aclink.main.shake;

public class ShakeDeviceChooseActivity {
}
