package com.huawei.hms.wallet;

import android.app.Activity;

import com.huawei.hms.api.Api;

public final class Wallet {
    /**
     * Api instance for HuaweiWallet.
     */
    public static final Api<Object> API = new Api<>("HuaweiWallet.API");



    private Wallet() { }

    /**
     * Gets an instance of WalletPassClient.
     * @param activity Current activity.
     * @return Return an instance of WalletPassClient to start.
     */
    public static WalletPassClient getWalletPassClient(Activity activity) { return new WalletPassClient(activity); }
}
