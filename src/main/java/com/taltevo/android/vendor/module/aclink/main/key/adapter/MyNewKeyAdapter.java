package com.taltevo.android.vendor.module.aclink.main.key.adapter;

public class MyNewKeyAdapter {
}
