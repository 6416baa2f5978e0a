package com.taltevo.android.vendor.module.aclink.widget.filter;

public class FilterPopupWindow {
}
