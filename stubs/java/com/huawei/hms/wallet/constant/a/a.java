// Stand-in for Huawei HMS Wallet kit (obfuscated class com.huawei.hms.wallet.constant.a.a): the
// message for a wallet status code.
package com.huawei.hms.wallet.constant.a;

public class a {

    public static String a(int statusCode) {
        return "wallet status " + statusCode;
    }
}
