package com.taltevo.android.vendor.module.aclink.main.old;

public class AclinkSettingActivity {
}
