package com.taltevo.android.vendor.module.aclink.main.common.temp;

public class RsaKey {
}
