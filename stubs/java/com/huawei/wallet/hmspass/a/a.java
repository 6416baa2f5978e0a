// Stand-in for Huawei Wallet pass SDK (obfuscated class com.huawei.wallet.hmspass.a.a): whether the
// given package may serve the wallet. There is no wallet on this device, so it answers false
// (not available).
package com.huawei.wallet.hmspass.a;

import android.content.Context;

public class a {

    public static boolean a(Context context, String packageName) {
        return false;
    }
}
