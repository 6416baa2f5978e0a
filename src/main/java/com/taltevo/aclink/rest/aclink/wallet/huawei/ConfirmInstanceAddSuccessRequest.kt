/*
 * Describes the request confirming that a Huawei wallet instance was added. It passes the
 * WalletInstanceCallbackCommand to RestRequestBase, and init sets the API path and the response
 * class.
 */
package com.taltevo.aclink.rest.aclink.wallet.huawei

import android.content.Context

import com.taltevo.aclink.rest.aclink.wallet.WalletHuaweiConfirmInstanceAddSuccessRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase

class ConfirmInstanceAddSuccessRequest(context: Context, cmd: WalletInstanceCallbackCommand) :
    RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/wallet/huawei/confirmInstanceAddSuccess")
        setResponseClazz(WalletHuaweiConfirmInstanceAddSuccessRestResponse::class.java)
    }
}
