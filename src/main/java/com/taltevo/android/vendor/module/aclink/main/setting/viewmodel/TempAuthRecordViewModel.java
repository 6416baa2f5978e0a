package com.taltevo.android.vendor.module.aclink.main.setting.viewmodel;

public class TempAuthRecordViewModel {
}
