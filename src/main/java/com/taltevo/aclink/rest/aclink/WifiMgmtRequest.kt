/*
 * Configures a request to /aclink/wifiMgmt that sends an AclinkMgmtCommand and decodes the reply
 * as ActivingRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * <ul>
 *     <li>开始wifi认证: /aclink/wifiMgmt</li>
 * </ul>
 */
class WifiMgmtRequest(context: Context, cmd: AclinkMgmtCommand) : RestRequestBase(context, cmd) {
    init{
        setOriginApi("/aclink/wifiMgmt")
        setResponseClazz(ActivingRestResponse::class.java)
    }
}
