/*
 * Requests the socket URL management command from /aclink/getSocketUrlMgmtCmd and reads the reply
 * as ActivingRestResponse, the same type GetAclinkMsgCmdRequest uses.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class AclinkUrlSettingRequest(context: Context, cmd: AclinkUrlSettingCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/getSocketUrlMgmtCmd")
        setResponseClazz(ActivingRestResponse::class.java)
    }
}
