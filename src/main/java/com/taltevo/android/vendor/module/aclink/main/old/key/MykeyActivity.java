package com.taltevo.android.vendor.module.aclink.main.old.key;

public class MykeyActivity {
}
