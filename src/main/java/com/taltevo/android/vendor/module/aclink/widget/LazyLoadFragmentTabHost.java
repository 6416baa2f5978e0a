package com.taltevo.android.vendor.module.aclink.widget;

public class LazyLoadFragmentTabHost {
}
