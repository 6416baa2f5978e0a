package com.taltevo.android.vendor.module.aclink.main.wallet;

public class WalletFragment {
}
