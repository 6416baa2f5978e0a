package com.taltevo.android.vendor.module.aclink.main.key.smartcard;

public class MySmartCardKeyActivity {
}
