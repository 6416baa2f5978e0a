/*
 * Describes the yunding updateCode call, which sends a YunDingUpdateCodeCommand and registers
 * YundingUpdateCodeRestResponse as the response class.
 */
package com.taltevo.aclink.rest.aclink.yunding

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class YunDingUpdateCodeRequest(context: Context, cmd: YunDingUpdateCodeCommand) :
    RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/yunding/updateCode")
        setResponseClazz(YundingUpdateCodeRestResponse::class.java)
    }
}
