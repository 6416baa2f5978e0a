/*
 * Describes the wallet checkUserNFCAuth call. A WalletNFCCommand goes to RestRequestBase, and
 * WalletCheckUserNFCAuthRestResponse is registered as the response class.
 */
package com.taltevo.android.vendor.main.rest

import android.content.Context

import com.taltevo.aclink.rest.aclink.wallet.WalletCheckUserNFCAuthRestResponse
import com.taltevo.aclink.rest.aclink.wallet.WalletNFCCommand
import com.taltevo.android.volley.vendor.RestRequestBase

class CheckUserNFCAuthRequest(context: Context, cmd: WalletNFCCommand) :
    RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/wallet/checkUserNFCAuth")
        setResponseClazz(WalletCheckUserNFCAuthRestResponse::class.java)
    }
}
