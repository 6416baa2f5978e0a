package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

public class AclinkChooseActivity {
}
