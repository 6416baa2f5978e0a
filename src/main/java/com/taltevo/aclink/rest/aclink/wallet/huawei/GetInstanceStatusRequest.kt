/*
 * Describes the Huawei wallet instance status query. It takes the same JweCommand type as
 * CreateJWERequest but targets getInstanceStatus with its own response class.
 */
package com.taltevo.aclink.rest.aclink.wallet.huawei

import android.content.Context

import com.taltevo.aclink.rest.aclink.wallet.WalletHuaweiGetInstanceStatusRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase

class GetInstanceStatusRequest(context: Context, cmd: JweCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/wallet/huawei/getInstanceStatus")
        setResponseClazz(WalletHuaweiGetInstanceStatusRestResponse::class.java)
    }
}
