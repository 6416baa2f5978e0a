/*
 * Wraps a GetUserKeyInfoCommand into a request for the user's key information, with the reply
 * parsed into GetUserKeyInfoRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// /aclink/getUserKeyInfo : 获取用户的钥匙信息
class GetUserKeyInfoRequest(context: Context, cmd: GetUserKeyInfoCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/getUserKeyInfo")
        responseClazz = GetUserKeyInfoRestResponse::class.java
    }
}
