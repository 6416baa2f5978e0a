/*
 * Describes the Huawei wallet createJwe call. It hands the JweCommand to RestRequestBase and
 * registers WalletHuaweiCreateJweRestResponse as its response class.
 */
package com.taltevo.aclink.rest.aclink.wallet.huawei

import android.content.Context

import com.taltevo.aclink.rest.aclink.wallet.WalletHuaweiCreateJweRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase

class CreateJWERequest(context: Context, cmd: JweCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/wallet/huawei/createJwe")
        setResponseClazz(WalletHuaweiCreateJweRestResponse::class.java)
    }
}
