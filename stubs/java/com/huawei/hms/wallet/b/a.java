// Stand-in for Huawei HMS Wallet kit (obfuscated class com.huawei.hms.wallet.b.a): the Parcelable
// base of the kit's request objects.
package com.huawei.hms.wallet.b;

import android.os.Parcelable;

public abstract class a implements Parcelable {
}
