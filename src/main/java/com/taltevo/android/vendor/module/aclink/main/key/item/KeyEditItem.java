package com.taltevo.android.vendor.module.aclink.main.key.item;

public class KeyEditItem {
}
