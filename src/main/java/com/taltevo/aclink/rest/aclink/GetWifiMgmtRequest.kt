/*
 * Posts an AclinkMgmtCommand to /aclink/getWifiMgmtCmd and reads the reply as an
 * ActivingRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class GetWifiMgmtRequest(context: Context, cmd: AclinkMgmtCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/getWifiMgmtCmd")
        responseClazz = ActivingRestResponse::class.java
    }
}
