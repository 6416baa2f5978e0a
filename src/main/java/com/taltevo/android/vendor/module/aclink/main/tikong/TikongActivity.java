package com.taltevo.android.vendor.module.aclink.main.tikong;

public class TikongActivity {
}
