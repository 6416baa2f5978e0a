package com.taltevo.android.vendor.modual.workflow.yunanju;

public class AddBlacklistActivity {
}
